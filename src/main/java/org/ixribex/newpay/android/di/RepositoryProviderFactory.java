/*
 * get() delegates to provideRepository() and returns the result typed as Object. create() is the
 * static entry point that builds the factory from a module and a WalletRepository2 provider. The
 * factory keeps no state besides those two references.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Dagger factory for CurrentWalletInteract. Each get() takes the current WalletRepository2 from the provider
 * and passes it to PaymentModule2.provideCurrentWalletInteract.
 */
public final class RepositoryProviderFactory implements Factory {
    private final PaymentModule2 module;
    private final Provider<WalletRepository2> repositoryProvider;

    @Override
    public Object get() {
        return provideRepository();
    }

    /**
     * Non-null arguments are checked with Java asserts, which run only when assertions are
     * enabled.
     */
    public RepositoryProviderFactory(PaymentModule2 module, Provider<WalletRepository2> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<CurrentWalletInteract> create(PaymentModule2 module, Provider<WalletRepository2> repositoryProvider) {
        return new RepositoryProviderFactory(module, repositoryProvider);
    }

    public CurrentWalletInteract provideRepository() {
        // The provider is asked for a repository on every call. A null CurrentWalletInteract from
        // the module raises NullPointerException.
        return Preconditions.checkNotNull(this.module.provideCurrentWalletInteract(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
