/*
 * Dagger module that builds the transfer dependencies: a PaymentHelper and a CurrentWalletInteract
 * feed TransferViewModel directly, and WalletTransferInteract is built from an OrderRepository and
 * a WalletRepository2 that the graph supplies. No method carries a scope annotation, so each
 * request gets a freshly constructed object.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.WalletTransferInteract;
import org.ixribex.newpay.android.data.repository.OrderRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.util.PaymentHelper;
import org.ixribex.newpay.android.viewmodels.TransferViewModel;

@Module
public class PaymentModule2 {
    @Provides
    TransferViewModel provideTransferViewModel(WalletTransferInteract walletTransferInteract, CurrentWalletInteract currentWalletInteract, PaymentHelper paymentHelper) {
        TransferViewModel transferViewModel = new TransferViewModel(walletTransferInteract, currentWalletInteract, paymentHelper);
        return transferViewModel;
    }

    @Provides
    WalletTransferInteract provideWalletTransferInteract(OrderRepository orderRepository, WalletRepository2 walletRepository2) {
        // The method takes the order repository first, but the constructor takes the wallet
        // repository first. ProvidesWalletTransferInteractFactory calls this method in its
        // declared parameter order, so reordering either list must keep both in step.
        WalletTransferInteract walletTransferInteract = new WalletTransferInteract(walletRepository2, orderRepository);
        return walletTransferInteract;
    }

    /**
     * Duplicates the CurrentWalletInteract binding of WalletsModule and ReportModule.
     */
    @Provides
    CurrentWalletInteract provideCurrentWalletInteract(WalletRepository2 walletRepository2) {
        CurrentWalletInteract currentWalletInteract = new CurrentWalletInteract(walletRepository2);
        return currentWalletInteract;
    }

    @Provides
    PaymentHelper providePaymentHelper() {
        PaymentHelper paymentHelper = new PaymentHelper();
        return paymentHelper;
    }

}
