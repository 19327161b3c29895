/*
 * Supplies TransactionInteract by passing the TransactionRepository from its provider to
 * ProfileViewModelModule.provideTransactionInteract. Being typed Factory<TransactionInteract>, it
 * returns the concrete type from get().
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;

/**
 * Supplies TransactionInteract via ProfileViewModelModule. RedPocketTransactionInteractFactory does the same
 * through RedPocketModule.
 */
public final class ProfileTransactionInteractFactory implements Factory<TransactionInteract> {
    private final ProfileViewModelModule module;
    /**
     * Yields the TransactionRepository that DataSourceModule assembles from a ChainService, a
     * KeyStore and a NetworkRepository.
     */
    private final Provider<TransactionRepository> transactionRepositoryProvider;

    @Override
    public TransactionInteract get() {
        return provideTransactionInteract();
    }

    public ProfileTransactionInteractFactory(ProfileViewModelModule module, Provider<TransactionRepository> transactionRepositoryProvider) {
        // These asserts run only with assertions enabled, so they cannot be relied on to stop null
        // arguments when assertions are off.
        assert module != null;
        this.module = module;
        assert transactionRepositoryProvider != null;
        this.transactionRepositoryProvider = transactionRepositoryProvider;
    }

    public TransactionInteract provideTransactionInteract() {
        // Each call fetches a TransactionRepository and builds a new TransactionInteract. A null
        // module result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideTransactionInteract(this.transactionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TransactionInteract> create(ProfileViewModelModule module, Provider<TransactionRepository> transactionRepositoryProvider) {
        // Returns a new factory on each call; two factories built from the same module and
        // provider are separate objects that share those inputs.
        return new ProfileTransactionInteractFactory(module, transactionRepositoryProvider);
    }
}
