package org.ixribex.newpay.android.data.service;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.utils.RequestSigner;

/**
 * Adds the signed common parameters of the backend (os, version, device id and info, app key,
 * language, timezone, channel, timestamp, nonce and their sign) to every request as headers.
 * They are built again for each request, so every request carries a fresh timestamp and nonce.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Map<String, String> params = new HashMap<>();
        RequestSigner.addSignedParams(App.getContext(), params);

        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.header(param.getKey(), param.getValue());
        }
        return chain.proceed(builder.build());
    }
}
