package org.ixribex.newpay.android.data.entity.hepnode;

import com.google.gson.annotations.SerializedName;

/**
 * A hep.pay.order request: fetched from the hep node by its pay hash, made by a DApp page in the
 * DWeb browser, or given by a native app.
 * protocol, version, signature and sign_type are never read as fields: the object is turned back
 * into JSON and those keys are checked there (protocol "HEP", a supported version, the DApp's
 * signature over the other keys), so they must survive the round trip.
 */
public class NewNetPay {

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
    @SerializedName("order_number")
    public String orderNumber;
    /**
     * Decimal NEW amount as text.
     */
    @SerializedName("total_price")
    public String totalPrice;

    @Override
    public String toString() {
        return "NewNetPay{" +
                "protocol='" + protocol + '\'' +
                ", version='" + version + '\'' +
                ", action='" + action + '\'' +
                ", dappId='" + dappId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", signature='" + signature + '\'' +
                ", signType='" + signType + '\'' +
                '}';
    }
}
