/*
 * Builds the profile screen's ViewModel factory and the three interactors it needs, each
 * interactor from a single data-layer dependency. Dagger supplies the first method's
 * TransactionInteract, AccountRepository and GasEstimateInteract from the other three methods
 * here.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.data.service.NewNetClient;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;

/**
 * Bindings here are unscoped, so every injection builds a fresh object. RedPocketModule binds
 * TransactionInteract and GasEstimateInteract too. Dagger rejects duplicate bindings, so the two modules
 * cannot be installed in one component.
 */
@Module
public class ProfileViewModelModule {

    @Provides
    ProfileViewModelFactory provideProfileViewModelFactory(
            ApiService apiService,
            WalletRepository walletRepository,
            ProfileStorage balanceService,
            TransactionInteract transactionRepository,
            AccountRepository transferRepository,
            NewNetClient newNetClient,
            GasEstimateInteract gasEstimateInteract) {
        // Parameter names differ from their types, for example balanceService is a ProfileStorage
        // and transferRepository an AccountRepository; the constructor receives them in the order
        // declared.
        return new ProfileViewModelFactory(apiService, walletRepository, balanceService, transactionRepository, transferRepository, newNetClient, gasEstimateInteract);
    }


    @Provides
    TransactionInteract provideTransactionInteract(TransactionRepository transactionRepository) {
        return new TransactionInteract(transactionRepository);
    }

    @Provides
    AccountRepository provideAccountRepository(ApiService apiService) {
        // AccountRepository lives in the interact package and is built here from ApiService alone,
        // separate from the WalletRepository bound in DataSourceModule.
        return new AccountRepository(apiService);
    }

    @Provides
    GasEstimateInteract provideGasEstimateInteract(WalletRepository2 walletRepository2) {
        // Takes the WalletRepository2 binding, which DataSourceModule builds as
        // ContractRepositoryImpl.
        return new GasEstimateInteract(walletRepository2);
    }
}
