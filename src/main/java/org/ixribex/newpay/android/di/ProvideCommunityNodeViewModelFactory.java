/*
 * Produces the CommunityNodeViewModelFactory by gathering six dependencies from their providers
 * and handing them to CommunityNodeModule.provideCommunityNodeViewModel. The helper factories in
 * this package, namely CommunityNodeRepositoryFactory, VoteRepositoryFactory,
 * NodeDataSourceFactory and CommunityNodeGasEstimateInteractFactory, produce four of these
 * provider types. WalletRepository and ProfileStorage must come from elsewhere in the graph. Every
 * get() asks each provider once, so the result is a new factory object built from whatever
 * instances those providers return at that moment.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.NodeInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class ProvideCommunityNodeViewModelFactory implements Factory<CommunityNodeViewModelFactory> {
  private final CommunityNodeModule module;
  private final Provider<NodeInteract> nodeRepositoryProvider;
  /**
   * The field names do not match the types they carry: nodeDataProvider supplies a
   * WalletRepository, serviceProvider a ProfileStorage and walletDataProvider a
   * GasEstimateInteract.
   */
  private final Provider<WalletRepository> nodeDataProvider;
  private final Provider<AccountRepository> voteRepositoryProvider;
  private final Provider<ProfileStorage> serviceProvider;
  private final Provider<TransactionInteract> nodeDataSourceProvider;
  private final Provider<GasEstimateInteract> walletDataProvider;

  public ProvideCommunityNodeViewModelFactory(CommunityNodeModule module,
                                                       Provider<NodeInteract> nodeRepositoryProvider,
                                                       Provider<WalletRepository> nodeDataProvider,
                                                       Provider<AccountRepository> voteRepositoryProvider,
                                                       Provider<ProfileStorage> serviceProvider,
                                                       Provider<TransactionInteract> nodeDataSourceProvider,
                                                       Provider<GasEstimateInteract> walletDataProvider) {
    // Each assert guards one argument, but only when assertions are enabled. With them off, a null
    // provider is accepted here and fails at get().
    assert module != null;
    this.module = module;
    assert nodeRepositoryProvider != null;
    this.nodeRepositoryProvider = nodeRepositoryProvider;
    assert nodeDataProvider != null;
    this.nodeDataProvider = nodeDataProvider;
    assert voteRepositoryProvider != null;
    this.voteRepositoryProvider = voteRepositoryProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert nodeDataSourceProvider != null;
    this.nodeDataSourceProvider = nodeDataSourceProvider;
    assert walletDataProvider != null;
    this.walletDataProvider = walletDataProvider;
  }

  @Override
  public CommunityNodeViewModelFactory get() {
    // Arguments are evaluated left to right, so the providers are queried in the module's
    // parameter order, NodeInteract first and GasEstimateInteract last. If one of them throws, the
    // later providers are never asked and no factory is built.
    return Preconditions.checkNotNull(
            module.provideCommunityNodeViewModel(
                    nodeRepositoryProvider.get(), nodeDataProvider.get(), voteRepositoryProvider.get(), serviceProvider.get(), nodeDataSourceProvider.get(), walletDataProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point the generated component can call to wire the providers. It only constructs
   * this object, so no provider is queried until get().
   */
  public static Factory<CommunityNodeViewModelFactory> create(CommunityNodeModule module,
                                                                                                                        Provider<NodeInteract> nodeRepositoryProvider,
                                                                                                                        Provider<WalletRepository> nodeDataProvider,
                                                                                                                        Provider<AccountRepository> voteRepositoryProvider,
                                                                                                                        Provider<ProfileStorage> serviceProvider,
                                                                                                                        Provider<TransactionInteract> nodeDataSourceProvider,
                                                                                                                        Provider<GasEstimateInteract> walletDataProvider) {
    return new ProvideCommunityNodeViewModelFactory(module, nodeRepositoryProvider, nodeDataProvider, voteRepositoryProvider, serviceProvider, nodeDataSourceProvider, walletDataProvider);
  }
}
