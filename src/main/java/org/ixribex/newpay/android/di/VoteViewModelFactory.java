/*
 * Builds VoteViewModel through VoteViewModelModule.provideVoteViewModel from four providers: the
 * current-wallet, gas-estimate, transaction and navigator helpers. The sibling factories
 * VoteCurrentWalletInteractFactory, VoteGasEstimateInteractFactory, VoteTransactionInteractFactory
 * and VoteDappNavigatorFactory produce exactly these four types from the same module. Each get()
 * queries all four providers and returns a new view model, so two injections never share one
 * through this factory.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.router.DappNavigator;
import org.ixribex.newpay.android.viewmodels.VoteViewModel;

public final class VoteViewModelFactory implements Factory<VoteViewModel> {
    private final VoteViewModelModule module;
    /**
     * marketDataProvider supplies the CurrentWalletInteract and contactLoaderProvider supplies the
     * GasEstimateInteract; the names do not reflect those types.
     */
    private final Provider<CurrentWalletInteract> marketDataProvider;
    private final Provider<GasEstimateInteract> contactLoaderProvider;
    private final Provider<TransactionInteract> transactionInteractProvider;
    private final Provider<DappNavigator> dappNavigatorProvider;

    public VoteViewModelFactory(VoteViewModelModule module,
                                                       Provider<CurrentWalletInteract> marketDataProvider,
                                                       Provider<GasEstimateInteract> contactLoaderProvider,
                                                       Provider<TransactionInteract> transactionInteractProvider,
                                                       Provider<DappNavigator> dappNavigatorProvider) {
        assert module != null;
        this.module = module;
        assert marketDataProvider != null;
        this.marketDataProvider = marketDataProvider;
        assert contactLoaderProvider != null;
        this.contactLoaderProvider = contactLoaderProvider;
        assert transactionInteractProvider != null;
        this.transactionInteractProvider = transactionInteractProvider;
        assert dappNavigatorProvider != null;
        this.dappNavigatorProvider = dappNavigatorProvider;
    }

    @Override
    public VoteViewModel get() {
        // Providers are called left to right in the module's parameter order, the wallet helper
        // first and the navigator last. An exception from any of them stops the build before the
        // later providers run.
        return Preconditions.checkNotNull(
                module.provideVoteViewModel(marketDataProvider.get(), contactLoaderProvider.get(), transactionInteractProvider.get(), dappNavigatorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static constructor for the generated component; it performs no lookups.
     */
    public static Factory<VoteViewModel> create(VoteViewModelModule module,
                                                    Provider<CurrentWalletInteract> marketDataProvider,
                                                    Provider<GasEstimateInteract> contactLoaderProvider, Provider<TransactionInteract> transactionInteractProvider, Provider<DappNavigator> dappNavigatorProvider) {
        return new VoteViewModelFactory(module, marketDataProvider, contactLoaderProvider, transactionInteractProvider, dappNavigatorProvider);
    }
}
