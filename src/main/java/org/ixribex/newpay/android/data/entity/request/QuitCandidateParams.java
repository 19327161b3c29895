/*
 * Holds the five strings of a candidate withdrawal: which node, which NewID, and a signature, as r
 * and s, over signMessage. The constructor copies them as given.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the request to quit as a node candidate (node/quit/), signed like UpdateNodeInfoParams.
 */
public class QuitCandidateParams {

    @SerializedName("node_id")
    public String nodeId;
    @SerializedName("newid")
    public String newid;

    @SerializedName("sign_message")
    public String signMessage;
    @SerializedName("sign_r")
    public String signR;
    @SerializedName("sign_s")
    public String signS;

    /**
     * The order is nodeId, newid, then the message before its two signature halves; all are
     * Strings, so a swapped pair still compiles.
     */
    public QuitCandidateParams(String nodeId, String newid, String signMessage, String signR, String signS) {
        this.nodeId = nodeId;
        this.newid = newid;
        this.signMessage = signMessage;
        this.signR = signR;
        this.signS = signS;
    }

    @Override
    public String toString() {
        return "QuitCandidateParams{" +
                "nodeId='" + nodeId + '\'' +
                ", newid='" + newid + '\'' +
                ", signMessage='" + signMessage + '\'' +
                ", signR='" + signR + '\'' +
                ", signS='" + signS + '\'' +
                '}';
    }
}
