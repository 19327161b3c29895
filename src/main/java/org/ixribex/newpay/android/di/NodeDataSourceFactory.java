/*
 * Bridges CommunityNodeModule.provideNodeDataSource into the generated graph, where
 * ProvideCommunityNodeViewModelFactory can take it as its TransactionInteract provider. It is
 * separate from VoteTransactionInteractFactory, which builds the same type through
 * VoteViewModelModule with an extra PreferenceRepository.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;

/**
 * Hands out TransactionInteract from CommunityNodeModule, built from TransactionRepository alone,
 * with a new instance on every get().
 */
public final class NodeDataSourceFactory implements Factory<TransactionInteract> {
  private final CommunityNodeModule module;
  private final Provider<TransactionRepository> repositoryProvider;

  public NodeDataSourceFactory(CommunityNodeModule module,
                               Provider<TransactionRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TransactionInteract get() {
    // repositoryProvider.get() runs before the module call, so a failure while fetching the
    // repository is thrown here before any TransactionInteract is built.
    return Preconditions.checkNotNull(
            module.provideNodeDataSource(repositoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransactionInteract> create(CommunityNodeModule module,
                                                               Provider<TransactionRepository> repositoryProvider) {
    return new NodeDataSourceFactory(module, repositoryProvider);
  }
}
