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
     * One staking record. No caller reads a field of it yet.
     */
    public class StakingInfo {
    }
}
