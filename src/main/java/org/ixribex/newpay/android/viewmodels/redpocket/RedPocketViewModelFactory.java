/*
 * Builds RedPocketViewModel instances for a ViewModelProvider from four dependencies fixed at
 * construction. create ignores the requested class and always returns a new RedPocketViewModel
 * cast to T.
 */
package org.ixribex.newpay.android.viewmodels.redpocket;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.RedPocketInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;

public class RedPocketViewModelFactory implements ViewModelProvider.Factory {

    /**
     * The final fields guarantee that every view model this factory creates gets the same four
     * collaborators.
     */
    private final RedPocketInteract redPocketInteract;
    private final WalletRepository walletRepository;
    private final TransactionInteract transactionInteract;
    private final GasEstimateInteract gasEstimateInteract;
    /**
     * The parameters take transactionInteract before walletRepository, which is the order create
     * uses for the view model.
     */
    public RedPocketViewModelFactory(RedPocketInteract redPocketInteract,
                                     TransactionInteract transactionInteract,
                                     WalletRepository walletRepository,
                                     GasEstimateInteract gasEstimateInteract) {
        this.redPocketInteract = redPocketInteract;
        this.walletRepository = walletRepository;
        this.transactionInteract = transactionInteract;
        this.gasEstimateInteract = gasEstimateInteract;
    }

    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Arguments follow the view model constructor's order: interact, transaction, wallet, gas.
        return (T) new RedPocketViewModel(redPocketInteract, transactionInteract, walletRepository, gasEstimateInteract);
    }

}
