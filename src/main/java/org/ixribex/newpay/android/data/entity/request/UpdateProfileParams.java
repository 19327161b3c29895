package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Profile name change, signed by the NewID. All fields are Strings because the object is flattened
 * into a String map and sent as multipart parts.
 */
public class UpdateProfileParams {

    @SerializedName("newid")
    public String newid;
    @SerializedName("name")
    public String name;
    @SerializedName("sign_message")
    public String signMessage;
    @SerializedName("sign_r")
    public String signR;
    @SerializedName("sign_s")
    public String signS;

    public UpdateProfileParams(String newid, String name, String signMessage, String signR,
                               String signS) {
        this.newid = newid;
        this.name = name;
        this.signMessage = signMessage;
        this.signR = signR;
        this.signS = signS;
    }

    @Override
    public String toString() {
        return "UpdateProfileParams{" +
                "newid='" + newid + '\'' +
                ", name='" + name + '\'' +
                ", signMessage='" + signMessage + '\'' +
                ", signR='" + signR + '\'' +
                ", signS='" + signS + '\'' +
                '}';
    }
}
