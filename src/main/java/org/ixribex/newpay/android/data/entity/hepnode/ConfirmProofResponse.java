package org.ixribex.newpay.android.data.entity.hepnode;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * The proof confirmation returned by the backend, passed on unchanged: posted to the DApp's proof
 * callback or returned to the calling app as JSON. Like ConfirmPayResponse it is kept as the JSON
 * object itself, so Gson writes it back exactly as it was read.
 */
public class ConfirmProofResponse extends LinkedHashMap<String, JsonElement> {

    public ConfirmProofResponse() {
    }
}
