package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound voting round with the bounds of this round and the next, as epoch milliseconds; a
 * missing key leaves a bound at 0.
 */
public class RoundInfo {

    @SerializedName("round_id")
    public int roundId;

    @SerializedName("start_time")
    public long startTime;

    @SerializedName("end_time")
    public long endTime;

    @SerializedName("next_start_time")
    public long nextStartTime;

    @SerializedName("next_end_time")
    public long nextEndTime;

    @Override
    public String toString() {
        return "RoundInfo{" +
                "roundId=" + roundId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", nextStartTime=" + nextStartTime +
                ", nextEndTime=" + nextEndTime +
                '}';
    }
}
