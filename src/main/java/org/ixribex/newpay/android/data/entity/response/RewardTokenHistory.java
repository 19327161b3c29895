package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson-bound page of NEW mining rewards; datas is null when the data key is absent.
 */
public class RewardTokenHistory {

    @SerializedName("page_id")
    public int pageId;

    @SerializedName("total_page")
    public int totalPage;

    @SerializedName("data")
    public ArrayList<RewardToken> datas;

    @Override
    public String toString() {
        return "RewardTokenHistory{" +
                "pageId=" + pageId +
                ", totalPage=" + totalPage +
                ", datas=" + datas +
                '}';
    }

    /**
     * One reward: the NEW received (raw-unit text), the NF it was earned with and the NF to NEW
     * rate then.
     */
    public class RewardToken {
        @SerializedName("reward_tokens")
        public String rewardTokens;

        @SerializedName("reward_nf")
        public String rewardNf;

        @SerializedName("exchange_rate")
        public String exchangeRate;

        @SerializedName("created_at")
        public long createdAt;

        @Override
        public String toString() {
            return "RewardToken{" +
                    "rewardTokens='" + rewardTokens + '\'' +
                    ", rewardNf='" + rewardNf + '\'' +
                    ", exchangeRate='" + exchangeRate + '\'' +
                    ", createdAt=" + createdAt +
                    '}';
        }
    }
}
