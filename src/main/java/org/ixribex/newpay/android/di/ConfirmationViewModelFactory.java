/*
 * Dagger factory for the confirmation view model. On each get() it resolves a
 * CurrentWalletInteract, a GasEstimateInteract and a TransactionInteract from its providers and
 * passes them to ConfirmationModule.provideConfirmationViewModel. No instance is cached, so any
 * scoping comes from whatever wraps this factory.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.viewmodels.ConfirmationViewModel;

/**
 * Builds a ConfirmationViewModel from its three providers; a new one per get().
 */
public final class ConfirmationViewModelFactory implements Factory<ConfirmationViewModel> {
  private final ConfirmationModule module;

  /**
   * Field names do not match their types: this provider yields the CurrentWalletInteract, and the
   * next one yields the GasEstimateInteract.
   */
  private final Provider<CurrentWalletInteract> marketDataProvider;

  private final Provider<GasEstimateInteract> contactLoaderProvider;

  private final Provider<TransactionInteract> transactionInteractProvider;

  public ConfirmationViewModelFactory(
      ConfirmationModule module,
      Provider<CurrentWalletInteract> marketDataProvider,
      Provider<GasEstimateInteract> contactLoaderProvider,
      Provider<TransactionInteract> transactionInteractProvider) {
    // These null checks are assertions and run only with assertions enabled; otherwise a null
    // provider fails at get().
    assert module != null;
    this.module = module;
    assert marketDataProvider != null;
    this.marketDataProvider = marketDataProvider;
    assert contactLoaderProvider != null;
    this.contactLoaderProvider = contactLoaderProvider;
    assert transactionInteractProvider != null;
    this.transactionInteractProvider = transactionInteractProvider;
  }

  @Override
  public ConfirmationViewModel get() {
    // Providers are read left to right in constructor order, and a null view model from the module
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideConfirmationViewModel(marketDataProvider.get(), contactLoaderProvider.get(),
            transactionInteractProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfirmationViewModel> create(
      ConfirmationModule module,
      Provider<CurrentWalletInteract> marketDataProvider,
      Provider<GasEstimateInteract> contactLoaderProvider,
      Provider<TransactionInteract> transactionInteractProvider) {
    return new ConfirmationViewModelFactory(module, marketDataProvider, contactLoaderProvider,
        transactionInteractProvider);
  }
}
