/*
 * Supplies CurrentWalletInteract by calling ReportModule on each get() with a WalletRepository2
 * taken from repoProvider. PaymentModule2 also declares a provideCurrentWalletInteract method that
 * builds the same type from the same repository type.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Supplies CurrentWalletInteract from ReportModule, whose method is named provideCurrentWalletInteract.
 */
public final class ProvidesReportCurrentWalletInteractFactory implements Factory<CurrentWalletInteract> {
  private final ReportModule module;

  private final Provider<WalletRepository2> repoProvider;

  public ProvidesReportCurrentWalletInteractFactory(ReportModule module, Provider<WalletRepository2> repoProvider) {
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public CurrentWalletInteract get() {
    // Nothing is cached here: two calls to get() make two module calls, and whether they share an
    // instance depends on ReportModule and the provider.
    return Preconditions.checkNotNull(
        module.provideCurrentWalletInteract(repoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CurrentWalletInteract> create(
      ReportModule module, Provider<WalletRepository2> repoProvider) {
    return new ProvidesReportCurrentWalletInteractFactory(module, repoProvider);
  }
}
