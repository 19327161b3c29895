package org.ixribex.newpay.android.data.entity.common;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound result of saving a NewID profile: the stored name and avatar URL.
 */
public class NewIdInfoResponse {

    @SerializedName("name")
    public String name;

    @SerializedName("avatar")
    public String avatarPath;

    @Override
    public String toString() {
        return "NewIdInfoResponse{" +
                "name='" + name + '\'' +
                ", avatarPath='" + avatarPath + '\'' +
                '}';
    }
}
