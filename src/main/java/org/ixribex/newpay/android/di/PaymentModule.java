package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.viewmodels.PaymentViewModel;

/**
 * The transaction detail screen's view model, reading the chain of the current network.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
@Module
public class PaymentModule {

    @Provides
    PaymentViewModel providePaymentViewModel(AccountEntity accountEntity) {
        return new PaymentViewModel(accountEntity);
    }

    @Provides
    AccountEntity provideAccountEntity(NetworkRepository accountRepository) {
        return new AccountEntity(accountRepository);
    }
}
