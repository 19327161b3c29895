/*
 * Adapts PaymentModule.provideBalanceEntity to Dagger's Factory interface. create or the
 * constructor stores the module and a TransactionRepository provider, and get delegates to
 * newInstance, which passes the resolved repository to the module.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.interact.BalanceEntity;

/**
 * Builds a BalanceEntity from TransactionRepository. Every get() asks the provider again and builds a
 * new entity.
 */
public final class BalanceEntityFactory implements Factory<BalanceEntity> {
    private final PaymentModule module;

    private final Provider<TransactionRepository> balanceRepositoryProvider;

    public BalanceEntityFactory(
            PaymentModule module, Provider<TransactionRepository> balanceRepositoryProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // stored and later fails in newInstance with a NullPointerException.
        assert module != null;
        this.module = module;
        assert balanceRepositoryProvider != null;
        this.balanceRepositoryProvider = balanceRepositoryProvider;
    }

    @Override
    public BalanceEntity get() {
        return newInstance();
    }

    public BalanceEntity newInstance() {
        // Throws NullPointerException with this message if provideBalanceEntity returns null.
        return Preconditions.checkNotNull(
                module.provideBalanceEntity(balanceRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BalanceEntity> create(
            PaymentModule module, Provider<TransactionRepository> balanceRepositoryProvider) {
        return new BalanceEntityFactory(module, balanceRepositoryProvider);
    }
}
