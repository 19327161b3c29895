package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.MarketData;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.viewmodels.ConfirmationViewModel;

/**
 * The confirmation screen's view model: the current wallet, the gas estimate and the signer,
 * over the root graph's repositories.
 */
@Module
public class ConfirmationModule {

    @Provides
    ConfirmationViewModel provideConfirmationViewModel(MarketData marketData, GasEstimateInteract gasEstimateInteract,
                                                       TransactionInteract transactionInteract) {
        return new ConfirmationViewModel(marketData, gasEstimateInteract, transactionInteract);
    }

    @Provides
    MarketData provideMarketData(WalletRepository2 walletRepository) {
        return new MarketData(walletRepository);
    }

    @Provides
    GasEstimateInteract provideGasEstimateInteract(WalletRepository2 walletRepository) {
        return new GasEstimateInteract(walletRepository);
    }

    @Provides
    TransactionInteract provideTransactionInteract(TransactionRepository balanceRepository) {
        return new TransactionInteract(balanceRepository);
    }
}
