package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound result of one node in one round. status 1 is elected, 2 backup, anything else not
 * elected.
 */
public class NodeRankInfo {

    @SerializedName("round_id")
    public int roundId;

    @SerializedName("status")
    public int status;

    @SerializedName("votes")
    public int votes;

    @SerializedName("rank")
    public int rank;

    /**
     * The field keeps the rewardRokens spelling; the JSON key is reward_tokens. Raw-unit integer
     * text.
     */
    @SerializedName("reward_tokens")
    public String rewardRokens;

    @SerializedName("staking_tokens")
    public String stakingTokens;

    @Override
    public String toString() {
        return "NodeRankInfo{" +
                "roundId=" + roundId +
                ", status=" + status +
                ", votes=" + votes +
                ", rank=" + rank +
                ", rewardRokens='" + rewardRokens + '\'' +
                ", stakingTokens='" + stakingTokens + '\'' +
                '}';
    }
}
