/*
 * Dagger factory for WalletUseCase. Each get() takes a WalletRepository2 from repoProvider and
 * passes it to ViewModelModule2.provideWalletUseCase, which constructs a new WalletUseCase around
 * it.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.WalletUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public final class ProvidesWalletUseCaseFactory implements Factory<WalletUseCase> {
  private final ViewModelModule2 module;

  private final Provider<WalletRepository2> repoProvider;

  public ProvidesWalletUseCaseFactory(
      ViewModelModule2 module, Provider<WalletRepository2> repoProvider) {
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public WalletUseCase get() {
    // The null check cannot fail for that module, since it returns a freshly constructed object,
    // but it still enforces the @Provides contract.
    return Preconditions.checkNotNull(
        module.provideWalletUseCase(repoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletUseCase> create(
      ViewModelModule2 module, Provider<WalletRepository2> repoProvider) {
    return new ProvidesWalletUseCaseFactory(module, repoProvider);
  }
}
