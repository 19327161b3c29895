/*
 * Declares two unscoped Dagger bindings: HistoryUseCase from WalletRepository2, and
 * TransferViewModel from a HistoryUseCase, a WalletRepository and an ApiService. Both methods
 * construct a new object on every call.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.TransferViewModel;

@Module
public class WalletModule {
    @Provides
    TransferViewModel provideTransferViewModel(HistoryUseCase historyUseCase, WalletRepository repository, ApiService transactionService) {
        return new TransferViewModel(historyUseCase, repository, transactionService);
    }

    @Provides
    HistoryUseCase provideHistoryUseCase(WalletRepository2 repository) {
        return new HistoryUseCase(repository);
    }
}
