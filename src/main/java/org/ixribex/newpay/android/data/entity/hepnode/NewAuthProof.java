package org.ixribex.newpay.android.data.entity.hepnode;

import com.google.gson.annotations.SerializedName;

/**
 * A hep.proof.submit request made by a DApp page or a native app, parsed from its JSON; proofHash
 * names the proof to confirm.
 * protocol, version, signature and sign_type are never read as fields: the object is turned back
 * into JSON and those keys are checked there (protocol "HEP", a supported version, the DApp's
 * signature over the other keys), so they must survive the round trip.
 */
public class NewAuthProof {

    @SerializedName("protocol")
    private String protocol;
    @SerializedName("version")
    private String version;
    @SerializedName("signature")
    private String signature;
    @SerializedName("sign_type")
    private String signType;

    @SerializedName("action")
    public String action;
    @SerializedName("dapp_id")
    public String dappId;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("proof_hash")
    public String proofHash;

    @Override
    public String toString() {
        return "NewAuthProof{" +
                "protocol='" + protocol + '\'' +
                ", version='" + version + '\'' +
                ", action='" + action + '\'' +
                ", dappId='" + dappId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", proofHash='" + proofHash + '\'' +
                ", signature='" + signature + '\'' +
                ", signType='" + signType + '\'' +
                '}';
    }
}
