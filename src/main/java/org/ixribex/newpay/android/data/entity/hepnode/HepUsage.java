package org.ixribex.newpay.android.data.entity.hepnode;

import com.google.gson.annotations.SerializedName;

/**
 * Usage record sent when a user acts on a DApp: which DApp, which NewID and which hep action.
 */
public class HepUsage {

    @SerializedName("dapp_id")
    public String appId;
    @SerializedName("newid")
    public String newid;
    @SerializedName("action")
    public String action;

    public HepUsage(String appId, String newid, String action) {
        this.appId = appId;
        this.newid = newid;
        this.action = action;
    }

    @Override
    public String toString() {
        return "HepUsage{" +
                "appId='" + appId + '\'' +
                ", newid='" + newid + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
