package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound answer of an id check: whether the NewID (or node id) exists, and whether amounts
 * should be shown with an exchange rate.
 */
public class Checkid {

    @SerializedName("is_exist")
    public boolean isExist;

    @SerializedName("is_show_exchange_rate")
    public boolean isShowExchangeRate;

    @Override
    public String toString() {
        return "Checkid{" +
                "isExist=" + isExist +
                ", isShowExchangeRate=" + isShowExchangeRate +
                '}';
    }
}
