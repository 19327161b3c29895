/*
 * Holds the nine collaborators the send flow needs and passes them unchanged to each SendViewModel
 * it creates. These are two navigators, the current wallet, gas estimate, transaction and balance
 * interacts, the DApp and wallet repositories, and the API service. Every screen that uses one
 * factory therefore works with the same instances.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.DappRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.navigation.DappNavigator;
import org.ixribex.newpay.android.navigation.ScanNavigator;

/**
 * Builds the SendViewModel of the send, DEX, DApp web view and cash card screens.
 */
public class SendViewModelFactory implements ViewModelProvider.Factory {

    /**
     * navigator holds the ScanNavigator and dappNavigator the DappNavigator; the two go first, in
     * that order, into SendViewModel.
     */
    private final ScanNavigator navigator;
    private final DappNavigator dappNavigator;
    private final CurrentWalletInteract currentWalletInteract;
    private final GasEstimateInteract gasEstimateInteract;
    private final TransactionInteract transactionInteract;
    private final DappRepository dappRepository;
    private final WalletRepository walletRepository;
    private final BalanceInteract balanceInteract;
    private final ApiService apiService;

    /**
     * Arguments are stored as given, without null checks.
     */
    public SendViewModelFactory(ScanNavigator navigator, DappNavigator dappNavigator,
                                CurrentWalletInteract currentWalletInteract,
                                GasEstimateInteract gasEstimateInteract, TransactionInteract transactionInteract,
                                DappRepository dappRepository, WalletRepository walletRepository,
                                BalanceInteract balanceInteract, ApiService apiService) {
        this.navigator = navigator;
        this.dappNavigator = dappNavigator;
        this.currentWalletInteract = currentWalletInteract;
        this.gasEstimateInteract = gasEstimateInteract;
        this.transactionInteract = transactionInteract;
        this.dappRepository = dappRepository;
        this.walletRepository = walletRepository;
        this.balanceInteract = balanceInteract;
        this.apiService = apiService;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Argument order must follow the SendViewModel constructor. A new instance is made on each
        // call, and the provider keeps it.
        return (T) new SendViewModel(navigator, dappNavigator, currentWalletInteract, gasEstimateInteract, transactionInteract,
                dappRepository, walletRepository, balanceInteract, apiService);
    }
}
