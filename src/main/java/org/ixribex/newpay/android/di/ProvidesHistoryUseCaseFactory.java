/*
 * Dagger factory that supplies HistoryUseCase through ViewModelModule2. That module constructs a
 * new HistoryUseCase around the WalletRepository2 that repoProvider returns on every get().
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public final class ProvidesHistoryUseCaseFactory implements Factory<HistoryUseCase> {
  private final ViewModelModule2 module;

  private final Provider<WalletRepository2> repoProvider;

  public ProvidesHistoryUseCaseFactory(
      ViewModelModule2 module, Provider<WalletRepository2> repoProvider) {
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public HistoryUseCase get() {
    // ViewModelModule2.provideHistoryUseCase returns a newly constructed object, so this null
    // check cannot trip for that module; it still enforces the non-null @Provides contract.
    return Preconditions.checkNotNull(
        module.provideHistoryUseCase(repoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryUseCase> create(
      ViewModelModule2 module, Provider<WalletRepository2> repoProvider) {
    return new ProvidesHistoryUseCaseFactory(module, repoProvider);
  }
}
