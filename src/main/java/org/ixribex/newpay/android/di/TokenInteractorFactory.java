package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.ContactLoader;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Supplies ContactLoader via UserModule2. RedPocketTokenInteractorFactory is the RedPocketModule
 * counterpart.
 */
public final class TokenInteractorFactory implements Factory<ContactLoader> {
    private final UserModule2 module;
    private final Provider<WalletRepository2> contractRepositoryProvider;

    @Override
    public ContactLoader get() {
        return provideTokenInteractor();
    }

    public TokenInteractorFactory(UserModule2 module, Provider<WalletRepository2> contractRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert contractRepositoryProvider != null;
        this.contractRepositoryProvider = contractRepositoryProvider;
    }

    public ContactLoader provideTokenInteractor() {
        // There is no caching: every call builds a new ContactLoader from the current
        // WalletRepository2. A null module result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideContactLoader(this.contractRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ContactLoader> create(UserModule2 module, Provider<WalletRepository2> contractRepositoryProvider) {
        return new TokenInteractorFactory(module, contractRepositoryProvider);
    }
}
