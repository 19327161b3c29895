/*
 * Supplies a DappRepository by delegating to DataSourceModule.provideDappRepository, which takes
 * no inputs, so the module is the factory's only state.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixribex.newpay.android.data.repository.DappRepository;

/**
 * The only factory here without providers, since provideDappRepository takes no arguments.
 */
public final class DappRepositoryFactory implements Factory {
    private final DataSourceModule module;

    @Override
    public Object get() {
        return provideDappRepository();
    }

    public DappRepositoryFactory(DataSourceModule module) {
        assert module != null;
        this.module = module;
    }

    public DappRepository provideDappRepository() {
        // Nothing is cached here; each call asks the module again, and a null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideDappRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DappRepository> create(DataSourceModule module) {
        return new DappRepositoryFactory(module);
    }
}
