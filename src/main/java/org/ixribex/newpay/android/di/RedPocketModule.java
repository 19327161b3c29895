package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.ContactLoader;
import org.ixribex.newpay.android.data.interact.RedPocketInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.BalanceRepository2;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModelFactory;

/**
 * Unscoped bindings for the red pocket screens. Its TransactionInteract and ContactLoader bindings
 * repeat UserModule2's, so installing both modules in one component is a duplicate-binding error.
 */
@Module
public class RedPocketModule {

    @Provides
    public RedPocketViewModelFactory provideRedPocketViewModel(
            RedPocketInteract redPocketInteract,
            TransactionInteract transactionInteract,
            WalletRepository walletRepository,
            ContactLoader contactLoader,
            BalanceInteract balanceInteract) {
        // WalletRepository is not bound here; it comes from the root graph.
        return new RedPocketViewModelFactory(redPocketInteract, transactionInteract, walletRepository,
                contactLoader, balanceInteract);
    }

    @Provides
    public RedPocketInteract provideRedPocketInteractor(ApiService apiService) {
        return new RedPocketInteract(apiService);
    }

    @Provides
    public TransactionInteract provideWalletInteractor(BalanceRepository2 balanceRepository2) {
        return new TransactionInteract(balanceRepository2);
    }

    @Provides
    public ContactLoader provideTokenInteractor(WalletRepository2 walletRepository2) {
        return new ContactLoader(walletRepository2);
    }

    @Provides
    public BalanceInteract provideBalanceInteract(WalletRepository2 walletRepository2,
                                                  NetworkRepository networkRepository,
                                                  WalletRepository walletRepository) {
        return new BalanceInteract(walletRepository2, networkRepository, walletRepository);
    }
}
