/*
 * Gives the generated graph a Factory for CurrentWalletInteract backed by
 * VoteViewModelModule.provideCurrentWalletInteract, which builds a new instance around the
 * repository on each call. VoteViewModelFactory can use it as the provider behind its
 * marketDataProvider field.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Hands out CurrentWalletInteract through VoteViewModelModule, taking a WalletRepository2 from its provider
 * on each get().
 */
public final class VoteCurrentWalletInteractFactory implements Factory<CurrentWalletInteract> {
    private final VoteViewModelModule module;
    private final Provider<WalletRepository2> repositoryProvider;

    public VoteCurrentWalletInteractFactory(VoteViewModelModule module,
                            Provider<WalletRepository2> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CurrentWalletInteract get() {
        // Rejects a null module result with a NullPointerException carrying this message, so
        // callers never receive null.
        return Preconditions.checkNotNull(
                module.provideCurrentWalletInteract(repositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CurrentWalletInteract> create(VoteViewModelModule module,
                                             Provider<WalletRepository2> repositoryProvider) {
        return new VoteCurrentWalletInteractFactory(module, repositoryProvider);
    }
}
