/*
 * Declares how the confirmation view model and its three interacts are built. No method carries a
 * scope, so every request creates new objects. The interacts are fed from WalletRepository2 and
 * TransactionRepository, which are bound elsewhere in the graph.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.viewmodels.ConfirmationViewModel;

/**
 * The confirmation screen's view model: the current wallet, the gas estimate and the signer,
 * over the root graph's repositories.
 */
@Module
public class ConfirmationModule {

    /**
     * Takes the three interacts provided below and passes them in the view model constructor's
     * order.
     */
    @Provides
    ConfirmationViewModel provideConfirmationViewModel(CurrentWalletInteract currentWalletInteract, GasEstimateInteract gasEstimateInteract,
                                                       TransactionInteract transactionInteract) {
        return new ConfirmationViewModel(currentWalletInteract, gasEstimateInteract, transactionInteract);
    }

    @Provides
    CurrentWalletInteract provideCurrentWalletInteract(WalletRepository2 walletRepository) {
        return new CurrentWalletInteract(walletRepository);
    }

    @Provides
    GasEstimateInteract provideGasEstimateInteract(WalletRepository2 walletRepository) {
        return new GasEstimateInteract(walletRepository);
    }

    /**
     * This binding uses the one-argument TransactionInteract constructor, with the repository
     * parameter named balanceRepository as it stands.
     */
    @Provides
    TransactionInteract provideTransactionInteract(TransactionRepository balanceRepository) {
        return new TransactionInteract(balanceRepository);
    }
}
