/*
 * Gson fills one page of a user's vote history from JSON. This holds the paging numbers, a total
 * reward string and the page's entries in voteInfos. Each VoteInfo carries a round, a time, staked
 * and reward amounts, a node id and a status. toString on both classes prints fields for logging.
 */
package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserVotedInfo {
    @SerializedName("total_page")
    public int totalPage;

    @SerializedName("page_id")
    public int pageId;

    @SerializedName("total_reward")
    public String totalReward;

    /**
     * Null when the response has no data key.
     */
    @SerializedName("data")
    public ArrayList<VoteInfo> voteInfos;

    @Override
    public String toString() {
        return "UserVotedInfo{" +
                "totalPage=" + totalPage +
                ", pageId=" + pageId +
                ", totalReward='" + totalReward + '\'' +
                ", voteInfos=" + voteInfos +
                '}';
    }

    public class VoteInfo {
        @SerializedName("round_id")
        public String roundId;

        /**
         * Read as a String here, unlike the long created_at in GiftSummary, PocketDetail and
         * NodeProfileResponse; Gson keeps a JSON number's text.
         */
        @SerializedName("created_at")
        public String txTimestamp;

        @SerializedName("staking_tokens")
        public String stakingTokens;

        @SerializedName("reward_tokens")
        public String rewradTokens;

        @SerializedName("node_id")
        public String nodeid;

        @SerializedName("status")
        public int status;

        /**
         * Leaves status out of the output.
         */
        @Override
        public String toString() {
            return "VoteInfo{" +
                    "roundId='" + roundId + '\'' +
                    ", txTimestamp='" + txTimestamp + '\'' +
                    ", stakingTokens='" + stakingTokens + '\'' +
                    ", rewradTokens='" + rewradTokens + '\'' +
                    ", nodeid='" + nodeid + '\'' +
                    '}';
        }
    }
}
