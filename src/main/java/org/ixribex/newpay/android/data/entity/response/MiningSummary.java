/*
 * Holds one mining summary as Gson fills it: each field takes the JSON value under its
 * SerializedName key, and a key absent from the response leaves that field null, so a reader must
 * check for null before parsing the text as a number.
 */
package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound mining summary of a NewID. Token rewards and the exchange rate are raw-unit integer
 * text; the NF figures are decimal text.
 */
public class MiningSummary {

    @SerializedName("total_reward")
    public String totalReward;

    @SerializedName("latest_reward")
    public String latestReward;

    @SerializedName("pending_reward")
    public String pendingReward;

    @SerializedName("exchange_rate")
    public String exchangeRate;

    @SerializedName("total_nf")
    public String totalNf;

    @SerializedName("latest_nf")
    public String latestNf;

    @SerializedName("previous_nf")
    public String previousNf;

    @Override
    public String toString() {
        // Prints all seven fields, each quoted, with a null field shown as null, for logging.
        return "MiningSummary{" +
                "totalReward='" + totalReward + '\'' +
                ", latestReward='" + latestReward + '\'' +
                ", pendingReward='" + pendingReward + '\'' +
                ", exchangeRate='" + exchangeRate + '\'' +
                ", totalNf='" + totalNf + '\'' +
                ", latestNf='" + latestNf + '\'' +
                ", previousNf='" + previousNf + '\'' +
                '}';
    }
}
