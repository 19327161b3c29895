/*
 * Adapts DataModule.provideHistoryUseCase to Dagger's Factory interface. create() or the
 * constructor stores the module and provider. Each get() then routes through provideHistoryUseCase
 * with a WalletRepository2 freshly asked of its provider.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Factory for HistoryUseCase that delegates to DataModule.provideHistoryUseCase. Each get() builds a new
 * instance.
 */
public final class HistoryUseCaseFactory implements Factory<HistoryUseCase> {
  private final DataModule module;

  private final Provider<WalletRepository2> walletRepository2Provider;

  public HistoryUseCaseFactory(DataModule module, Provider<WalletRepository2> walletRepository2Provider) {
    // Assertions are skipped unless enabled at runtime, so a null here otherwise surfaces only as
    // a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert walletRepository2Provider != null;
    this.walletRepository2Provider = walletRepository2Provider;
  }

  @Override
  public HistoryUseCase get() {
    return provideHistoryUseCase();
  }

  public HistoryUseCase provideHistoryUseCase() {
    // A null result throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideHistoryUseCase(walletRepository2Provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryUseCase> create(
      DataModule module, Provider<WalletRepository2> walletRepository2Provider) {
    return new HistoryUseCaseFactory(module, walletRepository2Provider);
  }
}
