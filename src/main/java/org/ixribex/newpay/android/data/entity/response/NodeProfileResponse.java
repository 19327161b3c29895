/*
 * Gson fills one node's profile from JSON: its identity and status, its rank and votes, staked and
 * reward token amounts kept as strings, and a set of round counts. The three percentage getters
 * each pass one of those counts, together with totalRounds, to ResourceUtils.percent and return
 * the string it gives back. They are only meaningful once Gson has read totalRounds and the
 * matching count. toString prints every field for logging.
 */
package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

import org.ixribex.newpay.android.utils.ResourceUtils;

public class NodeProfileResponse {

    @SerializedName("node_id")
    public String nodeId;
    @SerializedName("newid")
    public String newid;
    @SerializedName("url")
    public String url;
    @SerializedName("summary")
    public String summary;
    @SerializedName("country")
    public String country;
    /**
     * Status is an int here, although toString wraps it in quotes as if it were text.
     */
    @SerializedName("status")
    public int status;

    @SerializedName("rank")
    public int rank;
    @SerializedName("contract_address")
    public String contractAddress;
    @SerializedName("votes")
    public int votes;
    @SerializedName("staking_tokens")
    public String stakingTokens;
    @SerializedName("total_reward_tokens")
    public String totalRewardTokens;
    @SerializedName("created_at")
    public long createdAt;

    /**
     * The shared denominator for all three percentage getters; a response that omits total_rounds
     * leaves it at 0.
     */
    @SerializedName("total_rounds")
    public int totalRounds;
    @SerializedName("elected_rounds")
    public int electedRounds;
    @SerializedName("backup_rounds")
    public int backupRounds;
    @SerializedName("candidate_rounds")
    public int candidateRounds;

    @Override
    public String toString() {
        return "NodeProfileResponse{" +
                "nodeId='" + nodeId + '\'' +
                ", newid='" + newid + '\'' +
                ", url='" + url + '\'' +
                ", summary='" + summary + '\'' +
                ", country='" + country + '\'' +
                ", status='" + status + '\'' +
                ", rank=" + rank +
                ", contractAddress='" + contractAddress + '\'' +
                ", votes=" + votes +
                ", stakingTokens='" + stakingTokens + '\'' +
                ", totalRewardTokens='" + totalRewardTokens + '\'' +
                ", createdAt=" + createdAt +
                ", totalRounds=" + totalRounds +
                ", electedRounds=" + electedRounds +
                ", backupRounds=" + backupRounds +
                ", candidateRounds=" + candidateRounds +
                '}';
    }

    /**
     * Passes electedRounds as the part and totalRounds as the whole, for example 3 and 12; the
     * format of the result and what happens when totalRounds is 0 are decided by
     * ResourceUtils.percent.
     */
    public String getElectedPercent(){
        return ResourceUtils.percent(electedRounds, totalRounds);
    }

    /**
     * Same calculation with backupRounds as the part.
     */
    public String getBackupPercent(){
        return ResourceUtils.percent(backupRounds, totalRounds);
    }

    /**
     * Same calculation with candidateRounds as the part.
     */
    public String getCandidatePercent(){
        return ResourceUtils.percent(candidateRounds, totalRounds);
    }
}
