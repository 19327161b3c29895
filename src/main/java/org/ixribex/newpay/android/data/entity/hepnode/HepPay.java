package org.ixribex.newpay.android.data.entity.hepnode;

import com.google.gson.annotations.SerializedName;

/**
 * Reports a sent payment transaction for a DApp order, so the backend can confirm it; uuid is the
 * id of the pay request being answered.
 */
public class HepPay {

    @SerializedName("tx")
    public String tx;
    @SerializedName("newid")
    public String newid;
    @SerializedName("dapp_id")
    public String dappId;
    @SerializedName("order_number")
    public String orderNumber;
    @SerializedName("uuid")
    public String uuid;

    public HepPay(String tx, String newid, String dappId, String orderNumber, String uuid) {
        this.tx = tx;
        this.newid = newid;
        this.dappId = dappId;
        this.orderNumber = orderNumber;
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "HepPay{" +
                "tx='" + tx + '\'' +
                ", newid='" + newid + '\'' +
                ", dappId='" + dappId + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
