package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.MarketData;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.viewmodels.OrderViewModel;

/**
 * The token list's view model: the current wallet and its balances. No binding is scoped, so
 * each OrderViewModel gets its own interactors.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
@Module
class OrderModule {

    @Provides
    OrderViewModel provideOrderViewModel(MarketData marketData, BalanceInteract balanceInteract) {
        return new OrderViewModel(marketData, balanceInteract);
    }

    @Provides
    MarketData provideMarketData(WalletRepository2 walletRepository2) {
        return new MarketData(walletRepository2);
    }

    @Provides
    BalanceInteract provideBalanceInteract(WalletRepository2 walletRepository2, NetworkRepository networkRepository,
                                           WalletRepository walletRepository) {
        return new BalanceInteract(walletRepository2, networkRepository, walletRepository);
    }
}
