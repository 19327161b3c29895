package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.AccountUseCase;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.AccountViewModel;

@Module
public class AccountModule {
    /**
     * Each call builds a new AccountViewModel. Nothing in this module caches or scopes it.
     */
    @Provides
    AccountViewModel provideAccountViewModel(
            AccountUseCase accountUseCase,
            ApiService apiService) {
        return new AccountViewModel(
                accountUseCase, apiService);
    }

    //useCases will be needing the repositories
    @Provides
    AccountUseCase provideAccountUseCase(NotificationRepository localRepository) {
        return new AccountUseCase(localRepository);
    }
}
