/*
 * Supplies NotificationRepository from DataSourceModule. get forwards to
 * provideNotificationRepository, which calls the module's no-argument method and throws a
 * NullPointerException with the message below when that method returns null.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.repository.NotificationRepository;

/**
 * Dagger factory for NotificationRepository with no dependencies other than the module.
 */
public final class NotificationRepositoryFactory implements Factory<NotificationRepository> {

    private final DataSourceModule module;

    @Override
    public NotificationRepository get() {
        return provideNotificationRepository();
    }

    public NotificationRepositoryFactory(DataSourceModule module) {
        // Checked only when assertions are enabled; with them off, a null module is stored and
        // fails on the first get.
        assert module != null;
        this.module = module;
    }

    public NotificationRepository provideNotificationRepository() {
        return Preconditions.checkNotNull(module.provideNotificationRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NotificationRepository> create(DataSourceModule module) {
        return new NotificationRepositoryFactory(module);
    }
}
