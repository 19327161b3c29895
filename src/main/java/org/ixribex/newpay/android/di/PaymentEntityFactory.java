/*
 * Turns PaymentModule.provideAccountEntity into a Dagger Factory. newInstance pulls a
 * NetworkRepository from its provider, wraps it in a new AccountEntity through the module and
 * rejects a null result with NullPointerException.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.interact.AccountEntity;

/**
 * Supplies the AccountEntity bound in PaymentModule, not the OrderModule one built by
 * OrderAccountEntityFactory, though both call a method named provideAccountEntity.
 */
public final class PaymentEntityFactory implements Factory<AccountEntity> {
    private final PaymentModule module;

    private final Provider<NetworkRepository> accountRepositoryProvider;

    public PaymentEntityFactory(
            PaymentModule module, Provider<NetworkRepository> accountRepositoryProvider) {
        // Checked only when assertions are enabled; otherwise a null module or provider surfaces
        // at the first get().
        assert module != null;
        this.module = module;
        assert accountRepositoryProvider != null;
        this.accountRepositoryProvider = accountRepositoryProvider;
    }

    @Override
    public AccountEntity get() {
        return newInstance();
    }

    public AccountEntity newInstance() {
        return Preconditions.checkNotNull(
                module.provideAccountEntity(accountRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The fully qualified AccountEntity here is the same type as the imported one.
     */
    public static Factory<org.ixribex.newpay.android.data.interact.AccountEntity> create(
            PaymentModule module,
            Provider<NetworkRepository> accountRepositoryProvider) {
        return new PaymentEntityFactory(module, accountRepositoryProvider);
    }
}
