/*
 * Keeps thirteen collaborators and passes each one unchanged to every MeFragmentViewModel it
 * creates. Eight of them are screen navigators; the rest are a wallet repository, a profile
 * storage, an unread notifications use case, an API service and a transaction interact. Nothing is
 * built or looked up here. The factory only carries the objects from the constructor to create, so
 * all view models from one factory share the same instances.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.interact.UnreadNotificationsUseCase;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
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

/**
 * Factory for MeFragmentViewModel, the view model of the me tab. The arguments come in the order
 * of MeModule.provideMeFragmentViewModelFactory and go to MeFragmentViewModel in the same order.
 */
public class MeFragmentViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Field names follow the constructor's parameter names, not their types: appNavigator holds
     * the SettingsNavigator, accountHelper the AddressBookNavigator and balanceService the
     * ProfileStorage. Keep them paired that way when editing create.
     */
    private final SettingsNavigator appNavigator;
    private final AddressBookNavigator accountHelper;
    private final TransferNavigator transferNavigator;
    private final MiningNavigator miningNavigator;
    private final WalletsNavigator walletsNavigator;
    private final IdentityNavigator identityNavigator;
    private final CommunityNavigator communityNavigator;
    private final BackupNavigator backupNavigator;
    private final WalletRepository walletRepository;
    private final ProfileStorage balanceService;
    private final UnreadNotificationsUseCase unreadNotificationsUseCase;
    private final ApiService apiService;
    private final TransactionInteract transactionInteract;

    /**
     * Stores each argument as given, with no null check; a null here is passed on to
     * MeFragmentViewModel as it is.
     */
    public MeFragmentViewModelFactory(SettingsNavigator appNavigator,
                       AddressBookNavigator accountHelper,
                       TransferNavigator transferNavigator,
                       MiningNavigator miningNavigator,
                       WalletsNavigator walletsNavigator,
                       IdentityNavigator identityNavigator,
                       CommunityNavigator communityNavigator,
                       BackupNavigator backupNavigator,
                       WalletRepository walletRepository,
                       ProfileStorage balanceService,
                       UnreadNotificationsUseCase unreadNotificationsUseCase,
                       ApiService apiService,
                       TransactionInteract transactionInteract) {
        this.appNavigator = appNavigator;
        this.accountHelper = accountHelper;
        this.transferNavigator = transferNavigator;
        this.miningNavigator = miningNavigator;
        this.walletsNavigator = walletsNavigator;
        this.identityNavigator = identityNavigator;
        this.communityNavigator = communityNavigator;
        this.backupNavigator = backupNavigator;
        this.walletRepository = walletRepository;
        this.balanceService = balanceService;
        this.unreadNotificationsUseCase = unreadNotificationsUseCase;
        this.apiService = apiService;
        this.transactionInteract = transactionInteract;
    }

    /**
     * The requested class is not checked, so this factory must only be asked for
     * MeFragmentViewModel. Any other type gets a MeFragmentViewModel back through the unchecked
     * cast.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A new view model is built on every call, and the ViewModelProvider that calls this keeps
        // it. The collaborators themselves are shared by reference.
        return (T) new MeFragmentViewModel(appNavigator, accountHelper, transferNavigator,
                miningNavigator, walletsNavigator, identityNavigator, communityNavigator, backupNavigator,
                walletRepository, balanceService, unreadNotificationsUseCase, apiService, transactionInteract);
    }
}
