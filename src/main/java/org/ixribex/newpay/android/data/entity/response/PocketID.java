package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound id of a red pocket that has just been created.
 */
public class PocketID {

    @SerializedName("pocket_id")
    public String pocketId;

    @Override
    public String toString() {
        return "PocketID{" +
                "pocketId='" + pocketId + '\'' +
                '}';
    }
}
