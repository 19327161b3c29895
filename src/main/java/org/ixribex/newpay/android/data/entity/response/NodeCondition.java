/*
 * Gson reads a contract address and two token thresholds from JSON; the thresholds stay strings,
 * so no numeric parsing or rounding happens here.
 */
package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

public class NodeCondition {
    @SerializedName("contract_address")
    public String contractAddress;

    @SerializedName("minimum_tokens")
    public String minimumTokens;

    @SerializedName("change_minimum_tokens")
    public String changeMinimumTokens;
}
