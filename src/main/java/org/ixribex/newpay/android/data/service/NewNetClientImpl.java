/*
 * Implements NewNetClient on top of two Retrofit proxies of NewNetApi, both pointing at the
 * current network's node URL plus "rest/v1/". Both proxies are rebuilt whenever the network
 * repository reports a change. The three GET lookups go through the Gson-converted proxy and carry
 * query parameters from RequestSigner. The three POST submissions go through the proxy built on
 * ApiConverterFactory. Every call is lifted through a ResponseTransformer made with the injected
 * Gson, which turns the Response<T> stream into the bare T that the interface returns.
 */
package org.ixribex.newpay.android.data.service;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.data.entity.common.NetworkInfo;
import org.ixribex.newpay.android.data.entity.hepnode.ConfirmPayResponse;
import org.ixribex.newpay.android.data.entity.hepnode.ConfirmProofResponse;
import org.ixribex.newpay.android.data.entity.hepnode.HepProfile;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetAuth;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetPay;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetProofSubmit;
import org.ixribex.newpay.android.data.network.ApiConverterFactory;
import org.ixribex.newpay.android.data.network.ResponseTransformer;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.utils.RequestSigner;
import org.ixribex.newpay.android.utils.ResourceUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewNetClientImpl implements NewNetClient {

    private final OkHttpClient httpClient;
    private final Gson gson;
    /**
     * These fields are not final because configureUrls replaces both on every network change.
     * Calls made after a change use the new proxies.
     */
    private NewNetApi api, converterApi;

    public NewNetClientImpl(NetworkRepository networkRepository, OkHttpClient httpClient, Gson gson) {
        this.httpClient = httpClient;
        this.gson = gson;

        // register for network changes
        networkRepository.addListener(this::configureUrls);

        // Filling both proxies directly from the current network makes the client usable as soon
        // as the constructor returns, whenever the listener first fires.
        configureUrls(networkRepository.getCurrentNetwork());
    }

    /**
     * hepNodeUrl is concatenated as is, so it must already end with a slash for "rest/v1/" to form
     * new path segments. The result always ends with "/", which Retrofit requires of a base URL.
     */
    private void configureUrls(NetworkInfo networkInfo) {
        // Same base URL and API, built once per converter
        createGsonApi(networkInfo.hepNodeUrl + "rest/v1/");
        createConverterApi(networkInfo.hepNodeUrl + "rest/v1/");
    }

    /**
     * Responses from the GET lookups are parsed with the injected Gson through
     * GsonConverterFactory.
     */
    private void createGsonApi(String baseURL) {
        api = new Retrofit.Builder()
                .baseUrl(baseURL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NewNetApi.class);
    }

    /**
     * Request bodies and the Response<String> results of the submit calls go through
     * ApiConverterFactory, which is built on ResourceUtils.getGson() rather than the injected
     * Gson.
     */
    private void createConverterApi(String baseURL) {
        converterApi = new Retrofit.Builder()
                .baseUrl(baseURL)
                .client(httpClient)
                .addConverterFactory(ApiConverterFactory.create(ResourceUtils.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NewNetApi.class);
    }

    @Override
    public Observable<NewNetAuth> getNewNetAuth(String authHash) {
        // The signed query map is built when this method is called, not when the stream is
        // subscribed. Each call therefore gets a fresh map, but resubscribing the same Observable
        // reuses it.
        return api.getNewNetAuth(authHash, RequestSigner.buildSignedHepParams())
                .lift(createGsonOperator(gson));
    }

    @Override
    public Observable<NewNetPay> getNewNetPay(String payHash) {
        return api.getNewNetPay(payHash, RequestSigner.buildSignedHepParams())
                .lift(createGsonOperator(gson));
    }

    @Override
    public Observable<NewNetProofSubmit> getProofSubmit(String proofHash) {
        return api.getProofSubmit(proofHash, RequestSigner.buildSignedHepParams())
                .lift(createGsonOperator(gson));
    }

    @Override
    public Observable<String> submitProfile(String url, HepProfile profile) {
        // The submit calls send no signed query map; only the given url and body reach the server.
        return converterApi.submitProfile(url, profile)
                .lift(createGsonOperator(gson));
    }

    @Override
    public Observable<String> submitPayConfirm(String url, ConfirmPayResponse confirmPayResponse) {
        return converterApi.submitPayConfirm(url, confirmPayResponse)
                .lift(createGsonOperator(gson));
    }

    @Override
    public Observable<String> submitProofConfirm(String url, ConfirmProofResponse confirmProofResponse) {
        return converterApi.submitProofConfirm(url, confirmProofResponse)
                .lift(createGsonOperator(gson));
    }

    /**
     * T1 is inferred at each lift site, so one helper serves all six return types. Each call
     * creates a new transformer instance.
     */
    @NonNull
    private static <T1> ResponseTransformer<T1> createGsonOperator(Gson gson) {
        return new ResponseTransformer<>(gson);
    }
}
