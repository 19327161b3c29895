/*
 * Resolves three repositories and passes them to CoreModule.provideBalanceInteract each time get
 * runs, yielding a BalanceInteract. The module and providers are set at construction and never
 * reassigned.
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
 * Factory for the BalanceInteract binding that CoreModule names provideBalanceInteract. Field names
 * follow the module's parameter names, not the types.
 */
public final class CoreBalanceInteractFactory implements Factory<BalanceInteract> {
  private final CoreModule module;

  private final Provider<WalletRepository2> walletRepositoryProvider;

  /**
   * This provider supplies a NetworkRepository, the module's second argument.
   */
  private final Provider<NetworkRepository> tokenRepositoryProvider;

  /**
   * This provider supplies a WalletRepository, a different type from the WalletRepository2 held in
   * walletRepositoryProvider.
   */
  private final Provider<WalletRepository> settingsRepositoryProvider;

  public CoreBalanceInteractFactory(
      CoreModule module,
      Provider<WalletRepository2> walletRepositoryProvider,
      Provider<NetworkRepository> tokenRepositoryProvider,
      Provider<WalletRepository> settingsRepositoryProvider) {
    // Each assert guards only when assertions are enabled. Otherwise a null provider is accepted
    // here and fails later inside get.
    assert module != null;
    this.module = module;
    assert walletRepositoryProvider != null;
    this.walletRepositoryProvider = walletRepositoryProvider;
    assert tokenRepositoryProvider != null;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    assert settingsRepositoryProvider != null;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public BalanceInteract get() {
    // Providers are called left to right (WalletRepository2, NetworkRepository, then
    // WalletRepository), which matches provideBalanceInteract's parameter order.
    return Preconditions.checkNotNull(
        module.provideBalanceInteract(
            walletRepositoryProvider.get(),
            tokenRepositoryProvider.get(),
            settingsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but returns the Factory interface type.
   */
  public static Factory<BalanceInteract> create(
      CoreModule module,
      Provider<WalletRepository2> walletRepositoryProvider,
      Provider<NetworkRepository> tokenRepositoryProvider,
      Provider<WalletRepository> settingsRepositoryProvider) {
    return new CoreBalanceInteractFactory(
        module, walletRepositoryProvider, tokenRepositoryProvider, settingsRepositoryProvider);
  }
}
