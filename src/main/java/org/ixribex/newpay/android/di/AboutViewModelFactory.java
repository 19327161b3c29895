/*
 * Dagger factory that builds the about screen's view model. It pulls an ApiService from its
 * provider and passes it to AboutModule. get() and provideAboutViewModel() are two entry points to
 * this same path.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.AboutViewModel;

/**
 * Factory for the AboutViewModel of AboutModule; a new one per call.
 */
public final class AboutViewModelFactory implements Factory<AboutViewModel> {
    private final AboutModule module;
    private final Provider<ApiService> apiServiceProvider;

    /**
     * Null checks here are assertions, active only under -ea; otherwise a null provider fails at
     * the first get().
     */
    public AboutViewModelFactory(AboutModule module, Provider<ApiService> apiServiceProvider) {
        assert module != null;
        this.module = module;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public AboutViewModel get() {
        return provideAboutViewModel();
    }

    public AboutViewModel provideAboutViewModel() {
        // ApiService is resolved at call time, and a null view model from the module throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideAboutViewModel(apiServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AboutViewModel> create(AboutModule module, Provider<ApiService> apiServiceProvider) {
        return new AboutViewModelFactory(module, apiServiceProvider);
    }
}
