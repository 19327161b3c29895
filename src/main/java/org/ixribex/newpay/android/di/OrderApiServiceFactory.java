package org.ixribex.newpay.android.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.service.OrderApiService;

/**
 * Dagger factory for OrderApiService, built from the shared client and Gson providers.
 */
public final class OrderApiServiceFactory implements Factory<OrderApiService> {

    private final AppModule2 module;

    private final Provider<okhttp3.x> client;

    private final Provider<Gson> gson;

    @Override
    public OrderApiService get() {
        return provideOrderApiService();
    }

    public OrderApiServiceFactory(AppModule2 module, Provider<okhttp3.x> client, Provider<Gson> gson) {
        // These asserts are active only with assertions enabled, so in a release build a null is
        // found only when get() runs.
        assert module != null;
        this.module = module;
        assert client != null;
        this.client = client;
        assert gson != null;
        this.gson = gson;
    }

    public OrderApiService provideOrderApiService() {
        // If provideOrderApiService returns null, this throws NullPointerException carrying the
        // message below.
        return Preconditions.checkNotNull(module.provideOrderApiService(client.get(), gson.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OrderApiService> create(AppModule2 module, Provider<okhttp3.x> client, Provider<Gson> gson) {
        return new OrderApiServiceFactory(module, client, gson);
    }
}
