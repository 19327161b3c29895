/*
 * Wraps DataSourceModule.provideNonceStore as a Dagger Factory; it has no providers, so each get
 * just calls the module method and rejects null.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.repository.NonceStore;

/**
 * Dagger factory for NonceStore with no dependencies other than the module.
 */
public final class NonceStoreFactory implements Factory<NonceStore> {

    private final DataSourceModule module;

    @Override
    public NonceStore get() {
        return provideNonceStore();
    }

    public NonceStoreFactory(DataSourceModule module) {
        assert module != null;
        this.module = module;
    }

    public NonceStore provideNonceStore() {
        // No caching here: whether callers share one NonceStore depends on what provideNonceStore
        // returns on each call.
        return Preconditions.checkNotNull(module.provideNonceStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NonceStore> create(DataSourceModule module) {
        return new NonceStoreFactory(module);
    }
}
