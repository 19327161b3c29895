/*
 * Declares Dagger bindings for the home screen's object graph. Small helpers such as the
 * navigators, HistoryUseCase and FaucetInteract are built here. provideHomeModelFactory gathers
 * fourteen inputs, including repositories and services this module does not create, into one
 * HomeModelFactory. No method carries a scope annotation, so each request runs the method again
 * and returns a new object. Factory classes such as HomeModelFactoryFactory and
 * CoreBalanceInteractFactory call these methods with values from their providers.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.FaucetInteract;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.data.service.NewNetClient;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.navigation.SendNavigator;
import org.ixribex.newpay.android.navigation.ReceiveNavigator;
import org.ixribex.newpay.android.navigation.ScanNavigator;
import org.ixribex.newpay.android.viewmodels.HomeModelFactory;

/**
 * The class is non-final and its methods are instance methods, so the factories hold a CoreModule
 * instance and call through it.
 */
@Module
public class CoreModule {

    /**
     * Each of the fourteen parameters has a distinct type, so Dagger matches them by type alone.
     * The parameter named clipboardHelper receives the SendNavigator.
     */
    @Provides
    HomeModelFactory provideHomeModelFactory(
            HistoryUseCase historyUseCase,
            ReceiveNavigator receiveNavigator,
            SendNavigator clipboardHelper,
            BalanceInteract balanceInteract,
            ActivityNavigator activityNavigator,
            ScanNavigator scanNavigator,
            WalletRepository settingsRepository,
            NotificationRepository notificationRepository,
            NetworkRepository networkRepository,
            ApiService apiService,
            FaucetInteract faucetInteract,
            ProfileStorage profileStorage,
            TransactionInteract transactionInteract,
            NewNetClient newNetClient)
            {
        // The HomeModelFactory constructor receives the arguments in exactly the parameter order.
        return new HomeModelFactory(
                historyUseCase,
                receiveNavigator,
                clipboardHelper,
                balanceInteract,
                activityNavigator,
                scanNavigator,
                settingsRepository,
                notificationRepository,
                networkRepository,
                apiService,
                faucetInteract,
                profileStorage,
                transactionInteract,
                newNetClient);
            }


    //useCases will be needing the repositories
    @Provides
    HistoryUseCase provideHistoryUseCase(WalletRepository2 walletRepository) {
        // HistoryUseCase depends on WalletRepository2, not on the WalletRepository that
        // provideHomeModelFactory takes.
        return new HistoryUseCase(walletRepository);
    }

    @Provides
    ReceiveNavigator provideReceiveNavigator() {
        // ReceiveNavigator, SendNavigator and ScanNavigator take no dependencies, so a request for
        // them needs nothing from the graph.
        return new ReceiveNavigator();
    }

    @Provides
    SendNavigator provideSendNavigator() {
        return new SendNavigator();
    }

    /**
     * Unscoped binding, so each request creates a new ActivityNavigator.
     */
    @Provides
    ActivityNavigator provideActivityNavigator() {
        return new ActivityNavigator();
    }

    @Provides
    ScanNavigator provideScanNavigator() {
        return new ScanNavigator();
    }

    @Provides
    FaucetInteract provideFaucetInteract(ApiService apiService) {
        // FaucetInteract is built from the ApiService alone.
        return new FaucetInteract(apiService);
    }

    /**
     * Builds a BalanceInteract from three repositories, passed in this order.
     */
    @Provides
    BalanceInteract provideBalanceInteract(
            WalletRepository2 walletRepository,
            NetworkRepository tokenRepository,
            WalletRepository settingsRepository) {
        return new BalanceInteract(walletRepository, tokenRepository, settingsRepository);
    }

    /**
     * A TransactionInteract backed by TransactionRepository.
     */
    @Provides
    TransactionInteract provideTransactionInteract(TransactionRepository cacheRepository) {
        return new TransactionInteract(cacheRepository);
    }
}
