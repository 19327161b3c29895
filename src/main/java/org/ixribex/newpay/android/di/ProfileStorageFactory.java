/*
 * Adapts DataSourceModule.provideProfileStorage to Dagger's Factory interface, handing it whatever
 * Context the provider returns at call time. No ProfileStorage is kept, so repeated gets return
 * whatever the module builds each time.
 */
package org.ixribex.newpay.android.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.service.ProfileStorage;

/**
 * Dagger factory for ProfileStorage, built from the Context provider each time get() is called.
 */
public final class ProfileStorageFactory implements Factory<ProfileStorage> {

    private final DataSourceModule module;

    private final Provider<Context> context;

    @Override
    public ProfileStorage get() {
        return provideProfileStorage();
    }

    /**
     * The asserts guard the two arguments only when assertions are enabled; otherwise a null
     * context provider fails at the first get.
     */
    public ProfileStorageFactory(DataSourceModule module, Provider<Context> context) {
        assert module != null;
        this.module = module;
        assert context != null;
        this.context = context;
    }

    public ProfileStorage provideProfileStorage() {
        // Throws NullPointerException if provideProfileStorage returns null.
        return Preconditions.checkNotNull(module.provideProfileStorage(context.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProfileStorage> create(DataSourceModule module, Provider<Context> context) {
        return new ProfileStorageFactory(module, context);
    }
}
