/*
 * Declares the Dagger bindings for the send flow: two navigators, four interactors and the
 * SendViewModelFactory that gathers them. CurrentWalletInteract and GasEstimateInteract need only
 * WalletRepository2, TransactionInteract needs TransactionRepository, and BalanceInteract needs
 * three repositories. Every @Provides method here lacks a scope annotation and constructs a new
 * object per call, so each request yields a new instance.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.DappRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.navigation.DappNavigator;
import org.ixribex.newpay.android.navigation.ScanNavigator;
import org.ixribex.newpay.android.viewmodels.SendViewModelFactory;

@Module
public class ViewModelModule {
    /**
     * Parameter order here fixes the argument order SendViewModelFactoryFactory uses and the order
     * passed to the SendViewModelFactory constructor; all nine values are forwarded unchanged.
     */
    @Provides
    SendViewModelFactory provideSendViewModelFactory(ScanNavigator scanNavigator, DappNavigator dappNavigator, CurrentWalletInteract currentWalletInteract, GasEstimateInteract gasEstimateInteract, TransactionInteract transactionInteract, DappRepository dappRepository, WalletRepository repository, BalanceInteract balanceInteract, ApiService apiService) {
        return new SendViewModelFactory(scanNavigator, dappNavigator, currentWalletInteract, gasEstimateInteract, transactionInteract, dappRepository, repository, balanceInteract, apiService);
    }


    @Provides
    DappNavigator provideDappNavigator() {
        return new DappNavigator();
    }

    @Provides
    ScanNavigator provideScanNavigator() {
        return new ScanNavigator();
    }

    /**
     * Needs only WalletRepository2, the same single dependency as provideGasEstimateInteract.
     */
    @Provides
    CurrentWalletInteract provideCurrentWalletInteract(WalletRepository2 walletRepository) {
        return new CurrentWalletInteract(walletRepository);
    }

    @Provides
    GasEstimateInteract provideGasEstimateInteract(WalletRepository2 walletRepository) {
        return new GasEstimateInteract(walletRepository);
    }

    @Provides
    TransactionInteract provideTransactionInteract(TransactionRepository rep) {
        return new TransactionInteract(rep);
    }


    /**
     * The repository parameters keep the order WalletRepository2, NetworkRepository,
     * WalletRepository expected by the BalanceInteract constructor, and BalanceInteractFactory
     * resolves its providers in this same order.
     */
    @Provides
    BalanceInteract provideBalanceInteract(WalletRepository2 repository, NetworkRepository network,
                                            WalletRepository balance) {
        return new BalanceInteract(repository, network, balance);
    }
}
