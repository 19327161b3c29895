package org.ixribex.newpay.android.utils;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.AppConfig;

/**
 * Names the app on every request of the shared client: os, app version, channel and language as
 * headers, the unsigned part of RequestSigner's common parameters. The shared client also reaches
 * chain nodes, image hosts and dapp callbacks, so no device id or signature goes out here; the
 * backend client adds the signed set through HeaderInterceptor.
 */
public class AppInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Context context = App.getContext();
        Request request = chain.request().newBuilder()
                .header("os", "android")
                .header("version", PackageUtils.getPackageInfo(context).versionCode + "")
                .header("channel", AppConfig.CHANNEL)
                .header("language", context.getResources().getConfiguration().locale.getLanguage())
                .build();
        return chain.proceed(request);
    }
}
