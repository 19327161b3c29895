/*
 * Supplies HistoryUseCase from CoreModule. get asks the provider for a WalletRepository2, passes
 * it to the module's method and checks the result for null before returning it.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Creates HistoryUseCase from CoreModule using WalletRepository2 (HistoryUseCaseFactory does the
 * same for DataModule). It keeps no cached instance between get calls.
 */
public final class CoreHistoryUseCaseFactory implements Factory<HistoryUseCase> {
  private final CoreModule module;

  private final Provider<WalletRepository2> walletRepositoryProvider;

  public CoreHistoryUseCaseFactory(
      CoreModule module,
      Provider<WalletRepository2> walletRepositoryProvider) {
    // The asserts are evaluated only when assertions are enabled. With them off, a null module or
    // provider is accepted and fails later as a NullPointerException on get.
    assert module != null;
    this.module = module;
    assert walletRepositoryProvider != null;
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public HistoryUseCase get() {
    // A null result throws a NullPointerException carrying the message below, so it never reaches
    // the class being injected.
    return Preconditions.checkNotNull(
        module.provideHistoryUseCase(walletRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryUseCase> create(
      CoreModule module,
      Provider<WalletRepository2> walletRepositoryProvider) {
    return new CoreHistoryUseCaseFactory(module, walletRepositoryProvider);
  }
}
