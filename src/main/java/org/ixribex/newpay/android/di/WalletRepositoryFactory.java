/*
 * Adapts DataSourceModule.provideWalletRepository to Dagger's Factory, passing it the Context from
 * the provider on each get and throwing if the module returns null. It caches nothing, so repeated
 * gets rely on the module for any reuse.
 */
package org.ixribex.newpay.android.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.repository.WalletRepository;

public final class WalletRepositoryFactory implements Factory<WalletRepository> {

    private final DataSourceModule module;

    private final Provider<Context> context;

    @Override
    public WalletRepository get() {
        return provideWalletRepository();
    }

    /**
     * The null checks here run only when assertions are enabled.
     */
    public WalletRepositoryFactory(DataSourceModule module, Provider<Context> context) {
        assert module != null;
        this.module = module;
        assert context != null;
        this.context = context;
    }

    public WalletRepository provideWalletRepository() {
        return Preconditions.checkNotNull(module.provideWalletRepository(context.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WalletRepository> create(DataSourceModule module, Provider<Context> context) {
        return new WalletRepositoryFactory(module, context);
    }
}
