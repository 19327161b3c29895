package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.DappNavigator;

/**
 * Dagger factory for DappNavigator. It goes through the module method named provideDappNavigator.
 */
public final class DappNavigatorFactory implements Factory<DappNavigator> {

    private final ViewModelModule module;

    @Override
    public DappNavigator get() {
        return provideDappNavigator();
    }

    public DappNavigatorFactory(ViewModelModule module) {
        // This check is active only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public DappNavigator provideDappNavigator() {
        // The call is bound to provideDappNavigator by name, so renaming that method in the module
        // breaks this factory. A null result throws.
        return Preconditions.checkNotNull(module.provideDappNavigator(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DappNavigator> create(ViewModelModule module) {
        return new DappNavigatorFactory(module);
    }
}
