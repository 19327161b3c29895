/*
 * Builds CommunityNodeViewModel instances for a ViewModelProvider. The six collaborators are
 * captured once in the constructor and handed to every view model the factory creates, so those
 * view models share the same instances. create does not look at the requested class: it always
 * constructs a CommunityNodeViewModel and casts it to T.
 */
package org.ixribex.newpay.android.viewmodels.communitynode;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.NodeInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ProfileStorage;

public class CommunityNodeViewModelFactory implements ViewModelProvider.Factory {

    private NodeInteract nodeInteract;
    private WalletRepository walletRepository;
    private AccountRepository accountRepository;

    /**
     * Holds a ProfileStorage under the name balanceService. It is passed on in the fourth argument
     * slot.
     */
    private ProfileStorage balanceService;

    private TransactionInteract transactionInteract;
    private GasEstimateInteract gasEstimateInteract;

    /**
     * Stores each dependency as given. Nothing is checked here, so a null argument only shows up
     * once the created view model uses it.
     */
    public CommunityNodeViewModelFactory(NodeInteract nodeInteract,
                                         WalletRepository walletRepository,
                                         AccountRepository accountRepository,
                                         ProfileStorage balanceService,
                                         TransactionInteract transactionInteract,
                                         GasEstimateInteract gasEstimateInteract) {
        this.nodeInteract = nodeInteract;
        this.walletRepository = walletRepository;
        this.accountRepository = accountRepository;
        this.balanceService = balanceService;
        this.transactionInteract = transactionInteract;
        this.gasEstimateInteract = gasEstimateInteract;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes the collaborators in the same order the factory received them. Each call returns
        // a new view model that shares these instances.
        return (T) new CommunityNodeViewModel(nodeInteract, walletRepository, accountRepository, balanceService, transactionInteract, gasEstimateInteract);
    }
}
