/*
 * Gson fills a compact node record from JSON. It is a subset of what NodeProfileResponse carries
 * and has no summary, country, round counts or percentages. toString prints every field for
 * logging.
 */
package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

public class NodeSummary {

    @SerializedName("node_id")
    public String nodeId;
    @SerializedName("newid")
    public String newid;
    @SerializedName("url")
    public String url;
    /**
     * Unlike NodeProfileResponse, where status is an int, here it is a String; Gson also accepts a
     * JSON number for it and keeps its text.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("rank")
    public int rank;
    @SerializedName("contract_address")
    public String contractAddress;
    @SerializedName("votes")
    public int votes;
    @SerializedName("staking_tokens")
    public String stakingTokens;

    @Override
    public String toString() {
        return "NodeSummary{" +
                "nodeId='" + nodeId + '\'' +
                ", newid='" + newid + '\'' +
                ", url='" + url + '\'' +
                ", status='" + status + '\'' +
                ", rank=" + rank +
                ", contractAddress='" + contractAddress + '\'' +
                ", votes=" + votes +
                ", stakingTokens='" + stakingTokens + '\'' +
                '}';
    }
}
