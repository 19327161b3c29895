/*
 * Supplies ApiService to Dagger by passing an OkHttpClient, a Gson and a NetworkRepository,
 * fetched from their providers on each call, to DataSourceModule.provideApiService. Nothing is
 * cached here, so every get resolves all three providers again, and a null result from the module
 * throws.
 */
package org.ixribex.newpay.android.di;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.service.ApiService;

public final class ApiServiceFactory implements Factory<ApiService> {

    private final DataSourceModule module;

    private final Provider<OkHttpClient> client;

    private final Provider<Gson> gson;

    private final Provider<NetworkRepository> repository;

    @Override
    public ApiService get() {
        // Hands off to provideApiService, so both entry points share the same null check.
        return provideApiService();
    }

    /**
     * The asserts run only when assertions are enabled; otherwise a null provider is kept and
     * fails on the first get with NullPointerException.
     */
    public ApiServiceFactory(DataSourceModule module, Provider<OkHttpClient> client, Provider<Gson> gson, Provider<NetworkRepository> repository) {
        assert module != null;
        this.module = module;
        assert client != null;
        this.client = client;
        assert gson != null;
        this.gson = gson;
        assert repository != null;
        this.repository = repository;
    }

    public ApiService provideApiService() {
        // Arguments resolve left to right, so if client.get throws, gson, repository and the
        // module method are never reached.
        return Preconditions.checkNotNull(module.provideApiService(client.get(), gson.get(),(repository.get())), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ApiService> create(DataSourceModule module, Provider<OkHttpClient> client, Provider<Gson> gson, Provider<NetworkRepository> repository) {
        return new ApiServiceFactory(module, client, gson, repository);
    }
}
