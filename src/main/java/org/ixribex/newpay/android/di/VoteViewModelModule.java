/*
 * The provider methods chain together: VoteViewModel's four arguments are supplied by the other
 * four methods here. Those methods in turn need only WalletRepository2, TransactionRepository and
 * PreferenceRepository from the enclosing graph. None of them is scoped, so every request
 * constructs fresh objects all the way down the chain.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.router.DappNavigator;
import org.ixribex.newpay.android.viewmodels.VoteViewModel;

/**
 * Supplies VoteViewModel and the helpers it needs. CurrentWalletInteract and GasEstimateInteract are built the same
 * way as in the other modules, but they are bound again here.
 */
@Module
public class VoteViewModelModule {
    @Provides
    public VoteViewModel provideVoteViewModel(
            CurrentWalletInteract currentWalletInteract,
            GasEstimateInteract gasEstimateInteract,
            TransactionInteract transactionInteract,
            DappNavigator dappNavigator) {
        return new VoteViewModel(currentWalletInteract, gasEstimateInteract, transactionInteract, dappNavigator);
    }

    /**
     * Package-private visibility is enough for Dagger's generated factories in this package. A
     * component that also installs WalletViewModelModule would see two CurrentWalletInteract
     * bindings and fail to compile.
     */
    @Provides
    CurrentWalletInteract provideCurrentWalletInteract(WalletRepository2 walletRepository) {
        return new CurrentWalletInteract(walletRepository);
    }

    @Provides
    GasEstimateInteract provideGasEstimateInteract(WalletRepository2 walletRepository){
        return new GasEstimateInteract(walletRepository);
    }

    @Provides
    TransactionInteract provideTransactionInteract(TransactionRepository balanceRepository,
                                                   PreferenceRepository preferenceRepository){
        return new TransactionInteract(balanceRepository, preferenceRepository);
    }

    /**
     * DappNavigator has no dependencies, so its factory needs no provider.
     */
    @Provides
    DappNavigator provideDappNavigator(){
        return new DappNavigator();
    }
}
