/*
 * Turns DataSourceModule.provideGasPriceService into a Dagger Factory: each get reads the
 * OkHttpClient and Gson providers and passes both to the module, with nothing cached in between.
 */
package org.ixribex.newpay.android.di;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.service.GasPriceService;

/**
 * Dagger factory for GasPriceService, built from the shared client and Gson providers.
 */
public final class GasPriceServiceFactory implements Factory<GasPriceService> {

    private final DataSourceModule module;

    private final Provider<OkHttpClient> client;

    private final Provider<Gson> gson;

    @Override
    public GasPriceService get() {
        return provideGasPriceService();
    }

    /**
     * Under disabled assertions a null module or provider is accepted here and only fails when
     * provideGasPriceService dereferences it.
     */
    public GasPriceServiceFactory(DataSourceModule module, Provider<OkHttpClient> client, Provider<Gson> gson) {
        assert module != null;
        this.module = module;
        assert client != null;
        this.client = client;
        assert gson != null;
        this.gson = gson;
    }

    public GasPriceService provideGasPriceService() {
        // If provideGasPriceService returns null, this throws NullPointerException carrying the
        // message below.
        return Preconditions.checkNotNull(module.provideGasPriceService(client.get(), gson.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point for the component; it is equivalent to calling the constructor and
     * performs no extra checks.
     */
    public static Factory<GasPriceService> create(DataSourceModule module, Provider<OkHttpClient> client, Provider<Gson> gson) {
        return new GasPriceServiceFactory(module, client, gson);
    }
}
