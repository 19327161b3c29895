package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound DEX condition of a symbol (market/dex/condition/): the NEW-chain address that takes
 * the deposits for it.
 */
public class DEXInfo {

    @SerializedName("deposit_address")
    public String depositAddress;

    @Override
    public String toString() {
        return "DEXInfo{" +
                "depositAddress='" + depositAddress + '\'' +
                '}';
    }
}
