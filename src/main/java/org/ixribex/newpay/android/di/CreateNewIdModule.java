/*
 * Dagger module whose provider methods build AccountRepository and CaptchaUseCase from ApiService,
 * TransactionInteract from two repositories and GasEstimateInteract from WalletRepository2, then
 * pass them, with WalletRepository and ProfileStorage, into a CreateNewIdViewModelFactory. No
 * method is scoped, so every request builds new objects. WalletRepository, ApiService,
 * TransactionRepository, PreferenceRepository, WalletRepository2 and ProfileStorage must be bound
 * elsewhere in the component.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.interact.CaptchaUseCase;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.viewmodels.user.CreateNewIdViewModelFactory;

/**
 * Module for the profile flow. It binds TransactionInteract differently from MeModule, so the two
 * cannot share one component.
 */
@Module
public class CreateNewIdModule {

    /**
     * Argument order here must match the CreateNewIdViewModelFactory constructor; the
     * ProfileStorage parameter is named balanceService but Dagger matches it by type.
     */
    @Provides
    public CreateNewIdViewModelFactory provideCreateNewIdViewModelFactory(
            WalletRepository walletRepository,
            AccountRepository accountRepository,
            CaptchaUseCase captchaUseCase,
            TransactionInteract transactionInteract,
            ProfileStorage balanceService,
            GasEstimateInteract gasEstimateInteract){
        return new CreateNewIdViewModelFactory(
                walletRepository,
                accountRepository,
                captchaUseCase,
                transactionInteract,
                balanceService,
                gasEstimateInteract
        );
    }

    /**
     * Each request wraps the given ApiService in a new AccountRepository.
     */
    @Provides
    public AccountRepository provideAccountRepository(ApiService apiService){
        return new AccountRepository(apiService);
    }

    /**
     * Uses the two-argument TransactionInteract constructor, which adds a PreferenceRepository
     * that the MeModule variant does not take.
     */
    @Provides
    public TransactionInteract provideTransactionInteract(
            TransactionRepository transactionRepository,
            PreferenceRepository historyRepository){
        return new TransactionInteract(transactionRepository, historyRepository);
    }

    /**
     * Takes WalletRepository2, not WalletRepository, so the component needs a separate binding for
     * that type.
     */
    @Provides
    public GasEstimateInteract provideGasEstimateInteract(WalletRepository2 walletRepository){
        return new GasEstimateInteract(walletRepository);
    }

    /**
     * Unscoped, so each request creates a new CaptchaUseCase.
     */
    @Provides
    public CaptchaUseCase provideCaptchaUseCase(ApiService apiService){
        return new CaptchaUseCase(apiService);
    }
}
