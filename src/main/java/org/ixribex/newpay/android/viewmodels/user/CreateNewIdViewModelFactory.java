/*
 * Builds CreateNewIdViewModel instances for a ViewModelProvider. The six collaborators are
 * captured in the constructor and shared by every view model created. create ignores the requested
 * class and always returns a new CreateNewIdViewModel cast to T.
 */
package org.ixribex.newpay.android.viewmodels.user;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.interact.CaptchaUseCase;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ProfileStorage;

public class CreateNewIdViewModelFactory implements ViewModelProvider.Factory {

    private WalletRepository walletRepository;
    private AccountRepository accountRepository;
    private CaptchaUseCase captchaUseCase;
    private TransactionInteract transactionInteract;
    /**
     * Holds a ProfileStorage under the name balanceService. The view model uses it to store the
     * profile returned by registration.
     */
    private ProfileStorage balanceService;
    private GasEstimateInteract gasEstimateInteract;

    /**
     * Stores the dependencies in the order the view model constructor takes them. No argument is
     * checked, so a null one shows up only when the view model uses it.
     */
    public CreateNewIdViewModelFactory(WalletRepository walletRepository,
                                       AccountRepository accountRepository,
                                       CaptchaUseCase captchaUseCase,
                                       TransactionInteract transactionInteract,
                                       ProfileStorage balanceService,
                                       GasEstimateInteract gasEstimateInteract) {
        this.walletRepository = walletRepository;
        this.accountRepository = accountRepository;
        this.captchaUseCase = captchaUseCase;
        this.transactionInteract = transactionInteract;
        this.balanceService = balanceService;
        this.gasEstimateInteract = gasEstimateInteract;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes the collaborators in constructor order. Each call returns a new view model that
        // shares these instances.
        return (T) new CreateNewIdViewModel(walletRepository, accountRepository, captchaUseCase, transactionInteract, balanceService, gasEstimateInteract);
    }
}
