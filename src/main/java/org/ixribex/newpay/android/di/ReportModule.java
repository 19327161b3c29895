package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.interact.BalanceEntity;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.helper.Formatter;
import org.ixribex.newpay.android.navigation.TransactionDetailNavigator;
import org.ixribex.newpay.android.viewmodels.ReportViewModel;

/**
 * Duplicates the AccountEntity, CurrentWalletInteract, BalanceEntity and Formatter bindings of PaymentModule,
 * so these two modules cannot be installed in one component without conflicts.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
@Module
class ReportModule {

    // The view model takes both the wrapped entities and the raw WalletRepository and
    // NotificationRepository. These repositories must be bound elsewhere, since this module does not
    // provide them.
    @Provides
    ReportViewModel provideReportViewModel(AccountEntity accountEntity, CurrentWalletInteract tokenEntity, BalanceEntity balanceEntity, BalanceInteract reportEntity, TransactionDetailNavigator transactionDetailNavigator,
                                         Formatter formatter, WalletRepository walletDataRepository, NotificationRepository balanceDataRepository){
        return new ReportViewModel(accountEntity, tokenEntity, balanceEntity, reportEntity, transactionDetailNavigator, formatter, walletDataRepository, balanceDataRepository);
    }

    @Provides
    AccountEntity provideAccountEntity(NetworkRepository accountRepository) {
        return new AccountEntity(accountRepository);
    }

    @Provides
    CurrentWalletInteract provideCurrentWalletInteract(WalletRepository2 tokenRepository) {
        return new CurrentWalletInteract(tokenRepository);
    }

    @Provides
    BalanceEntity provideBalanceEntity(TransactionRepository balanceRepository) {
        return new BalanceEntity(balanceRepository);
    }

    // BalanceInteract takes WalletRepository2, NetworkRepository and WalletRepository, in that
    // order. The parameter named walletName is a repository, not a string.
    @Provides
    BalanceInteract provideBalanceInteract(WalletRepository2 tokenRepository, NetworkRepository accountRepository, WalletRepository walletName){
        return new BalanceInteract(tokenRepository, accountRepository, walletName);
    }

    @Provides
    TransactionDetailNavigator provideTransactionDetailNavigator() {
        return new TransactionDetailNavigator();
    }

    @Provides
    Formatter provideFormatter() {
        return new Formatter();
    }

}
