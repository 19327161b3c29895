/*
 * Declares Dagger bindings built from the App: its Context, a Gson from ResourceUtils, an
 * OkHttpClient with AppInterceptor, a preference repository and a Picasso. Context feeds the
 * repository and Picasso, and the client feeds Picasso.
 */
package org.ixribex.newpay.android.di;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.PreferenceRepositoryImpl;
import org.ixribex.newpay.android.utils.AppInterceptor;
import org.ixribex.newpay.android.utils.ResourceUtils;

@Module
class AndroidModule {

    @Provides
    Context provideContext(App application) {
        // Hands out the application context instead of the App object passed in.
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return ResourceUtils.getGson();
    }

    @Provides
    @Singleton
    OkHttpClient provideHttpClient() {
        // Every request made with this client passes through AppInterceptor.
        return new OkHttpClient.Builder().addInterceptor(new AppInterceptor()).build();
    }

    @Provides
    @Singleton
    PreferenceRepository providePreferenceRepository(Context context) {
        return new PreferenceRepositoryImpl(context);
    }

    @Provides
    @Singleton
    Picasso providePicasso(Context context, OkHttpClient httpClient) {
        // Picasso downloads images with the injected OkHttpClient, so those requests also pass
        // AppInterceptor.
        OkHttp3Downloader downloader = new OkHttp3Downloader(httpClient);
        return new Picasso.Builder(context).downloader(downloader).build();
    }
}
