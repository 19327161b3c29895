/*
 * Asks a given RPC node, not the current network's, for its gas price by posting a fixed
 * eth_gasPrice request through the shared OkHttpClient. The reply is parsed as a Gson JsonObject.
 * A "result" hex quantity becomes a BigInteger; any other reply becomes an IOException that
 * carries the node's error message when it sends one.
 */
package org.ixribex.newpay.android.data.service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.io.IOException;
import java.math.BigInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.web3j.utils.Numeric;

/**
 * Posts the JSON-RPC request itself and reads the answer with Gson. The call runs on the
 * subscribing thread.
 */
public class GasPriceServiceImpl implements GasPriceService {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The body never changes, so the request id is always 1; only one request is sent per call.
     */
    private static final String GAS_PRICE_REQUEST = "{\"jsonrpc\":\"2.0\",\"method\":\"eth_gasPrice\",\"params\":[],\"id\":1}";

    private final OkHttpClient httpClient;
    private final Gson gson;

    public GasPriceServiceImpl(OkHttpClient httpClient, Gson gson) {
        this.httpClient = httpClient;
        this.gson = gson;
    }

    @Override
    public Single<BigInteger> getGasPrice(String rpcServerUrl) {
        return Single.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(rpcServerUrl)
                    .post(RequestBody.create(JSON, GAS_PRICE_REQUEST))
                    .build();
            // try-with-resources closes the response even when parsing or decoding throws.
            try (Response response = httpClient.newCall(request).execute()) {
                JsonObject answer = gson.fromJson(response.body().string(), JsonObject.class);
                // Three failures land here: an empty body, which Gson reads as null; a reply with
                // no "result"; and a JSON null result.
                if (answer == null || !answer.has("result") || answer.get("result").isJsonNull()) {
                    throw new IOException(answer != null && answer.has("error")
                            ? answer.getAsJsonObject("error").get("message").getAsString()
                            : "No gas price from " + rpcServerUrl);
                }
                // The result is a 0x-prefixed hex quantity; for example, "0x4a817c800" decodes to
                // 20000000000.
                return Numeric.decodeQuantity(answer.get("result").getAsString());
            }
        });
    }
}
