package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;

/**
 * Supplies TransactionInteract via UserModule2. RedPocketWalletInteractorFactory does the same
 * through RedPocketModule.
 */
public final class WalletInteractorFactory implements Factory<TransactionInteract> {
    private final UserModule2 module;
    private final Provider<TransactionRepository> transactionRepositoryProvider;

    @Override
    public TransactionInteract get() {
        return provideWalletInteractor();
    }

    public WalletInteractorFactory(UserModule2 module, Provider<TransactionRepository> transactionRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert transactionRepositoryProvider != null;
        this.transactionRepositoryProvider = transactionRepositoryProvider;
    }

    public TransactionInteract provideWalletInteractor() {
        // Each call fetches a TransactionRepository and builds a new TransactionInteract. A null
        // module result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideTransactionInteract(this.transactionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TransactionInteract> create(UserModule2 module, Provider<TransactionRepository> transactionRepositoryProvider) {
        return new WalletInteractorFactory(module, transactionRepositoryProvider);
    }
}
