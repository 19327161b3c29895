/*
 * Assembles a SendViewModelFactory for Dagger from nine providers: two navigators, three
 * interactors, DappRepository, WalletRepository, BalanceInteract and ApiService. On every get it
 * resolves all nine and hands them to ViewModelModule.provideSendViewModelFactory, which passes
 * them unchanged to the SendViewModelFactory constructor. When the providers are backed by
 * ViewModelModule's bindings, one get can build a sizeable object graph, since BalanceInteract
 * alone needs WalletRepository2, NetworkRepository and WalletRepository.
 */
package org.ixribex.newpay.android.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.DappRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.navigation.DappNavigator;
import org.ixribex.newpay.android.navigation.ScanNavigator;
import org.ixribex.newpay.android.viewmodels.SendViewModelFactory;

public final class SendViewModelFactoryFactory implements Factory<SendViewModelFactory> {

    private final ViewModelModule module;

    /**
     * ScanNavigator is the first argument to provideSendViewModelFactory and therefore the first
     * provider resolved.
     */
    private final Provider<ScanNavigator> scanNavigator;

    private final Provider<DappNavigator> dappNavigator;

    private final Provider<CurrentWalletInteract> currentWalletInteract;

    private final Provider<GasEstimateInteract> gasEstimateInteract;

    private final Provider<TransactionInteract> transactionInteract;

    private final Provider<DappRepository> dappRepository;

    /**
     * Passed to the module parameter named repository, seventh of nine.
     */
    private final Provider<WalletRepository> walletRepository;

    /**
     * BalanceInteract itself takes a WalletRepository, so the graph reaches WalletRepository
     * through two paths; whether both see one instance depends on how that binding is scoped.
     */
    private final Provider<BalanceInteract> balanceInteract;

    private final Provider<ApiService> apiService;

    @Override
    public SendViewModelFactory get() {
        return provideSendViewModelFactory();
    }

    /**
     * The constructor takes providers in the same order as the module method, and create forwards
     * them positionally, so adding a dependency means changing the module signature, this
     * constructor, create and provideSendViewModelFactory together.
     */
    public SendViewModelFactoryFactory(ViewModelModule module, Provider<ScanNavigator> scanNavigator, Provider<DappNavigator> dappNavigator, Provider<CurrentWalletInteract> currentWalletInteract, Provider<GasEstimateInteract> gasEstimateInteract, Provider<TransactionInteract> transactionInteract, Provider<DappRepository> dappRepository, Provider<WalletRepository> walletRepository, Provider<BalanceInteract> balanceInteract, Provider<ApiService> apiService) {
        // Each assert runs only with assertions enabled; a null provider is otherwise stored and
        // later throws NullPointerException in provideSendViewModelFactory.
        assert module != null;
        this.module = module;
        assert scanNavigator != null;
        this.scanNavigator = scanNavigator;
        assert dappNavigator != null;
        this.dappNavigator = dappNavigator;
        assert currentWalletInteract != null;
        this.currentWalletInteract = currentWalletInteract;
        assert gasEstimateInteract != null;
        this.gasEstimateInteract = gasEstimateInteract;
        assert transactionInteract != null;
        this.transactionInteract = transactionInteract;
        assert dappRepository != null;
        this.dappRepository = dappRepository;
        assert walletRepository != null;
        this.walletRepository = walletRepository;
        assert balanceInteract != null;
        this.balanceInteract = balanceInteract;
        assert apiService != null;
        this.apiService = apiService;
    }

    public SendViewModelFactory provideSendViewModelFactory() {
        // The providers are resolved left to right in the exact order of
        // provideSendViewModelFactory's parameters. An exception in one provider skips the ones
        // after it, and a null factory from the module throws NullPointerException. Dependencies
        // built by the ViewModelModule methods, such as CurrentWalletInteract and BalanceInteract, come back
        // as new instances each time.
        return Preconditions.checkNotNull(module.provideSendViewModelFactory(scanNavigator.get(), (dappNavigator.get()), currentWalletInteract.get(), gasEstimateInteract.get(), transactionInteract.get(), dappRepository.get(), walletRepository.get(), balanceInteract.get(), apiService.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creation path used in place of the constructor; it adds no checks.
     */
    public static Factory<SendViewModelFactory> create(ViewModelModule module, Provider<ScanNavigator> scanNavigator, Provider<DappNavigator> dappNavigator, Provider<CurrentWalletInteract> currentWalletInteract, Provider<GasEstimateInteract> gasEstimateInteract, Provider<TransactionInteract> transactionInteract, Provider<DappRepository> dappRepository, Provider<WalletRepository> walletRepository, Provider<BalanceInteract> balanceInteract, Provider<ApiService> apiService) {
        return new SendViewModelFactoryFactory(module, scanNavigator, dappNavigator, currentWalletInteract, gasEstimateInteract, transactionInteract, dappRepository, walletRepository, balanceInteract, apiService);
    }
}
