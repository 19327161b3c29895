/*
 * Keeps fourteen dependencies and passes each one, unchanged, to a new HomeModel on every create
 * call. Every model built here therefore shares the same instances and whatever state they hold.
 * Nothing is checked or transformed on the way, so a null given to the constructor reaches
 * HomeModel as null.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.FaucetInteract;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.data.service.NewNetClient;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.navigation.SendNavigator;
import org.ixribex.newpay.android.navigation.ReceiveNavigator;
import org.ixribex.newpay.android.navigation.ScanNavigator;

/**
 * Factory for HomeModel, the view model of the home tab and the invite screen. The arguments come
 * in the order of CoreModule.provideHomeModelFactory and go to HomeModel in the same order.
 */
public class HomeModelFactory implements ViewModelProvider.Factory {

    /**
     * Fields mirror the constructor parameters one for one, under the same names. Some names
     * differ from their types (clipboardHelper is a SendNavigator, balanceRepository a
     * NotificationRepository, balanceService a ProfileStorage), so go by the type when wiring.
     */
    private final HistoryUseCase historyUseCase;
    private final ReceiveNavigator receiveNavigator;
    private final SendNavigator clipboardHelper;
    private final BalanceInteract balanceInteract;
    private final ActivityNavigator activityNavigator;
    private final ScanNavigator scanNavigator;
    private final WalletRepository walletRepository;
    private final NotificationRepository balanceRepository;
    private final NetworkRepository networkRepository;
    private final ApiService apiService;
    private final FaucetInteract faucetInteract;
    private final ProfileStorage balanceService;
    private final TransactionInteract transactionInteract;
    private final NewNetClient newNetClient;

    /**
     * No two parameters share a type, so swapping two arguments at the call site fails to compile
     * rather than passing the wrong object.
     */
    public HomeModelFactory(HistoryUseCase historyUseCase,
                            ReceiveNavigator receiveNavigator,
                            SendNavigator clipboardHelper,
                            BalanceInteract balanceInteract,
                            ActivityNavigator activityNavigator,
                            ScanNavigator scanNavigator,
                            WalletRepository walletRepository,
                            NotificationRepository balanceRepository,
                            NetworkRepository networkRepository,
                            ApiService apiService,
                            FaucetInteract faucetInteract,
                            ProfileStorage balanceService,
                            TransactionInteract transactionInteract,
                            NewNetClient newNetClient) {
        this.historyUseCase = historyUseCase;
        this.receiveNavigator = receiveNavigator;
        this.clipboardHelper = clipboardHelper;
        this.balanceInteract = balanceInteract;
        this.activityNavigator = activityNavigator;
        this.scanNavigator = scanNavigator;
        this.walletRepository = walletRepository;
        this.balanceRepository = balanceRepository;
        this.networkRepository = networkRepository;
        this.apiService = apiService;
        this.faucetInteract = faucetInteract;
        this.balanceService = balanceService;
        this.transactionInteract = transactionInteract;
        this.newNetClient = newNetClient;
    }

    /**
     * modelClass is not read. Whatever class is asked for, a HomeModel comes back through an
     * unchecked cast, so this factory serves only requests for HomeModel.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A new HomeModel is built per call. ViewModelProvider keeps it in the owner's store, so
        // this runs again only when that store has none.
        return (T) new HomeModel(historyUseCase, receiveNavigator, clipboardHelper, balanceInteract,
                activityNavigator, scanNavigator, walletRepository, balanceRepository,
                networkRepository, apiService, faucetInteract, balanceService, transactionInteract,
                newNetClient);
    }
}
