/*
 * Dagger factory that builds WalletHistoryViewModel. It fetches a WalletUseCase and a
 * HistoryUseCase from their providers and passes them to
 * ViewModelModule2.provideWalletHistoryViewModel, which constructs a new view model each time.
 * ViewModelModule2 also has methods that build both use cases from a WalletRepository2, so that
 * one module can satisfy the whole chain.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.interact.WalletUseCase;
import org.ixribex.newpay.android.viewmodels.WalletHistoryViewModel;

public final class ProvidesWalletHistoryViewModelFactory implements Factory<WalletHistoryViewModel> {
  private final ViewModelModule2 module;

  private final Provider<WalletUseCase> walletUseCaseProvider;

  private final Provider<HistoryUseCase> historyUseCaseProvider;

  public ProvidesWalletHistoryViewModelFactory(
      ViewModelModule2 module,
      Provider<WalletUseCase> walletUseCaseProvider,
      Provider<HistoryUseCase> historyUseCaseProvider) {
    assert module != null;
    this.module = module;
    assert walletUseCaseProvider != null;
    this.walletUseCaseProvider = walletUseCaseProvider;
    assert historyUseCaseProvider != null;
    this.historyUseCaseProvider = historyUseCaseProvider;
  }

  @Override
  public WalletHistoryViewModel get() {
    // The wallet use case is fetched before the history use case, following the module method's
    // parameter order.
    return Preconditions.checkNotNull(
        module.provideWalletHistoryViewModel(walletUseCaseProvider.get(), historyUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletHistoryViewModel> create(
      ViewModelModule2 module,
      Provider<WalletUseCase> walletUseCaseProvider,
      Provider<HistoryUseCase> historyUseCaseProvider) {
    return new ProvidesWalletHistoryViewModelFactory(module, walletUseCaseProvider, historyUseCaseProvider);
  }
}
