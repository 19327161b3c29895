/*
 * Feeds VoteViewModelModule.provideTransactionInteract from two providers on every get(), giving
 * the vote graph a TransactionInteract built with the two-argument constructor.
 * NodeDataSourceFactory instead yields the single-argument version.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;

/**
 * Builds TransactionInteract from VoteViewModelModule with both a TransactionRepository and a
 * PreferenceRepository.
 */
public final class VoteTransactionInteractFactory implements Factory<TransactionInteract> {
    private final VoteViewModelModule module;
    private final Provider<TransactionRepository> repositoryProvider;
    /**
     * Although it is named nodeDataSourceProvider, this field supplies the PreferenceRepository.
     */
    private final Provider<PreferenceRepository> nodeDataSourceProvider;

    public VoteTransactionInteractFactory(VoteViewModelModule module,
                                  Provider<TransactionRepository> repositoryProvider,
                                  Provider<PreferenceRepository> nodeDataSourceProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert nodeDataSourceProvider != null;
        this.nodeDataSourceProvider = nodeDataSourceProvider;
    }

    @Override
    public TransactionInteract get() {
        // The TransactionRepository is fetched before the PreferenceRepository, matching the
        // module's parameter order. If either provider throws, no TransactionInteract is built.
        return Preconditions.checkNotNull(
                module.provideTransactionInteract(repositoryProvider.get(), nodeDataSourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only wires the providers; nothing is fetched until get() is called.
     */
    public static Factory<TransactionInteract> create(VoteViewModelModule module,
                                                      Provider<TransactionRepository> repositoryProvider,
                                                      Provider<PreferenceRepository> nodeDataSourceProvider) {
        return new VoteTransactionInteractFactory(module, repositoryProvider, nodeDataSourceProvider);
    }
}
