/*
 * Supplies RedPocketInteract by passing the ApiService from its provider to
 * RedPocketModule.provideRedPocketInteractor, and is typed so that get() returns RedPocketInteract
 * directly.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.RedPocketInteract;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * Supplies RedPocketInteract, backed by whatever ApiService binding the graph holds.
 */
public final class RedPocketInteractorFactory implements Factory<RedPocketInteract> {
    private final RedPocketModule module;
    /**
     * ApiService is the only input; DataSourceModule binds it to HepServiceClient.
     */
    private final Provider<ApiService> apiServiceProvider;

    @Override
    public RedPocketInteract get() {
        return provideRedPocketInteractor();
    }

    public RedPocketInteractorFactory(RedPocketModule module, Provider<ApiService> apiServiceProvider) {
        assert module != null;
        this.module = module;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public RedPocketInteract provideRedPocketInteractor() {
        // The module method is unscoped, so every call builds a new RedPocketInteract around the
        // ApiService read just before it; a null result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideRedPocketInteractor(this.apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RedPocketInteract> create(RedPocketModule module, Provider<ApiService> apiServiceProvider) {
        return new RedPocketInteractorFactory(module, apiServiceProvider);
    }
}
