/*
 * Supplies the NetworkRepository by taking a WalletRepository and a WalletApiService from their
 * providers and passing them to DataSourceModule.provideNetworkRepository. Several other factories
 * here take a Provider<NetworkRepository> as one of their inputs.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.WalletApiService;

public final class NetworkRepositoryFactory implements Factory {
    private final DataSourceModule module;
    /**
     * Despite the account name, this provider yields the WalletRepository that is passed first to
     * the module.
     */
    private final Provider<WalletRepository> accountRepositoryProvider;
    /**
     * Yields the WalletApiService, which DataSourceModule binds to RemoteApiImpl.
     */
    private final Provider<WalletApiService> remoteApiProvider;

    @Override
    public Object get() {
        return provideNetworkRepository();
    }

    public NetworkRepositoryFactory(DataSourceModule module, Provider<WalletRepository> accountRepositoryProvider, Provider<WalletApiService> remoteApiProvider) {
        assert module != null;
        this.module = module;
        assert accountRepositoryProvider != null;
        this.accountRepositoryProvider = accountRepositoryProvider;
        assert remoteApiProvider != null;
        this.remoteApiProvider = remoteApiProvider;
    }

    /**
     * The order, WalletRepository then WalletApiService, matches provideNetworkRepository. Each
     * call creates a new NetworkRepositoryImpl, and a null result throws NullPointerException.
     */
    public NetworkRepository provideNetworkRepository() {
        // The WalletRepository provider is read before the API provider because Java evaluates
        // arguments left to right.
        return Preconditions.checkNotNull(module.provideNetworkRepository(this.accountRepositoryProvider.get(), this.remoteApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NetworkRepository> create(DataSourceModule module, Provider<WalletRepository> accountRepositoryProvider, Provider<WalletApiService> remoteApiProvider) {
        return new NetworkRepositoryFactory(module, accountRepositoryProvider, remoteApiProvider);
    }
}
