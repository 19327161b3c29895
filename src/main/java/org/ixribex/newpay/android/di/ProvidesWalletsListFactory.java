/*
 * Dagger factory that yields a WalletsListViewModelFactory by passing the HistoryUseCase from
 * historyUseCaseProvider to SecondaryViewModelModule on every get().
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.viewmodels.WalletsListViewModelFactory;

public final class ProvidesWalletsListFactory implements Factory<WalletsListViewModelFactory> {
  private final SecondaryViewModelModule module;

  private final Provider<HistoryUseCase> historyUseCaseProvider;

  public ProvidesWalletsListFactory(
      SecondaryViewModelModule module, Provider<HistoryUseCase> historyUseCaseProvider) {
    assert module != null;
    this.module = module;
    assert historyUseCaseProvider != null;
    this.historyUseCaseProvider = historyUseCaseProvider;
  }

  @Override
  public WalletsListViewModelFactory get() {
    // SecondaryViewModelModule builds a new WalletsListViewModelFactory on each call, so a caller
    // that needs one shared instance must keep it itself.
    return Preconditions.checkNotNull(
        module.provideWalletsListViewModelFactory(historyUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletsListViewModelFactory> create(
      SecondaryViewModelModule module, Provider<HistoryUseCase> historyUseCaseProvider) {
    return new ProvidesWalletsListFactory(module, historyUseCaseProvider);
  }
}
