/*
 * Supplies a ChainService by taking an OkHttpClient, a Gson and a NetworkRepository from their
 * providers and passing them to DataSourceModule.provideChainService. get() and
 * provideChainService return the same value, and create is a static shortcut to the constructor.
 */
package org.ixribex.newpay.android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.service.ChainService;

public final class ChainServiceFactory implements Factory {
    private final DataSourceModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Gson> gsonProvider;
    /**
     * Despite its name, this provider yields the NetworkRepository, which is passed as the third
     * argument of provideChainService.
     */
    private final Provider<NetworkRepository> credentialRepositoryProvider;

    @Override
    public Object get() {
        return provideChainService();
    }

    public ChainServiceFactory(DataSourceModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider, Provider<NetworkRepository> credentialRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert credentialRepositoryProvider != null;
        this.credentialRepositoryProvider = credentialRepositoryProvider;
    }

    public ChainService provideChainService() {
        // Java evaluates the three get() calls left to right, so the client is fetched first;
        // checkNotNull throws NullPointerException with the given message if the module returns
        // null.
        return Preconditions.checkNotNull(module.provideChainService(this.okHttpClientProvider.get(), this.gsonProvider.get(), this.credentialRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChainService> create(DataSourceModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider, Provider<NetworkRepository> credentialRepositoryProvider) {
        return new ChainServiceFactory(module, okHttpClientProvider, gsonProvider, credentialRepositoryProvider);
    }
}
