/*
 * Gson reads a set of pocket limits from JSON, all as strings: amount and copy ranges, a fee, a
 * rule link and a contract address. toString prints each of them.
 */
package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

public class RedPocketCondition {
    @SerializedName("contract_address")
    public String contractAddress;
    @SerializedName("min_amount")
    public String minAmount;
    @SerializedName("max_amount")
    public String maxAmount;
    /**
     * Copy limits are strings here, while PocketDetail holds copies as ints, so comparing the two
     * needs a parse first.
     */
    @SerializedName("min_copies")
    public String minCopies;
    @SerializedName("max_copies")
    public String maxCopies;
    @SerializedName("rule_url")
    public String ruleUrl;
    @SerializedName("fee")
    public String fee;

    /**
     * Prints ruleUrl under the label ruleUr.
     */
    @Override
    public String toString() {
        return "RedPocketCondition{" +
                "contractAddress='" + contractAddress + '\'' +
                ", minAmount='" + minAmount + '\'' +
                ", maxAmount='" + maxAmount + '\'' +
                ", minCopies='" + minCopies + '\'' +
                ", maxCopies='" + maxCopies + '\'' +
                ", ruleUr='" + ruleUrl + '\'' +
                ", fee='" + fee + '\'' +
                '}';
    }
}
