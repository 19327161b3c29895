/*
 * Dagger module that turns a single WalletRepository2 dependency into a WalletUseCase and a
 * HistoryUseCase, then combines those two into a WalletHistoryViewModel. Every method constructs a
 * new object and carries no scope, so each injection gets its own instance.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.interact.WalletUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.viewmodels.WalletHistoryViewModel;

@Module
public class ViewModelModule2 {
    @Provides
    WalletHistoryViewModel provideWalletHistoryViewModel(WalletUseCase walletUseCase, HistoryUseCase historyUseCase) {
        WalletHistoryViewModel walletViewModel = new WalletHistoryViewModel(walletUseCase, historyUseCase);
        return walletViewModel;
    }

    @Provides
    WalletUseCase provideWalletUseCase(WalletRepository2 walletRepository2) {
        WalletUseCase walletUseCase = new WalletUseCase(walletRepository2);
        return walletUseCase;
    }

    /**
     * SecondaryViewModelModule declares an identical method.
     */
    @Provides
    HistoryUseCase provideHistoryUseCase(WalletRepository2 walletRepository2) {
        HistoryUseCase historyUseCase = new HistoryUseCase(walletRepository2);
        return historyUseCase;
    }
}
