package org.ixribex.newpay.android.data.entity.hepnode;

import com.google.gson.annotations.SerializedName;

/**
 * A hep.auth.login request: fetched from the hep node by its auth hash, made by a DApp page in
 * the DWeb browser, or given by a native app.
 * protocol, version, signature and sign_type are never read as fields: the object is turned back
 * into JSON and those keys are checked there (protocol "HEP", a supported version, the DApp's
 * signature over the other keys), so they must survive the round trip.
 */
public class NewNetAuth {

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
    /**
     * "1" asks for the profile summary, "2" for the full profile.
     */
    @SerializedName("scope")
    public String scope;

    @Override
    public String toString() {
        return "NewNetAuth{" +
                "protocol='" + protocol + '\'' +
                ", version='" + version + '\'' +
                ", action='" + action + '\'' +
                ", dappId='" + dappId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", scope='" + scope + '\'' +
                ", signature='" + signature + '\'' +
                ", signType='" + signType + '\'' +
                '}';
    }
}
