package org.ixribex.newpay.android.data.entity.common;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound result of the upgrade check, handed whole to the update dialog: the version offered,
 * its notes and where its APK is downloaded from.
 */
public class UpdateData {
    @SerializedName("version_name")
    public String versionName;
    @SerializedName("download_url")
    public String downloadUrl;
    public String description;
}
