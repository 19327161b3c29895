package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound figures of today's mining across all users: the NF an invitation earns and the NEW
 * handed out today (raw units, as text).
 */
public class GlobalNewForce {

    @SerializedName("invite_reward_nf")
    public String inviteRewardNF;

    @SerializedName("today_reward_tokens")
    public String todayRewardTokens;

    @Override
    public String toString() {
        return "GlobalNewForce{" +
                "inviteRewardNF='" + inviteRewardNF + '\'' +
                ", todayRewardTokens='" + todayRewardTokens + '\'' +
                '}';
    }
}
