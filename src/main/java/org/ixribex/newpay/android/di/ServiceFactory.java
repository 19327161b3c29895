/*
 * Factory that produces a Navigator from PaymentModule2.provideNavigator on each get(), which
 * returns it typed as Object. create() builds the factory around a module.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixribex.newpay.android.router.Navigator;

public final class ServiceFactory implements Factory {
    private final PaymentModule2 module;

    @Override
    public Object get() {
        return provideService();
    }

    public ServiceFactory(PaymentModule2 module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<Navigator> create(PaymentModule2 module) {
        return new ServiceFactory(module);
    }

    /**
     * A null Navigator from the module is rejected with NullPointerException.
     */
    public Navigator provideService() {
        return Preconditions.checkNotNull(this.module.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
