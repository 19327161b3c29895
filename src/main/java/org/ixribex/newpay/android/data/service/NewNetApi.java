/*
 * Declares the low-level Retrofit calls behind NewNetClient. The GET lookups fill a hash into the
 * path and attach a caller-supplied query map. The POST submissions take a full target through
 * @Url instead of a fixed path. Every method yields a Retrofit Response, so the HTTP status and
 * headers reach the caller rather than turning non-2xx replies into stream errors.
 */
package org.ixribex.newpay.android.data.service;

import java.util.Map;

import io.reactivex.Observable;

import org.ixribex.newpay.android.data.entity.hepnode.ConfirmPayResponse;
import org.ixribex.newpay.android.data.entity.hepnode.ConfirmProofResponse;
import org.ixribex.newpay.android.data.entity.hepnode.HepProfile;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetAuth;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetPay;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetProofSubmit;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface NewNetApi {

    /**
     * Each entry of the query map becomes a URL query parameter, and Retrofit rejects a map that
     * contains a null key or value.
     */
    @GET("newnet/caches/auth/{auth_hash}/")
    Observable<Response<NewNetAuth>> getNewNetAuth(@Path("auth_hash") String authHash,  @QueryMap Map<String, String> query);

    @POST()
    Observable<Response<String>> submitProfile(@Url String url, @Body HepProfile profile);

    @POST()
    Observable<Response<String>> submitPayConfirm(@Url String url, @Body ConfirmPayResponse confirmPayResponse);

    @POST()
    Observable<Response<String>> submitProofConfirm(@Url String url, @Body ConfirmProofResponse confirmProofResponse);

    @GET("newnet/caches/pay/{pay_hash}/")
    Observable<Response<NewNetPay>> getNewNetPay(@Path("pay_hash") String payHash, @QueryMap Map<String, String> query);

    /**
     * Unlike the two cache lookups, this path sits under proofs/ rather than newnet/caches/.
     */
    @GET("proofs/{proof_hash}/")
    Observable<Response<NewNetProofSubmit>> getProofSubmit(@Path("proof_hash") String proofHash, @QueryMap Map<String, String> query);

}
