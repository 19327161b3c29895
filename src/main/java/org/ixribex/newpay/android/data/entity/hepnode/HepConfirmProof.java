package org.ixribex.newpay.android.data.entity.hepnode;

import com.google.gson.annotations.SerializedName;

/**
 * Confirms a proof submission: the NewID's signature (r and s as hex) over signMessage, a fresh
 * nonce, plus the uuid of the proof request being answered.
 */
public class HepConfirmProof {

    @SerializedName("newid")
    public String newid;
    @SerializedName("sign_r")
    public String signR;
    @SerializedName("sign_s")
    public String signS;
    @SerializedName("sign_message")
    public String signMessage;
    @SerializedName("uuid")
    public String uuid;

    public HepConfirmProof(String newid, String signR, String signS, String signMessage, String uuid) {
        this.newid = newid;
        this.signR = signR;
        this.signS = signS;
        this.signMessage = signMessage;
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "HepConfirmProof{" +
                "newid='" + newid + '\'' +
                ", signR='" + signR + '\'' +
                ", signS='" + signS + '\'' +
                ", signMessage='" + signMessage + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
