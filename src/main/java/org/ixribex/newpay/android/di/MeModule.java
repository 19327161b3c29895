package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.UnreadNotificationsUseCase;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.navigation.AddressBookNavigator;
import org.ixribex.newpay.android.navigation.SettingsNavigator;
import org.ixribex.newpay.android.navigation.BackupNavigator;
import org.ixribex.newpay.android.navigation.CommunityNavigator;
import org.ixribex.newpay.android.navigation.TransferNavigator;
import org.ixribex.newpay.android.navigation.IdentityNavigator;
import org.ixribex.newpay.android.navigation.WalletsNavigator;
import org.ixribex.newpay.android.navigation.MiningNavigator;
import org.ixribex.newpay.android.viewmodels.MeFragmentViewModelFactory;

@Module
public class MeModule {

    /**
     * Arguments pass to MeFragmentViewModelFactory in the same order as its constructor parameters. Parameter
     * names do not always match their types, so reorder by type, never by name. This is the only
     * binding for MeFragmentViewModelFactory shown in this module.
     */
    @Provides
    MeFragmentViewModelFactory provideMeFragmentViewModelFactory(
            SettingsNavigator transactionHelper,
            AddressBookNavigator accountHelper,
            TransferNavigator transferNavigator,
            MiningNavigator networkHelper,
            WalletsNavigator walletsNavigator,
            IdentityNavigator passwordHelper,
            CommunityNavigator formatHelper,
            BackupNavigator clipboardHelper,
            WalletRepository walletRepository,
            ProfileStorage balanceService,
            UnreadNotificationsUseCase balanceLoader,
            ApiService apiService,
            TransactionInteract transactionInteract) {
        return new MeFragmentViewModelFactory(
                transactionHelper,
                accountHelper,
                transferNavigator,
                networkHelper,
                walletsNavigator,
                passwordHelper,
                formatHelper,
                clipboardHelper,
                walletRepository,
                balanceService,
                balanceLoader,
                apiService,
                transactionInteract
        );
    }

    /**
     * Unscoped binding, so every injection point and every Provider.get() receives a fresh
     * SettingsNavigator.
     */
    @Provides
    SettingsNavigator provideSettingsNavigator() {
        return new SettingsNavigator();
    }

    /**
     * Unscoped binding, so each request creates a new AddressBookNavigator.
     */
    @Provides
    AddressBookNavigator provideAddressBookNavigator() {
        return new AddressBookNavigator();
    }

    /**
     * Unscoped binding, so each request creates a new TransferNavigator.
     */
    @Provides
    TransferNavigator provideTransferNavigator() {
        return new TransferNavigator();
    }

    /**
     * Unscoped binding, so each request creates a new MiningNavigator.
     */
    @Provides
    MiningNavigator provideMiningNavigator() {
        return new MiningNavigator();
    }

    /**
     * Unscoped binding, so each request creates a new WalletsNavigator.
     */
    @Provides
    WalletsNavigator provideWalletsNavigator() {
        return new WalletsNavigator();
    }

    /**
     * Unscoped binding, so each request creates a new IdentityNavigator.
     */
    @Provides
    IdentityNavigator provideIdentityNavigator() {
        return new IdentityNavigator();
    }

    /**
     * Unscoped binding, so each request creates a new BackupNavigator.
     */
    @Provides
    BackupNavigator provideBackupNavigator() {
        return new BackupNavigator();
    }

    /**
     * Unscoped binding, so each request creates a new CommunityNavigator.
     */
    @Provides
    CommunityNavigator provideCommunityNavigator() {
        return new CommunityNavigator();
    }

    /**
     * Needs a NotificationRepository binding from elsewhere in the component, or Dagger fails at
     * compile time.
     */
    @Provides
    UnreadNotificationsUseCase provideUnreadNotificationsUseCase(
            NotificationRepository balanceRepository) {
        return new UnreadNotificationsUseCase(balanceRepository);
    }

    /**
     * Uses the one-argument TransactionInteract constructor. CreateNewIdModule also binds
     * TransactionInteract, so one component that installs both modules gets a duplicate-binding
     * error.
     */
    @Provides
    TransactionInteract provideTransactionInteract(
            TransactionRepository transactionRepository) {
        return new TransactionInteract(transactionRepository);
    }

}
