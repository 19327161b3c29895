package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.UnreadNotificationsUseCase;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.HomeActivityViewModelFactory;

@Module
public class AccountModule {
    /**
     * Each call builds a new HomeActivityViewModelFactory. Nothing in this module caches or scopes it.
     */
    @Provides
    HomeActivityViewModelFactory provideAccountViewModel(
            UnreadNotificationsUseCase unreadNotificationsUseCase,
            ApiService apiService) {
        return new HomeActivityViewModelFactory(
                unreadNotificationsUseCase, apiService);
    }

    //useCases will be needing the repositories
    @Provides
    UnreadNotificationsUseCase provideUnreadNotificationsUseCase(NotificationRepository localRepository) {
        return new UnreadNotificationsUseCase(localRepository);
    }
}
