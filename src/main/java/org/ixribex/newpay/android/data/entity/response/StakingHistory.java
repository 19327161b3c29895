package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson-bound page of staking records; datas is null when the data key is absent.
 */
public class StakingHistory {

    @SerializedName("data")
    public ArrayList<StakingInfo> datas;

    @Override
    public String toString() {
        return "StakingHistory{" +
                "datas=" + datas +
                '}';
    }

    /**
     * One staking record: what was done (as the server names it), the amount as decimal NEW
     * text, and when.
     */
    public class StakingInfo {
        @SerializedName("action")
        public String action;

        @SerializedName("amount")
        public String amount;

        @SerializedName("created_at")
        public long createdAt;

        @Override
        public String toString() {
            return "StakingInfo{" +
                    "action='" + action + '\'' +
                    ", amount='" + amount + '\'' +
                    ", createdAt=" + createdAt +
                    '}';
        }
    }
}
