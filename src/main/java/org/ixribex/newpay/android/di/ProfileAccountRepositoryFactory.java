/*
 * Supplies AccountRepository by passing the ApiService from its provider to
 * ProfileViewModelModule.provideAccountRepository, which constructs a new one each time.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * Builds AccountRepository from ApiService through ProfileViewModelModule. The product is AccountRepository
 * whatever the class name suggests.
 */
public final class ProfileAccountRepositoryFactory implements Factory<AccountRepository> {
    private final ProfileViewModelModule module;
    private final Provider<ApiService> apiServiceProvider;

    @Override
    public AccountRepository get() {
        // Unlike the raw-typed factories here, this class is Factory<AccountRepository>, so get()
        // returns the concrete type and callers need no cast.
        return provideAccountRepository();
    }

    public ProfileAccountRepositoryFactory(ProfileViewModelModule module, Provider<ApiService> apiServiceProvider) {
        assert module != null;
        this.module = module;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public AccountRepository provideAccountRepository() {
        // The module method is unscoped, so each call yields a new AccountRepository; a null
        // result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideAccountRepository(this.apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AccountRepository> create(ProfileViewModelModule module, Provider<ApiService> apiServiceProvider) {
        return new ProfileAccountRepositoryFactory(module, apiServiceProvider);
    }
}
