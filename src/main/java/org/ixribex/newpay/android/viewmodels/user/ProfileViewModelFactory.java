/*
 * Builds ProfileViewModel instances for a ViewModelProvider from seven dependencies captured at
 * construction. create ignores the requested class, always constructs a ProfileViewModel with the
 * stored collaborators, and casts it to T. Every view model it creates shares the same instances.
 */
package org.ixribex.newpay.android.viewmodels.user;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.data.service.NewNetClient;

/**
 * Factory for ProfileViewModel. Note the argument order: the constructor takes newNetClient before
 * gasEstimateInteract, and create passes them in that same order.
 */
public class ProfileViewModelFactory implements ViewModelProvider.Factory {

    private ApiService apiService;
    private WalletRepository walletRepository;
    /**
     * Holds a ProfileStorage under the name balanceService. It goes third to the view model.
     */
    private ProfileStorage balanceService;
    private TransactionInteract transactionInteract;
    private AccountRepository accountRepository;
    private GasEstimateInteract gasEstimateInteract;
    /**
     * The network client goes sixth to the view model, just ahead of gasEstimateInteract.
     */
    private NewNetClient newNetClient;

    /**
     * No argument is checked. A null dependency only shows up when the created view model uses it.
     */
    public ProfileViewModelFactory(ApiService apiService,
                                   WalletRepository walletRepository,
                                   ProfileStorage balanceService,
                                   TransactionInteract transactionInteract,
                                   AccountRepository accountRepository,
                                   NewNetClient newNetClient,
                                   GasEstimateInteract gasEstimateInteract) {
        this.apiService = apiService;
        this.walletRepository = walletRepository;
        this.balanceService = balanceService;
        this.transactionInteract = transactionInteract;
        this.accountRepository = accountRepository;
        this.newNetClient = newNetClient;
        this.gasEstimateInteract = gasEstimateInteract;

    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Each call returns a new view model, and all of them share the same collaborators.
        return (T) new ProfileViewModel(apiService, walletRepository, balanceService, transactionInteract, accountRepository, newNetClient, gasEstimateInteract);
    }
}
