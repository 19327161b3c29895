package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound locked and pending assets of a NewID. Every amount is decimal NEW text.
 */
public class AssetInfo {

    @SerializedName("staking_tokens")
    public StakingTokens stakingTokens;

    @SerializedName("pending_tokens")
    public PendingTokens pendingTokens;

    @Override
    public String toString() {
        return "AssetInfo{" +
                "stakingTokens=" + stakingTokens +
                ", pendingTokens=" + pendingTokens +
                '}';
    }

    /**
     * Amounts locked as a node candidate and as votes, the parts of each still pending, and the
     * total.
     */
    public class StakingTokens {
        @SerializedName("node")
        public String node;

        @SerializedName("vote")
        public String vote;

        @SerializedName("node_pending")
        public String nodePending;

        @SerializedName("vote_pending")
        public String votePending;

        @SerializedName("total")
        public String total;

        @Override
        public String toString() {
            return "StakingTokens{" +
                    "node='" + node + '\'' +
                    ", vote='" + vote + '\'' +
                    ", nodePending='" + nodePending + '\'' +
                    ", votePending='" + votePending + '\'' +
                    ", total='" + total + '\'' +
                    '}';
        }
    }

    public class PendingTokens {
        @SerializedName("total")
        public String total;

        @Override
        public String toString() {
            return "PendingTokens{" +
                    "total='" + total + '\'' +
                    '}';
        }
    }
}
