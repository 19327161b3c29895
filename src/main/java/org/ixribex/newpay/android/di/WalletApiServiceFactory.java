/*
 * Exposes WalletApiService to Dagger by calling DataSourceModule.provideRemoteApi with an
 * OkHttpClient and a Gson read from their providers on every get. The module method's name differs
 * from the bound type, so a rename of provideRemoteApi has to be mirrored here.
 */
package org.ixribex.newpay.android.di;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.service.WalletApiService;

public final class WalletApiServiceFactory implements Factory<WalletApiService> {

    private final DataSourceModule module;

    private final Provider<OkHttpClient> client;

    private final Provider<Gson> gson;

    @Override
    public WalletApiService get() {
        return provideWalletApiService();
    }

    /**
     * The asserts apply only when assertions are enabled.
     */
    public WalletApiServiceFactory(DataSourceModule module, Provider<OkHttpClient> client, Provider<Gson> gson) {
        assert module != null;
        this.module = module;
        assert client != null;
        this.client = client;
        assert gson != null;
        this.gson = gson;
    }

    public WalletApiService provideWalletApiService() {
        // client resolves before gson; a null WalletApiService from the module throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideRemoteApi(client.get(), gson.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WalletApiService> create(DataSourceModule module, Provider<OkHttpClient> client, Provider<Gson> gson) {
        return new WalletApiServiceFactory(module, client, gson);
    }
}
