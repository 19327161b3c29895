package org.ixribex.newpay.android.data.entity.common;

import com.google.gson.annotations.SerializedName;

/**
 * One order of a DApp's signed order list; only the buyer is checked against the current user.
 */
public class Order {

    @SerializedName("buyer_newid")
    public String buyerNewid;

    @Override
    public String toString() {
        return "Order{" +
                "buyerNewid='" + buyerNewid + '\'' +
                '}';
    }
}
