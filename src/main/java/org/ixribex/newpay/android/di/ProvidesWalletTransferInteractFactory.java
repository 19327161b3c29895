/*
 * Dagger factory for WalletTransferInteract. On each get() it fetches an OrderRepository and a
 * WalletRepository2 and hands them to PaymentModule2.provideWalletTransferInteract, which returns
 * a new interactor.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.WalletTransferInteract;
import org.ixribex.newpay.android.data.repository.OrderRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public final class ProvidesWalletTransferInteractFactory implements Factory<WalletTransferInteract> {
  private final PaymentModule2 module;

  /**
   * Separate providers let each repository keep its own lifetime, and this factory never caches
   * either one.
   */
  private final Provider<OrderRepository> orderRepoProvider;

  private final Provider<WalletRepository2> repoProvider;

  public ProvidesWalletTransferInteractFactory(
      PaymentModule2 module,
      Provider<OrderRepository> orderRepoProvider,
      Provider<WalletRepository2> repoProvider) {
    assert module != null;
    this.module = module;
    assert orderRepoProvider != null;
    this.orderRepoProvider = orderRepoProvider;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public WalletTransferInteract get() {
    // Arguments follow the module method's parameter order, with the order repository first. The
    // module itself swaps them when calling the WalletTransferInteract constructor, so this call
    // and that constructor list them in opposite orders.
    return Preconditions.checkNotNull(
        module.provideWalletTransferInteract(orderRepoProvider.get(), repoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletTransferInteract> create(
      PaymentModule2 module,
      Provider<OrderRepository> orderRepoProvider,
      Provider<WalletRepository2> repoProvider) {
    return new ProvidesWalletTransferInteractFactory(module, orderRepoProvider, repoProvider);
  }
}
