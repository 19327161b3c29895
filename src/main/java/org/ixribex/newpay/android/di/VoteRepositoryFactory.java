/*
 * Supplies an AccountRepository by calling CommunityNodeModule.provideVoteRepository with an
 * ApiService fetched from the provider on each get(). It takes a CommunityNodeModule rather than a
 * VoteViewModelModule, so it works only with that module.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.service.ApiService;

public final class VoteRepositoryFactory implements Factory<AccountRepository> {
    private final CommunityNodeModule module;
    private final Provider<ApiService> serviceProvider;

    public VoteRepositoryFactory(CommunityNodeModule module,
                                 Provider<ApiService> serviceProvider) {
        assert module != null;
        this.module = module;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public AccountRepository get() {
        // Each call builds a new AccountRepository; a null result throws a NullPointerException.
        return Preconditions.checkNotNull(
                module.provideVoteRepository(serviceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AccountRepository> create(CommunityNodeModule module,
                                                 Provider<ApiService> serviceProvider) {
        return new VoteRepositoryFactory(module, serviceProvider);
    }
}
