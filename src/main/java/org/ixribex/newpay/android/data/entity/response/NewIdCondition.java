/*
 * Gson reads a contract address and a fee from JSON, both kept as strings.
 */
package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

public class NewIdCondition {

    @SerializedName("contract_address")
    public String contractAddress;

    @SerializedName("fee")
    public String fee;
}
