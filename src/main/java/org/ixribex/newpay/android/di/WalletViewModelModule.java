/*
 * Builds MainViewModel from eleven dependencies. Eight come from provider methods in this module,
 * and three (WalletRepository, ApiService and NotificationRepository) come from the enclosing
 * graph. The helpers in turn need WalletRepository2, PreferenceRepository, TransactionRepository,
 * ProfileStorage and WalletRepository from outside. No method is scoped, so each MainViewModel
 * request constructs a full new set of helpers.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.interact.CreateWalletInteract;
import org.ixribex.newpay.android.data.interact.ExportInteract;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.TokenData;
import org.ixribex.newpay.android.data.interact.WalletBackupInteract;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.router.ActivityNavigator;
import org.ixribex.newpay.android.router.ImportWalletNavigator;
import org.ixribex.newpay.android.viewmodels.MainViewModel;

/**
 * The class is package-private, so only components and modules in this package can refer to it.
 */
@Module
class WalletViewModelModule {
    @Provides
    MainViewModel provideWalletViewModel(CreateWalletInteract walletData,
                                         TokenData tokenData,
                                         WalletBackupInteract walletBackupInteract,
                                         HistoryUseCase historyUseCase,
                                         CurrentWalletInteract currentWalletInteract,
                                         ExportInteract exportInteract,
                                         ImportWalletNavigator navigationService,
                                         ActivityNavigator activityNavigator,
                                         WalletRepository walletNodeRepository,
                                         ApiService walletNodeService,
                                         NotificationRepository walletBalanceNodeRepository) {
        // Arguments go to the MainViewModel constructor by position. The last three are not
        // wrapped in helpers and reach the view model directly.
        return new MainViewModel(walletData, tokenData, walletBackupInteract, historyUseCase, currentWalletInteract,
                exportInteract, navigationService, activityNavigator,
                walletNodeRepository, walletNodeService, walletBalanceNodeRepository);
    }

    /**
     * CreateWalletInteract and ExportInteract both receive WalletRepository2 and
     * PreferenceRepository. Whether they share the same repository objects depends on how the
     * enclosing graph scopes those bindings.
     */
    @Provides
    CreateWalletInteract provideCreateWalletInteract(WalletRepository2 walletRepository,
                                                     PreferenceRepository preferenceRepository) {
        return new CreateWalletInteract(walletRepository, preferenceRepository);
    }

    /**
     * TokenData and HistoryUseCase each wrap only WalletRepository2.
     */
    @Provides
    TokenData provideTokenData(WalletRepository2 walletRepository) {
        return new TokenData(walletRepository);
    }

    /**
     * Needs both WalletRepository2 and WalletRepository. They are distinct types, so the parent
     * graph must bind each one.
     */
    @Provides
    WalletBackupInteract provideWalletBackupInteract(WalletRepository2 walletRepository,
                                                     TransactionRepository balanceRepository,
                                                     ProfileStorage balanceService,
                                                     WalletRepository WalletNodeRepository) {
        return new WalletBackupInteract(walletRepository, balanceRepository, balanceService, WalletNodeRepository);
    }

    @Provides
    HistoryUseCase provideHistoryUseCase(WalletRepository2 walletRepository) {
        return new HistoryUseCase(walletRepository);
    }

    /**
     * VoteViewModelModule builds CurrentWalletInteract in the same way, so the two modules cannot
     * both sit in one component without a duplicate-binding error.
     */
    @Provides
    CurrentWalletInteract provideCurrentWalletInteract(WalletRepository2 walletRepository) {
        return new CurrentWalletInteract(walletRepository);
    }

    @Provides
    ExportInteract provideExportInteract(WalletRepository2 walletRepository,
                                         PreferenceRepository preferenceRepository) {
        return new ExportInteract(walletRepository, preferenceRepository);
    }

    /**
     * ImportWalletNavigator and ActivityNavigator take no dependencies and are made fresh for every
     * injection.
     */
    @Provides
    ImportWalletNavigator provideImportWalletNavigator() {
        return new ImportWalletNavigator();
    }

    @Provides
    ActivityNavigator provideActivityNavigator() {
        return new ActivityNavigator();
    }
}
