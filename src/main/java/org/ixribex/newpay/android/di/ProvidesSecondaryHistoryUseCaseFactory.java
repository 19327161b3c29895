/*
 * Dagger factory for HistoryUseCase backed by SecondaryViewModelModule. On each get(), that
 * module's provideHistoryUseCase wraps the WalletRepository2 from repoProvider in a new
 * HistoryUseCase. It mirrors ProvidesHistoryUseCaseFactory, which does the same through
 * ViewModelModule2.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public final class ProvidesSecondaryHistoryUseCaseFactory implements Factory<HistoryUseCase> {
  private final SecondaryViewModelModule module;

  private final Provider<WalletRepository2> repoProvider;

  public ProvidesSecondaryHistoryUseCaseFactory(
      SecondaryViewModelModule module, Provider<WalletRepository2> repoProvider) {
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public HistoryUseCase get() {
    // The module's result comes from a constructor and so is never null, but checkNotNull still
    // enforces the non-null contract.
    return Preconditions.checkNotNull(
        module.provideHistoryUseCase(repoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryUseCase> create(
      SecondaryViewModelModule module, Provider<WalletRepository2> repoProvider) {
    return new ProvidesSecondaryHistoryUseCaseFactory(module, repoProvider);
  }
}
