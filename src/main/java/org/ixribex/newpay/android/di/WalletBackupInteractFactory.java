/*
 * Supplies WalletBackupInteract objects to Dagger by resolving a WalletRepository2,
 * TransactionRepository, ProfileStorage and WalletRepository from providers and handing them to
 * DataModule.provideWalletBackupInteract. The static create() and the constructor only store
 * these. Each get() runs provideWalletBackupInteract, which looks all four up again and builds a
 * new interactor through the module.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.WalletBackupInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ProfileStorage;

public final class WalletBackupInteractFactory implements Factory<WalletBackupInteract> {
  private final DataModule module;

  private final Provider<WalletRepository2> walletRepository2Provider;

  /**
   * Supplies the TransactionRepository, the second argument to the module.
   */
  private final Provider<TransactionRepository> balanceRepository2Provider;

  /**
   * Supplies the ProfileStorage, which DataModule receives as balanceService.
   */
  private final Provider<ProfileStorage> balanceServiceProvider;

  /**
   * Supplies the WalletRepository, which is passed last. It is a separate type from
   * WalletRepository2.
   */
  private final Provider<WalletRepository> walletRepositoryProvider;

  /**
   * The parameter order matches DataModule.provideWalletBackupInteract: the wallet repository 2, the balance
   * repository 2, the balance service, then the wallet repository.
   */
  public WalletBackupInteractFactory(
      DataModule module,
      Provider<WalletRepository2> walletRepository2Provider,
      Provider<TransactionRepository> balanceRepository2Provider,
      Provider<ProfileStorage> balanceServiceProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    // The asserts are checked only when assertions are enabled. Without them a null is stored and
    // throws NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert walletRepository2Provider != null;
    this.walletRepository2Provider = walletRepository2Provider;
    assert balanceRepository2Provider != null;
    this.balanceRepository2Provider = balanceRepository2Provider;
    assert balanceServiceProvider != null;
    this.balanceServiceProvider = balanceServiceProvider;
    assert walletRepositoryProvider != null;
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public WalletBackupInteract get() {
    return provideWalletBackupInteract();
  }

  public WalletBackupInteract provideWalletBackupInteract() {
    // Lookups run in argument order, starting with walletRepository2Provider, and repeat on every
    // call. A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideWalletBackupInteract(
            walletRepository2Provider.get(),
            balanceRepository2Provider.get(),
            balanceServiceProvider.get(),
            walletRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart to the constructor, with the same parameter order.
   */
  public static Factory<WalletBackupInteract> create(
      DataModule module,
      Provider<WalletRepository2> walletRepository2Provider,
      Provider<TransactionRepository> balanceRepository2Provider,
      Provider<ProfileStorage> balanceServiceProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    return new WalletBackupInteractFactory(
        module,
        walletRepository2Provider,
        balanceRepository2Provider,
        balanceServiceProvider,
        walletRepositoryProvider);
  }
}
