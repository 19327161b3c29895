/*
 * Carries a signed vote keyed by node and newid, with optional contract address, transaction and
 * signature parts. Three constructors fill different subsets, and the fields a constructor skips
 * stay null.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

public class VoteParams {
    /**
     * The Java name nodeid differs in case from nodeId in the other classes; the wire key is still
     * node_id.
     */
    @SerializedName("node_id")
    public String nodeid;
    @SerializedName("newid")
    public String newid;
    @SerializedName("contract_address")
    public String contractAddress;
    @SerializedName("tx")
    public String tx;

    @SerializedName("sign_message")
    public String signMessage;
    @SerializedName("sign_r")
    public String signR;
    @SerializedName("sign_s")
    public String signS;

    public VoteParams(String nodeid, String newid, String contractAddress, String tx,
                      String signMessage, String signR, String signS) {
        this.nodeid = nodeid;
        this.newid = newid;
        this.contractAddress = contractAddress;
        this.tx = tx;

        this.signMessage = signMessage;
        this.signR = signR;
        this.signS = signS;
    }

    /**
     * Sets only the two ids; the contract, tx and all signature fields stay null and are omitted
     * from the JSON under Gson's default settings.
     */
    public VoteParams(String nodeid, String newid) {
        this.nodeid = nodeid;
        this.newid = newid;
    }

    /**
     * Fills the ids and signature but leaves contractAddress and tx null.
     */
    public VoteParams(String nodeid, String newid, String signMessage, String signR, String signS) {
        this.nodeid = nodeid;
        this.newid = newid;
        this.signMessage = signMessage;
        this.signR = signR;
        this.signS = signS;
    }

    @Override
    public String toString() {
        return "VoteParams{" +
                "nodeid='" + nodeid + '\'' +
                ", newid='" + newid + '\'' +
                ", contractAddress='" + contractAddress + '\'' +
                ", tx='" + tx + '\'' +
                ", signMessageWithKey='" + signMessage + '\'' +
                ", signR='" + signR + '\'' +
                ", signS='" + signS + '\'' +
                '}';
    }
}
