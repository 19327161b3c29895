/*
 * Declares how Dagger builds the main screen's MainViewModel and the interactors and navigators it
 * needs. Each of the six interactors is built around a WalletRepository2, some together with a
 * PreferenceRepository, TransactionRepository, ProfileStorage or WalletRepository.
 * provideMainViewModel then takes eleven of these objects. No method has a scope annotation, so
 * each request constructs new objects, and any sharing comes from how the repositories are bound.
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
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.navigation.ImportWalletNavigator;
import org.ixribex.newpay.android.viewmodels.MainViewModel;

@Module
public class DataModule {

    /**
     * The parameter order matches the MainViewModel constructor call below and the provider order
     * in MainViewModelFactory. The last parameter is named balanceRepository while its type is
     * NotificationRepository, and Dagger matches on the type.
     */
    @Provides
    MainViewModel provideMainViewModel(
            CreateWalletInteract createWalletInteract
            , TokenData tokenData
            , WalletBackupInteract walletBackupInteract
            , HistoryUseCase historyUseCase
            , CurrentWalletInteract currentWalletInteract
            , ExportInteract exportInteract
            , ImportWalletNavigator importWalletNavigator
            , ActivityNavigator activityNavigator
            , WalletRepository walletRepository
            , ApiService apiService
            , NotificationRepository balanceRepository) {
        return new MainViewModel(
                createWalletInteract,
                tokenData, walletBackupInteract, historyUseCase,
                currentWalletInteract, exportInteract, importWalletNavigator, activityNavigator,
                walletRepository, apiService, balanceRepository
        );
    }

    /**
     * This binds CreateWalletInteract. Dagger
     * uses the return type, so renaming the method does not change the binding.
     */
    @Provides
    CreateWalletInteract provideCreateWalletInteract(WalletRepository2 walletRepository2
            , PreferenceRepository preferenceRepository) {
        return new CreateWalletInteract(walletRepository2, preferenceRepository);
    }

    /**
     * TokenData, HistoryUseCase and CurrentWalletInteract each need only the WalletRepository2.
     */
    @Provides
    TokenData provideTokenData(WalletRepository2 walletRepository2) {
        return new TokenData(walletRepository2);
    }

    /**
     * WalletRepository reaches MainViewModel both directly and through this interactor, which also
     * takes it as its last argument.
     */
    @Provides
    WalletBackupInteract provideWalletBackupInteract(WalletRepository2 walletRepository2
            , TransactionRepository transactionRepository
            , ProfileStorage balanceService
            , WalletRepository walletRepository) {
        return new WalletBackupInteract(walletRepository2, transactionRepository, balanceService, walletRepository);
    }

    /**
     * No dependencies are needed here, and every call returns a new ImportWalletNavigator.
     */
    @Provides
    ImportWalletNavigator provideImportWalletNavigator() {
        return new ImportWalletNavigator();
    }

    /**
     * Like provideImportWalletNavigator, this needs nothing and returns a new ActivityNavigator on
     * each call.
     */
    @Provides
    ActivityNavigator provideActivityNavigator() {
        return new ActivityNavigator();
    }

    /**
     * The HistoryUseCase return type is what Dagger keys on.
     */
    @Provides
    HistoryUseCase provideHistoryUseCase(WalletRepository2 repository2) {

        return new HistoryUseCase(repository2);
    }

    /**
     * This binds ExportInteract.
     */
    @Provides
    ExportInteract provideExportInteract(WalletRepository2 walletRepo, PreferenceRepository pref) {
        return new ExportInteract(walletRepo, pref);
    }

    /**
     * MainViewModelFactory resolves this interactor through its field named marketDataProvider.
     */
    @Provides
    CurrentWalletInteract provideCurrentWalletInteract(WalletRepository2 walletRepository2) {
        return new CurrentWalletInteract(walletRepository2);
    }

}
