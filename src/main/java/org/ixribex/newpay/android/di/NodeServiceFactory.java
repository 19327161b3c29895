/*
 * Supplies a NewNetClient by passing a NetworkRepository, an OkHttpClient and a Gson from its
 * providers to DataSourceModule.provideNodeService. The product type is NewNetClient, even though
 * the class and method names say node service.
 */
package org.ixribex.newpay.android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.service.NewNetClient;

public final class NodeServiceFactory implements Factory {
    private final DataSourceModule module;
    /**
     * Holds NetworkRepository despite the credential name, and comes first because
     * provideNodeService takes the repository before the client and Gson.
     */
    private final Provider<NetworkRepository> credentialRepositoryProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Gson> gsonProvider;

    @Override
    public Object get() {
        return provideNodeService();
    }

    public NodeServiceFactory(DataSourceModule module, Provider<NetworkRepository> credentialRepositoryProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
        assert module != null;
        this.module = module;
        assert credentialRepositoryProvider != null;
        this.credentialRepositoryProvider = credentialRepositoryProvider;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    public NewNetClient provideNodeService() {
        // Providers are read left to right, first the repository, then the client, then Gson, and
        // a null module result throws NullPointerException with the message shown.
        return Preconditions.checkNotNull(module.provideNodeService(this.credentialRepositoryProvider.get(), this.okHttpClientProvider.get(), this.gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NewNetClient> create(DataSourceModule module, Provider<NetworkRepository> credentialRepositoryProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
        return new NodeServiceFactory(module, credentialRepositoryProvider, okHttpClientProvider, gsonProvider);
    }
}
