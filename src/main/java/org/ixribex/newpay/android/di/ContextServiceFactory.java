package org.ixribex.newpay.android.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.service.BalanceService;

/**
 * Dagger factory for BalanceService, built from the Context provider each time get() is called.
 */
public final class ContextServiceFactory implements Factory<BalanceService> {

    private final AppModule2 module;

    private final Provider<Context> context;

    @Override
    public BalanceService get() {
        return provideContextService();
    }

    public ContextServiceFactory(AppModule2 module, Provider<Context> context) {
        // These asserts only check when assertions are enabled, so in a normal build a null slips
        // through until get() is called.
        assert module != null;
        this.module = module;
        assert context != null;
        this.context = context;
    }

    public BalanceService provideContextService() {
        // Throws NullPointerException if provideBalanceService returns null.
        return Preconditions.checkNotNull(module.provideProfileStorage(context.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BalanceService> create(AppModule2 module, Provider<Context> context) {
        return new ContextServiceFactory(module, context);
    }
}
