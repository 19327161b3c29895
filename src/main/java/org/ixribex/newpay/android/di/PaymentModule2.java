package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.MarketData;
import org.ixribex.newpay.android.data.interact.WalletTransferInteract;
import org.ixribex.newpay.android.data.repository.OrderRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.util.PaymentHelper;
import org.ixribex.newpay.android.viewmodels.TransferViewModel;

/**
 * Payment module for the transfer screen; none of its bindings is scoped.
 */
@Module
public class PaymentModule2 {
    @Provides
    TransferViewModel provideTransferViewModel(WalletTransferInteract walletTransferInteract, MarketData marketData, PaymentHelper paymentHelper) {
        TransferViewModel transferViewModel = new TransferViewModel(walletTransferInteract, marketData, paymentHelper);
        return transferViewModel;
    }

    /**
     * Parameters arrive as order then wallet repository, but the constructor takes wallet
     * repository first; keep this swap when editing.
     */
    @Provides
    WalletTransferInteract provideWalletTransferInteract(OrderRepository orderRepository, WalletRepository2 walletRepository2) {
        WalletTransferInteract walletTransferInteract = new WalletTransferInteract(walletRepository2, orderRepository);
        return walletTransferInteract;
    }

    /**
     * Duplicates the MarketData binding of WalletsModule and ReportModule.
     */
    @Provides
    MarketData provideMarketData(WalletRepository2 walletRepository2) {
        MarketData marketData = new MarketData(walletRepository2);
        return marketData;
    }

    @Provides
    PaymentHelper providePaymentHelper() {
        PaymentHelper paymentHelper = new PaymentHelper();
        return paymentHelper;
    }

}
