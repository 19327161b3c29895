package org.ixribex.newpay.android.data.entity.hepnode;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * The payment confirmation returned by the backend, passed on unchanged: posted to the DApp's
 * pay callback or returned to the calling app as JSON. The app reads none of its fields, so it is
 * kept as the JSON object itself, key by key in the order received, and Gson writes it back
 * exactly as it was read, whatever the backend put in it.
 */
public class ConfirmPayResponse extends LinkedHashMap<String, JsonElement> {

    public ConfirmPayResponse() {
    }
}
