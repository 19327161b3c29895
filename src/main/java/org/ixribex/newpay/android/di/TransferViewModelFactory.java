/*
 * Builds a TransferViewModel through WalletModule.provideTransferViewModel from a HistoryUseCase,
 * a WalletRepository and an ApiService. Each newInstance call asks the three providers once, in
 * that order, passes the results to the module and throws NullPointerException if it returns null.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.viewmodels.TransferViewModel;

public final class TransferViewModelFactory implements Factory<TransferViewModel> {
  private final WalletModule module;

  /**
   * Supplies the HistoryUseCase passed as the first argument.
   */
  private final Provider<HistoryUseCase> walletEntityProvider;

  private final Provider<WalletRepository> transferRepositoryProvider;

  /**
   * Supplies the ApiService, the third argument.
   */
  private final Provider<ApiService> transferServiceProvider;

  public TransferViewModelFactory(
      WalletModule module,
      Provider<HistoryUseCase> walletEntityProvider,
      Provider<WalletRepository> transferRepositoryProvider,
      Provider<ApiService> transferServiceProvider) {
    // These checks run only with assertions enabled; otherwise a null value fails with
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert walletEntityProvider != null;
    this.walletEntityProvider = walletEntityProvider;
    assert transferRepositoryProvider != null;
    this.transferRepositoryProvider = transferRepositoryProvider;
    assert transferServiceProvider != null;
    this.transferServiceProvider = transferServiceProvider;
  }

  @Override
  public TransferViewModel get() {
    return newInstance();
  }

  public TransferViewModel newInstance() {
    // If any provider throws, the module is never called and no view model is built.
    return Preconditions.checkNotNull(
        module.provideTransferViewModel(
            walletEntityProvider.get(),
            transferRepositoryProvider.get(),
            transferServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransferViewModel> create(
      WalletModule module,
      Provider<HistoryUseCase> walletEntityProvider,
      Provider<WalletRepository> transferRepositoryProvider,
      Provider<ApiService> transferServiceProvider) {
    return new TransferViewModelFactory(
        module, walletEntityProvider, transferRepositoryProvider, transferServiceProvider);
  }
}
