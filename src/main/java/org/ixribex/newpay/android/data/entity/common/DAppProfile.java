package org.ixribex.newpay.android.data.entity.common;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound first-version DApp profile, looked up by app id. appPublicKey is the key the DApp's
 * signatures are checked against; packageName must match the calling app.
 */
public class DAppProfile {

    @SerializedName("app_icon")
    public String appIcon;

    @SerializedName("app_name")
    public String appName;

    @SerializedName("app_public_key")
    public String appPublicKey;

    @SerializedName("package_name")
    public String packageName;

    @Override
    public String toString() {
        return "DAppProfile{" +
                "appIcon='" + appIcon + '\'' +
                ", appName='" + appName + '\'' +
                ", appPublicKey='" + appPublicKey + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
