/*
 * Carries a signed newid request made of the id and the three parts of its signature.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

public class RequestNewidParams {
    @SerializedName("newid")
    public String newid;
    @SerializedName("sign_r")
    public String signR;
    @SerializedName("sign_s")
    public String signS;
    /**
     * The Java name is message, but the JSON key is sign_message; keep the annotation if the field
     * is renamed.
     */
    @SerializedName("sign_message")
    public String message;

    public RequestNewidParams(String newid, String signR, String signS, String message) {
        this.newid = newid;
        this.signR = signR;
        this.signS = signS;
        this.message = message;
    }
}
