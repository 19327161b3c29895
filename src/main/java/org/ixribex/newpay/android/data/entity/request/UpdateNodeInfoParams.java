/*
 * Holds the signed node-information update body, with the same fields as the candidate request
 * minus tx. Each value is copied unchanged into a field that Gson writes under its annotated key.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

public class UpdateNodeInfoParams {

    @SerializedName("node_id")
    public String nodeId;
    @SerializedName("newid")
    public String newid;
    @SerializedName("url")
    public String url;
    @SerializedName("summary")
    public String summary;
    @SerializedName("country")
    public String country;

    @SerializedName("sign_message")
    public String signMessage;
    @SerializedName("sign_r")
    public String signR;
    @SerializedName("sign_s")
    public String signS;


    /**
     * Assigns all eight arguments as given, without checks.
     */
    public UpdateNodeInfoParams(String nodeId, String newid, String url, String summary,
                                String country, String signMessage, String signR, String signS) {
        this.nodeId = nodeId;
        this.newid = newid;
        this.url = url;
        this.summary = summary;
        this.country = country;
        this.signMessage = signMessage;
        this.signR = signR;
        this.signS = signS;
    }

    /**
     * Prints signMessage under the label signMessageWithKey.
     */
    @Override
    public String toString() {
        return "UpdateNodeInfoParams{" +
                "nodeId='" + nodeId + '\'' +
                ", newid='" + newid + '\'' +
                ", url='" + url + '\'' +
                ", summary='" + summary + '\'' +
                ", country='" + country + '\'' +
                ", signMessageWithKey='" + signMessage + '\'' +
                ", signR='" + signR + '\'' +
                ", signS='" + signS + '\'' +
                '}';
    }
}
