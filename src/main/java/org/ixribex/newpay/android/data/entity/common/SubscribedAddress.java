package org.ixribex.newpay.android.data.entity.common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of the socket "subscribe" message: the addresses whose notifications are wanted.
 */
public class SubscribedAddress {

    @SerializedName("addresses")
    public ArrayList<String> addresses;

    public void setAddresses(ArrayList<String> addresses) {
        this.addresses = addresses;
    }
}
