package org.ixribex.newpay.android.data.entity.common;

import com.google.gson.annotations.SerializedName;

/**
 * A signed message with the r and s components of its signature, as hex strings. Parsed from a
 * DApp's signature JSON and also built locally; note the constructor order: r, s, then message.
 */
public class SigMessage {

    @SerializedName("sign_message")
    public String message;
    @SerializedName("sign_r")
    public String signR;
    @SerializedName("sign_s")
    public String signS;

    public SigMessage(String signR, String signS, String message) {
        this.signR = signR;
        this.signS = signS;
        this.message = message;
    }

    @Override
    public String toString() {
        return "SigMessage{" +
                "message='" + message + '\'' +
                ", signR='" + signR + '\'' +
                ", signS='" + signS + '\'' +
                '}';
    }
}
