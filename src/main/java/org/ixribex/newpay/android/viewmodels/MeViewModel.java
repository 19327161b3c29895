package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.interact.UnreadNotificationsUseCase;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.navigation.AccountHelper;
import org.ixribex.newpay.android.navigation.AppNavigator2;
import org.ixribex.newpay.android.navigation.BackupNavigator;
import org.ixribex.newpay.android.navigation.CommunityNavigator;
import org.ixribex.newpay.android.navigation.ContractHelper;
import org.ixribex.newpay.android.navigation.IdentityNavigator;
import org.ixribex.newpay.android.navigation.KeyHelper;
import org.ixribex.newpay.android.navigation.MiningNavigator;

/**
 * Factory for MeFragmentViewModel, the view model of the me tab. The arguments come in the order
 * of AppModule.provideWalletViewModel and go to MeFragmentViewModel in the same order.
 */
public class MeViewModel implements ViewModelProvider.Factory {

    private final AppNavigator2 appNavigator;
    private final AccountHelper accountHelper;
    private final ContractHelper contractHelper;
    private final MiningNavigator miningNavigator;
    private final KeyHelper keyHelper;
    private final IdentityNavigator identityNavigator;
    private final CommunityNavigator communityNavigator;
    private final BackupNavigator backupNavigator;
    private final WalletRepository walletRepository;
    private final ProfileStorage balanceService;
    private final UnreadNotificationsUseCase unreadNotificationsUseCase;
    private final ApiService apiService;
    private final TransactionInteract transactionInteract;

    public MeViewModel(AppNavigator2 appNavigator,
                       AccountHelper accountHelper,
                       ContractHelper contractHelper,
                       MiningNavigator miningNavigator,
                       KeyHelper keyHelper,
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
        this.contractHelper = contractHelper;
        this.miningNavigator = miningNavigator;
        this.keyHelper = keyHelper;
        this.identityNavigator = identityNavigator;
        this.communityNavigator = communityNavigator;
        this.backupNavigator = backupNavigator;
        this.walletRepository = walletRepository;
        this.balanceService = balanceService;
        this.unreadNotificationsUseCase = unreadNotificationsUseCase;
        this.apiService = apiService;
        this.transactionInteract = transactionInteract;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new MeFragmentViewModel(appNavigator, accountHelper, contractHelper,
                miningNavigator, keyHelper, identityNavigator, communityNavigator, backupNavigator,
                walletRepository, balanceService, unreadNotificationsUseCase, apiService, transactionInteract);
    }
}
