package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound voting condition: the vote contract, the minimum stake and the minimum change (raw
 * units as integer text), the round it applies to and the NF rate earned by a vote.
 */
public class VoteCondition {

    @SerializedName("contract_address")
    public String contractAddress;

    @SerializedName("minimum_tokens")
    public String minimumTokens;

    @SerializedName("change_minimum_tokens")
    public String changeMinimumTokens;

    @SerializedName("round_id")
    public int roundId;

    @SerializedName("vote_nf_rate")
    public String voteNfRate;

    @Override
    public String toString() {
        return "VoteCondition{" +
                "contractAddress='" + contractAddress + '\'' +
                ", minimumTokens='" + minimumTokens + '\'' +
                ", changeMinimumTokens='" + changeMinimumTokens + '\'' +
                ", roundId=" + roundId +
                ", voteNfRate='" + voteNfRate + '\'' +
                '}';
    }
}
