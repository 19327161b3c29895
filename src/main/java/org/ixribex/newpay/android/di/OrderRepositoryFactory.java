/*
 * Builds an OrderRepository on each get by resolving four providers, an OkHttpClient, a
 * NetworkRepository, a GasPriceService and a NonceStore, and passing them in that order to
 * DataSourceModule.provideOrderRepository. The factory holds no instance of its own, so any
 * sharing of the repository or its inputs comes from the providers supplied at construction.
 */
package org.ixribex.newpay.android.di;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.repository.NonceStore;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.OrderRepository;
import org.ixribex.newpay.android.data.service.GasPriceService;

/**
 * Dagger factory for OrderRepository. It depends on GasPriceService and NonceStore, so those
 * factories must already be wired into the component.
 */
public final class OrderRepositoryFactory implements Factory<OrderRepository> {

    private final DataSourceModule module;

    private final Provider<OkHttpClient> client;

    private final Provider<NetworkRepository> networkRepository;

    /**
     * Yields the GasPriceService passed as the third module argument.
     */
    private final Provider<GasPriceService> orderApiService;

    /**
     * Yields the NonceStore passed as the fourth and last module argument.
     */
    private final Provider<NonceStore> localRepository;

    @Override
    public OrderRepository get() {
        return provideOrderRepository();
    }

    public OrderRepositoryFactory(DataSourceModule module, Provider<OkHttpClient> client, Provider<NetworkRepository> networkRepository, Provider<GasPriceService> orderApiService, Provider<NonceStore> localRepository) {
        assert module != null;
        this.module = module;
        assert client != null;
        this.client = client;
        assert networkRepository != null;
        this.networkRepository = networkRepository;
        assert orderApiService != null;
        this.orderApiService = orderApiService;
        assert localRepository != null;
        this.localRepository = localRepository;
    }

    public OrderRepository provideOrderRepository() {
        // A failure in any provider stops evaluation before provideOrderRepository runs; a null
        // result throws NullPointerException with the fixed message.
        return Preconditions.checkNotNull(module.provideOrderRepository(client.get(), networkRepository.get(), orderApiService.get(), localRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Mirrors the constructor argument for argument.
     */
    public static Factory<OrderRepository> create(DataSourceModule module, Provider<OkHttpClient> client, Provider<NetworkRepository> networkRepository, Provider<GasPriceService> orderApiService, Provider<NonceStore> localRepository) {
        return new OrderRepositoryFactory(module, client, networkRepository, orderApiService, localRepository);
    }
}
