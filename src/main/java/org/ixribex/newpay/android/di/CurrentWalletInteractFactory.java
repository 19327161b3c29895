/*
 * Supplies CurrentWalletInteract from DataModule. get forwards to provideCurrentWalletInteract,
 * which resolves WalletRepository2 from its provider on each call and passes it to the module's
 * method.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Factory for CurrentWalletInteract. It uses one repository provider and caches nothing between calls.
 */
public final class CurrentWalletInteractFactory implements Factory<CurrentWalletInteract> {
  private final DataModule module;

  private final Provider<WalletRepository2> walletRepository2Provider;

  public CurrentWalletInteractFactory(DataModule module, Provider<WalletRepository2> walletRepository2Provider) {
    // These asserts hold only when assertions are enabled; otherwise null arguments are accepted
    // here and fail on the first get.
    assert module != null;
    this.module = module;
    assert walletRepository2Provider != null;
    this.walletRepository2Provider = walletRepository2Provider;
  }

  @Override
  public CurrentWalletInteract get() {
    // get and provideCurrentWalletInteract give the same result, so code that holds this concrete
    // factory can call either.
    return provideCurrentWalletInteract();
  }

  /**
   * Each call returns a new CurrentWalletInteract, and null from the module throws NullPointerException.
   */
  public CurrentWalletInteract provideCurrentWalletInteract() {
    return Preconditions.checkNotNull(
        module.provideCurrentWalletInteract(walletRepository2Provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CurrentWalletInteract> create(
      DataModule module, Provider<WalletRepository2> walletRepository2Provider) {
    // Same as calling the constructor; no scope or cache is added.
    return new CurrentWalletInteractFactory(module, walletRepository2Provider);
  }
}
