package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;

/**
 * Supplies CurrentWalletInteract through provideTokenEntity. The factory name follows the method, not the
 * type it returns.
 */
public final class TokenEntityFactory implements Factory<CurrentWalletInteract> {
    private final PaymentModule module;

    private final Provider<WalletRepository2> tokenRepositoryProvider;

    public TokenEntityFactory(
            PaymentModule module, Provider<WalletRepository2> tokenRepositoryProvider) {
        // Enforced only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert tokenRepositoryProvider != null;
        this.tokenRepositoryProvider = tokenRepositoryProvider;
    }

    @Override
    public CurrentWalletInteract get() {
        return newInstance();
    }

    public CurrentWalletInteract newInstance() {
        // The repository is resolved at call time, so each CurrentWalletInteract gets whatever that provider
        // returns then.
        return Preconditions.checkNotNull(
                module.provideTokenEntity(tokenRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CurrentWalletInteract> create(
            PaymentModule module, Provider<WalletRepository2> tokenRepositoryProvider) {
        return new TokenEntityFactory(module, tokenRepositoryProvider);
    }
}
