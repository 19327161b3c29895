/*
 * Supplies a KeyStore by handing the Context from its provider to
 * DataSourceModule.provideKeyStore, which places the store under the app's files directory.
 */
package org.ixribex.newpay.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.service.KeyStore;

public final class KeyStoreFactory implements Factory {
    private final DataSourceModule module;
    private final Provider<Context> contextProvider;

    @Override
    public Object get() {
        return provideKeyStore();
    }

    public KeyStoreFactory(DataSourceModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public KeyStore provideKeyStore() {
        // This factory keeps no instance; each call reads the Context and asks the module again,
        // and a null result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideKeyStore(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<KeyStore> create(DataSourceModule module, Provider<Context> contextProvider) {
        return new KeyStoreFactory(module, contextProvider);
    }
}
