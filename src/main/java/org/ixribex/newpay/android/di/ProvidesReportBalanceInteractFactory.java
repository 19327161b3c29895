/*
 * Dagger factory for BalanceInteract. On each get() it draws a WalletRepository2, a
 * NetworkRepository and a WalletRepository from their providers and forwards them to
 * ReportModule.provideBalanceInteract. Holding providers rather than instances defers creating the
 * repositories until a BalanceInteract is actually requested.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Builds BalanceInteract from three repositories; the argument order must match
 * provideBalanceInteract's parameter order, as all three are distinct types only by name.
 */
public final class ProvidesReportBalanceInteractFactory implements Factory<BalanceInteract> {
  private final ReportModule module;

  /**
   * repoProvider is the WalletRepository2 source and walletRepoProvider is the WalletRepository
   * source. The first is passed as the module method's first argument and the second as its third.
   */
  private final Provider<WalletRepository2> repoProvider;

  private final Provider<NetworkRepository> networkRepoProvider;

  private final Provider<WalletRepository> walletRepoProvider;

  public ProvidesReportBalanceInteractFactory(
      ReportModule module,
      Provider<WalletRepository2> repoProvider,
      Provider<NetworkRepository> networkRepoProvider,
      Provider<WalletRepository> walletRepoProvider) {
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
    assert networkRepoProvider != null;
    this.networkRepoProvider = networkRepoProvider;
    assert walletRepoProvider != null;
    this.walletRepoProvider = walletRepoProvider;
  }

  @Override
  public BalanceInteract get() {
    // If the module method returns null, checkNotNull throws NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        module.provideBalanceInteract(repoProvider.get(), networkRepoProvider.get(), walletRepoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BalanceInteract> create(
      ReportModule module,
      Provider<WalletRepository2> repoProvider,
      Provider<NetworkRepository> networkRepoProvider,
      Provider<WalletRepository> walletRepoProvider) {
    return new ProvidesReportBalanceInteractFactory(module, repoProvider, networkRepoProvider, walletRepoProvider);
  }
}
