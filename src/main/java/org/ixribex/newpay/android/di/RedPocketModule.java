/*
 * Builds the red pocket screen's ViewModel factory from a RedPocketInteract, a
 * TransactionInteract, a WalletRepository and a GasEstimateInteract. Three of these come from the
 * other methods here, while WalletRepository has to be provided outside this module.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.RedPocketInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModelFactory;

/**
 * Unscoped bindings for the red pocket screen. Its TransactionInteract and GasEstimateInteract bindings
 * repeat ProfileViewModelModule's, so installing both modules in one component is a duplicate-binding error.
 */
@Module
public class RedPocketModule {

    @Provides
    public RedPocketViewModelFactory provideRedPocketViewModel(
            RedPocketInteract redPocketInteractor,
            TransactionInteract transactionInteract,
            WalletRepository walletRepository,
            GasEstimateInteract gasEstimateInteract) {
        // Unlike ProfileViewModelModule's methods, these are public, so code outside this package
        // can call them directly.
        return new RedPocketViewModelFactory(redPocketInteractor, transactionInteract, walletRepository, gasEstimateInteract);
    }

    @Provides
    public RedPocketInteract provideRedPocketInteractor(ApiService apiService) {
        return new RedPocketInteract(apiService);
    }

    @Provides
    public TransactionInteract provideTransactionInteract(TransactionRepository transactionRepository) {
        // Same body as ProfileViewModelModule.provideTransactionInteract; each injection gets a
        // new TransactionInteract around whatever TransactionRepository the graph supplies.
        return new TransactionInteract(transactionRepository);
    }

    @Provides
    public GasEstimateInteract provideGasEstimateInteract(WalletRepository2 walletRepository2) {
        // Same body as the profile module's version; WalletRepository2 is its only dependency.
        return new GasEstimateInteract(walletRepository2);
    }
}
