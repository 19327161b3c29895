package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.ContactLoader;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Builds ContactLoader through RedPocketModule rather than UserModule2.
 */
public final class RedPocketTokenInteractorFactory implements Factory<ContactLoader> {
    private final RedPocketModule module;
    private final Provider<WalletRepository2> contractRepositoryProvider;

    @Override
    public ContactLoader get() {
        return provideTokenInteractor();
    }

    public RedPocketTokenInteractorFactory(RedPocketModule module, Provider<WalletRepository2> contractRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert contractRepositoryProvider != null;
        this.contractRepositoryProvider = contractRepositoryProvider;
    }

    public ContactLoader provideTokenInteractor() {
        // Every call fetches WalletRepository2 and creates a new ContactLoader. A null module
        // result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideTokenInteractor(this.contractRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ContactLoader> create(RedPocketModule module, Provider<WalletRepository2> contractRepositoryProvider) {
        return new RedPocketTokenInteractorFactory(module, contractRepositoryProvider);
    }
}
