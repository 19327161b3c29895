package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.interact.BalanceEntity;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.helper.Formatter;
import org.ixribex.newpay.android.viewmodels.PaymentViewModel;

/**
 * PaymentModule repeats the AccountEntity and CurrentWalletInteract bindings of other modules, so a component
 * that installs two of them would see duplicate bindings.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
@Module
public class PaymentModule {

    @Provides
    PaymentViewModel providePaymentViewModel(AccountEntity accountEntity, CurrentWalletInteract tokenEntity, Formatter formatter, BalanceEntity balanceEntity){
        return new PaymentViewModel(accountEntity, tokenEntity, formatter, balanceEntity);
    }

    @Provides
    AccountEntity provideAccountEntity(NetworkRepository accountRepository) {
        return new AccountEntity(accountRepository);
    }

    @Provides
    Formatter provideFormatter() {
        return new Formatter();
    }

    // CurrentWalletInteract is built from WalletRepository2, while the parameter is named token repository.
    @Provides
    CurrentWalletInteract provideTokenEntity(WalletRepository2 tokenRepository) {
        return new CurrentWalletInteract(tokenRepository);
    }

    @Provides
    BalanceEntity provideBalanceEntity(TransactionRepository balanceRepository) {
        return new BalanceEntity(balanceRepository);
    }

}
