package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * CurrentWalletInteract factory for WalletsModule; ReportModule and PaymentModule2 also bind CurrentWalletInteract, so
 * they must not meet in one component.
 */
public final class ProvidesWalletsCurrentWalletInteractFactory implements Factory<CurrentWalletInteract> {
  private final WalletsModule module;

  private final Provider<WalletRepository2> repoProvider;

  public ProvidesWalletsCurrentWalletInteractFactory(WalletsModule module, Provider<WalletRepository2> repoProvider) {
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public CurrentWalletInteract get() {
    // The module builds CurrentWalletInteract from the resolved WalletRepository2.
    return Preconditions.checkNotNull(
        module.provideCurrentWalletInteract(repoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CurrentWalletInteract> create(
      WalletsModule module, Provider<WalletRepository2> repoProvider) {
    return new ProvidesWalletsCurrentWalletInteractFactory(module, repoProvider);
  }
}
