/*
 * Supplies a RedPocketViewModelFactory by reading four providers and passing their values to
 * RedPocketModule.provideRedPocketViewModel. Though named a Provider, it is a Factory like the
 * other classes here, implemented as a raw type, so get() returns Object while create returns
 * Factory<RedPocketViewModelFactory>. Nothing is cached between calls.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.RedPocketInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModelFactory;

/**
 * Field names differ from their types: walletInteractorProvider holds TransactionInteract,
 * accountRepositoryProvider holds WalletRepository, and tokenInteractorProvider holds
 * GasEstimateInteract.
 */
public final class RedPocketViewModelFactoryProvider implements Factory {
    private final RedPocketModule module;
    /**
     * Yields RedPocketInteract, the first module argument, which RedPocketModule itself provides
     * from an ApiService.
     */
    private final Provider<RedPocketInteract> redPocketInteractorProvider;
    private final Provider<TransactionInteract> walletInteractorProvider;
    private final Provider<WalletRepository> accountRepositoryProvider;
    private final Provider<GasEstimateInteract> tokenInteractorProvider;

    @Override
    public Object get() {
        // Callers receive an Object and must cast it to RedPocketViewModelFactory unless they use
        // the typed factory returned by create.
        return provideRedPocketViewModel();
    }

    public RedPocketViewModelFactoryProvider(RedPocketModule module, Provider<RedPocketInteract> redPocketInteractorProvider, Provider<TransactionInteract> walletInteractorProvider, Provider<WalletRepository> accountRepositoryProvider, Provider<GasEstimateInteract> tokenInteractorProvider) {
        // When assertions are disabled, a null argument gets past these asserts and fails only
        // later inside provideRedPocketViewModel.
        assert module != null;
        this.module = module;
        assert redPocketInteractorProvider != null;
        this.redPocketInteractorProvider = redPocketInteractorProvider;
        assert walletInteractorProvider != null;
        this.walletInteractorProvider = walletInteractorProvider;
        assert accountRepositoryProvider != null;
        this.accountRepositoryProvider = accountRepositoryProvider;
        assert tokenInteractorProvider != null;
        this.tokenInteractorProvider = tokenInteractorProvider;
    }

    public RedPocketViewModelFactory provideRedPocketViewModel() {
        // Providers are read in module parameter order: RedPocketInteract, TransactionInteract,
        // WalletRepository, GasEstimateInteract. Since the interactor bindings are unscoped, each
        // call can produce new interactors, and a null result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideRedPocketViewModel(this.redPocketInteractorProvider.get(), this.walletInteractorProvider.get(), this.accountRepositoryProvider.get(), this.tokenInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RedPocketViewModelFactory> create(RedPocketModule module, Provider<RedPocketInteract> redPocketInteractorProvider, Provider<TransactionInteract> walletInteractorProvider, Provider<WalletRepository> accountRepositoryProvider, Provider<GasEstimateInteract> tokenInteractorProvider) {
        return new RedPocketViewModelFactoryProvider(module, redPocketInteractorProvider, walletInteractorProvider, accountRepositoryProvider, tokenInteractorProvider);
    }
}
