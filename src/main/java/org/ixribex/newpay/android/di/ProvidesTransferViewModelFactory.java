/*
 * Dagger factory for TransferViewModel, built through PaymentModule2.provideTransferViewModel. On
 * each get() it fetches a WalletTransferInteract, a CurrentWalletInteract and a PaymentHelper from
 * their providers, and the module wraps them in a new TransferViewModel, so every request yields a
 * distinct view model.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.WalletTransferInteract;
import org.ixribex.newpay.android.util.PaymentHelper;
import org.ixribex.newpay.android.viewmodels.TransferViewModel;

public final class ProvidesTransferViewModelFactory implements Factory<TransferViewModel> {
  private final PaymentModule2 module;

  private final Provider<WalletTransferInteract> transferInteractProvider;

  /**
   * Despite its name, this provider supplies CurrentWalletInteract, which becomes the second
   * argument of provideTransferViewModel.
   */
  private final Provider<CurrentWalletInteract> marketDataProvider;

  private final Provider<PaymentHelper> paymentHelperProvider;

  public ProvidesTransferViewModelFactory(
      PaymentModule2 module,
      Provider<WalletTransferInteract> transferInteractProvider,
      Provider<CurrentWalletInteract> marketDataProvider,
      Provider<PaymentHelper> paymentHelperProvider) {
    // With assertions disabled, as in a default JVM, a null provider passes here and is only
    // caught when get() calls it.
    assert module != null;
    this.module = module;
    assert transferInteractProvider != null;
    this.transferInteractProvider = transferInteractProvider;
    assert marketDataProvider != null;
    this.marketDataProvider = marketDataProvider;
    assert paymentHelperProvider != null;
    this.paymentHelperProvider = paymentHelperProvider;
  }

  @Override
  public TransferViewModel get() {
    return Preconditions.checkNotNull(
        module.provideTransferViewModel(transferInteractProvider.get(), marketDataProvider.get(), paymentHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransferViewModel> create(
      PaymentModule2 module,
      Provider<WalletTransferInteract> transferInteractProvider,
      Provider<CurrentWalletInteract> marketDataProvider,
      Provider<PaymentHelper> paymentHelperProvider) {
    return new ProvidesTransferViewModelFactory(module, transferInteractProvider, marketDataProvider, paymentHelperProvider);
  }
}
