/*
 * Connects the TransactionRepository provider to ViewModelModule.provideTransactionInteract so
 * Dagger can request TransactionInteract through the Factory interface; the module method simply
 * passes the repository to the interactor's constructor.
 */
package org.ixribex.newpay.android.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;

/**
 * Dagger factory for TransactionInteract, which is built from TransactionRepository through
 * ViewModelModule.
 */
public final class TransactionInteractFactory implements Factory<TransactionInteract> {

    private final ViewModelModule module;

    /**
     * balanceRepository supplies the TransactionRepository that is the sole argument of
     * provideTransactionInteract.
     */
    private final Provider<TransactionRepository> balanceRepository;

    @Override
    public TransactionInteract get() {
        return provideTransactionInteract();
    }

    /**
     * Without enabled assertions, null arguments pass here and only fail once get runs.
     */
    public TransactionInteractFactory(ViewModelModule module, Provider<TransactionRepository> balanceRepository) {
        assert module != null;
        this.module = module;
        assert balanceRepository != null;
        this.balanceRepository = balanceRepository;
    }

    public TransactionInteract provideTransactionInteract() {
        // Each call resolves TransactionRepository and builds a new TransactionInteract. A null from
        // the module throws NullPointerException.
        return Preconditions.checkNotNull(module.provideTransactionInteract(balanceRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor; no extra validation.
     */
    public static Factory<TransactionInteract> create(ViewModelModule module, Provider<TransactionRepository> balanceRepository) {
        return new TransactionInteractFactory(module, balanceRepository);
    }
}
