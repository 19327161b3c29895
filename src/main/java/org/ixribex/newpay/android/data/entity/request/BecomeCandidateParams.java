/*
 * Holds the nine strings of a signed node request and relies on Gson to write each one under the
 * snake_case key in its @SerializedName. Renaming a Java field leaves the JSON unchanged, but
 * editing an annotation changes the key on the wire. Nothing is checked or derived here: the
 * constructor fills every field and toString prints them.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

public class BecomeCandidateParams {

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
    @SerializedName("tx")
    public String tx;
    @SerializedName("sign_message")
    public String signMessage;
    @SerializedName("sign_r")
    public String signR;
    @SerializedName("sign_s")
    public String signS;

    /**
     * Assigns each argument unchanged with no validation, so a null argument leaves that field
     * null.
     */
    public BecomeCandidateParams(String nodeId, String newid, String url, String summary,
                                 String country, String tx, String signMessage, String signR,
                                 String signS) {
        this.nodeId = nodeId;
        this.newid = newid;
        this.url = url;
        this.summary = summary;
        this.country = country;
        this.tx = tx;
        this.signMessage = signMessage;
        this.signR = signR;
        this.signS = signS;
    }

    /**
     * Prints all nine fields in declaration order; signMessage is printed under the label
     * signMessageWithKey, so search log output by that label rather than the field name.
     */
    @Override
    public String toString() {
        return "BecomeCandidateParams{" +
                "nodeId='" + nodeId + '\'' +
                ", newid='" + newid + '\'' +
                ", url='" + url + '\'' +
                ", summary='" + summary + '\'' +
                ", country='" + country + '\'' +
                ", tx='" + tx + '\'' +
                ", signMessageWithKey='" + signMessage + '\'' +
                ", signR='" + signR + '\'' +
                ", signS='" + signS + '\'' +
                '}';
    }
}
