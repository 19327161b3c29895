/*
 * Supplies TransactionInteract by passing the TransactionRepository from its provider to
 * RedPocketModule.provideTransactionInteract, and returns it as the concrete type from get().
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;

/**
 * Same product as ProfileTransactionInteractFactory, but it calls RedPocketModule rather than ProfileViewModelModule.
 */
public final class RedPocketTransactionInteractFactory implements Factory<TransactionInteract> {
    private final RedPocketModule module;
    /**
     * Yields TransactionRepository, which DataSourceModule builds as a singleton with a
     * ChainParams and a TransactionFormatter created inline.
     */
    private final Provider<TransactionRepository> transactionRepositoryProvider;

    @Override
    public TransactionInteract get() {
        return provideTransactionInteract();
    }

    public RedPocketTransactionInteractFactory(RedPocketModule module, Provider<TransactionRepository> transactionRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert transactionRepositoryProvider != null;
        this.transactionRepositoryProvider = transactionRepositoryProvider;
    }

    public TransactionInteract provideTransactionInteract() {
        // Each call reads the provider and asks the module for a new TransactionInteract;
        // checkNotNull turns a null result into NullPointerException with the message shown.
        return Preconditions.checkNotNull(module.provideTransactionInteract(this.transactionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TransactionInteract> create(RedPocketModule module, Provider<TransactionRepository> transactionRepositoryProvider) {
        return new RedPocketTransactionInteractFactory(module, transactionRepositoryProvider);
    }
}
