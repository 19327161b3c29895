package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.NodeInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

/**
 * Supplies the community-node view-model factory and its data helpers. ApiService, ProfileStorage
 * and the repositories have to come from a parent component.
 */
@Module
public class CommunityNodeModule {
    /**
     * The six dependencies are passed in the same order the constructor takes them. The parameter
     * names do not match the types, so go by the type when wiring.
     */
    @Provides
    public CommunityNodeViewModelFactory provideCommunityNodeViewModel(
            NodeInteract nodeRepository,
            WalletRepository nodeData,
            AccountRepository voteRepository,
            ProfileStorage voteService,
            TransactionInteract nodeDataSource,
            GasEstimateInteract walletData) {
        return new CommunityNodeViewModelFactory(nodeRepository, nodeData, voteRepository,
                voteService, nodeDataSource, walletData);
    }

    @Provides
    public NodeInteract provideNodeRepository(ApiService nodeService) {
        return new NodeInteract(nodeService);
    }

    @Provides
    public AccountRepository provideVoteRepository(ApiService voteService) {
        return new AccountRepository(voteService);
    }

    /**
     * TransactionInteract is built here from TransactionRepository alone. VoteViewModelModule builds
     * it with a PreferenceRepository as well, so the two bindings give differently configured
     * instances.
     */
    @Provides
    public TransactionInteract provideNodeDataSource(TransactionRepository nodeDataSource) {
        return new TransactionInteract(nodeDataSource);
    }

    @Provides
    public GasEstimateInteract provideGasEstimateInteract(WalletRepository2 walletRepository) {
        return new GasEstimateInteract(walletRepository);
    }
}
