/*
 * Supplies a ProfileViewModelFactory by reading seven providers and passing their values, in a
 * fixed order, to ProfileViewModelModule.provideProfileViewModelFactory. Three inputs are types
 * that ProfileViewModelModule itself provides, TransactionInteract, AccountRepository and
 * GasEstimateInteract; the other four, ApiService, WalletRepository, ProfileStorage and
 * NewNetClient, are types that DataSourceModule provides. The class implements raw Factory, so
 * get() returns Object, while create exposes it as Factory<ProfileViewModelFactory>.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.data.service.NewNetClient;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;

/**
 * Builds a ProfileViewModelFactory through ProfileViewModelModule. Nothing is cached: each get() asks every
 * provider again and calls the module method anew.
 */
public final class ProfileViewModelFactoryFactory implements Factory {
    private final ProfileViewModelModule module;
    private final Provider<ApiService> apiServiceProvider;
    /**
     * Despite the account name, this yields WalletRepository, the second module argument.
     */
    private final Provider<WalletRepository> accountRepositoryProvider;
    private final Provider<ProfileStorage> profileStorageProvider;
    /**
     * Despite the wallet interactor name, this yields TransactionInteract, the fourth argument.
     */
    private final Provider<TransactionInteract> walletInteractorProvider;
    /**
     * Despite the transfer name, this yields AccountRepository, the fifth argument.
     */
    private final Provider<AccountRepository> transferInteractorProvider;
    /**
     * Yields NewNetClient, which DataSourceModule builds as NewNetClientImpl.
     */
    private final Provider<NewNetClient> nodeServiceProvider;
    /**
     * Despite the token name, this yields GasEstimateInteract, the last argument.
     */
    private final Provider<GasEstimateInteract> tokenInteractorProvider;

    @Override
    public Object get() {
        return provideProfileViewModelFactory();
    }

    public ProfileViewModelFactoryFactory(ProfileViewModelModule module, Provider<ApiService> apiServiceProvider, Provider<WalletRepository> accountRepositoryProvider, Provider<ProfileStorage> profileStorageProvider, Provider<TransactionInteract> walletInteractorProvider, Provider<AccountRepository> transferInteractorProvider, Provider<NewNetClient> nodeServiceProvider, Provider<GasEstimateInteract> tokenInteractorProvider) {
        // These assert checks run only when assertions are enabled. Otherwise a null argument is
        // stored and surfaces later as a NullPointerException in provideProfileViewModelFactory.
        assert module != null;
        this.module = module;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert accountRepositoryProvider != null;
        this.accountRepositoryProvider = accountRepositoryProvider;
        assert profileStorageProvider != null;
        this.profileStorageProvider = profileStorageProvider;
        assert walletInteractorProvider != null;
        this.walletInteractorProvider = walletInteractorProvider;
        assert transferInteractorProvider != null;
        this.transferInteractorProvider = transferInteractorProvider;
        assert nodeServiceProvider != null;
        this.nodeServiceProvider = nodeServiceProvider;
        assert tokenInteractorProvider != null;
        this.tokenInteractorProvider = tokenInteractorProvider;
    }

    public ProfileViewModelFactory provideProfileViewModelFactory() {
        // Arguments are read left to right in the module's parameter order: ApiService,
        // WalletRepository, ProfileStorage, TransactionInteract, AccountRepository, NewNetClient,
        // GasEstimateInteract. Because ProfileViewModelModule's bindings are unscoped, each call
        // can also build new interactors, and a null result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideProfileViewModelFactory(this.apiServiceProvider.get(), this.accountRepositoryProvider.get(), this.profileStorageProvider.get(), this.walletInteractorProvider.get(), this.transferInteractorProvider.get(), this.nodeServiceProvider.get(), this.tokenInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProfileViewModelFactory> create(ProfileViewModelModule module, Provider<ApiService> apiServiceProvider, Provider<WalletRepository> accountRepositoryProvider, Provider<ProfileStorage> profileStorageProvider, Provider<TransactionInteract> walletInteractorProvider, Provider<AccountRepository> transferInteractorProvider, Provider<NewNetClient> nodeServiceProvider, Provider<GasEstimateInteract> tokenInteractorProvider) {
        // The static create mirrors the constructor's parameter order; because the providers
        // differ in type argument, the compiler rejects swapped arguments.
        return new ProfileViewModelFactoryFactory(module, apiServiceProvider, accountRepositoryProvider, profileStorageProvider, walletInteractorProvider, transferInteractorProvider, nodeServiceProvider, tokenInteractorProvider);
    }
}
