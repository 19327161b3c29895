package org.ixribex.newpay.android.data.entity.common;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a transaction notification. value is the amount as a decimal integer string in raw
 * units; time is a timestamp.
 */
public class TransactionNotification {

    @SerializedName("txid")
    public String txid;

    @SerializedName("value")
    public String value;

    @SerializedName("time")
    public long time;

    @Override
    public String toString() {
        return "TransactionNotification{" +
                "txid='" + txid + '\'' +
                ", value='" + value + '\'' +
                ", time=" + time +
                '}';
    }
}
