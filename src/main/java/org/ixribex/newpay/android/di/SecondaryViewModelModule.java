/*
 * Dagger module that builds a WalletsListViewModelFactory on top of a HistoryUseCase, which it in
 * turn builds from a WalletRepository2 supplied by the graph. Both methods are unscoped and return
 * new objects on every call.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.viewmodels.WalletsListViewModelFactory;

@Module
public class SecondaryViewModelModule {
    @Provides
    WalletsListViewModelFactory provideWalletsListViewModelFactory (HistoryUseCase historyUseCase) {
        WalletsListViewModelFactory viewModelFactory = new WalletsListViewModelFactory(historyUseCase);
        return viewModelFactory;
    }

    /**
     * This performs the same construction as ViewModelModule2.provideHistoryUseCase.
     */
    @Provides
    HistoryUseCase provideHistoryUseCase(WalletRepository2 walletRepository2) {
        HistoryUseCase historyUseCase = new HistoryUseCase(walletRepository2);
        return historyUseCase;
    }
}
