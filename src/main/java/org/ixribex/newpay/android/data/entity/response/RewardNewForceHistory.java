package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson-bound page of NF (NewForce) rewards; datas is null when the data key is absent.
 */
public class RewardNewForceHistory {

    @SerializedName("page_id")
    public int pageId;

    @SerializedName("total_page")
    public int totalPage;

    @SerializedName("data")
    public ArrayList<RewardNewForce> datas;

    @Override
    public String toString() {
        return "RewardNewForceHistory{" +
                "pageId=" + pageId +
                ", totalPage=" + totalPage +
                ", datas=" + datas +
                '}';
    }

    /**
     * One NF reward: where it came from, for what action, and the transaction behind it (txid may
     * be empty).
     */
    public class RewardNewForce {
        @SerializedName("reward_nf")
        public String rewardNf;

        @SerializedName("from")
        public String from;

        @SerializedName("action")
        public String action;

        @SerializedName("txid")
        public String txid;

        @SerializedName("created_at")
        public long createdAt;

        @Override
        public String toString() {
            return "RewardNewForce{" +
                    "rewardNf='" + rewardNf + '\'' +
                    ", from='" + from + '\'' +
                    ", action='" + action + '\'' +
                    ", txid='" + txid + '\'' +
                    ", createdAt=" + createdAt +
                    '}';
        }
    }
}
