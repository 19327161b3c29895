package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Node profile lookup. newid may be null, which leaves the key out of the body.
 */
public class CommunityNodeProfileParams {

    @SerializedName("node_id")
    public String nodeId;
    @SerializedName("newid")
    public String newid;

    public CommunityNodeProfileParams(String nodeId, String newid) {
        this.nodeId = nodeId;
        this.newid = newid;
    }

    /**
     * Cache key of the lookup: the same node asked with and without a newid is cached apart.
     */
    public String getKey() {
        return newid == null ? nodeId : nodeId + "$" + newid;
    }

    @Override
    public String toString() {
        return "CommunityNodeProfileParams{" +
                "nodeId='" + nodeId + '\'' +
                ", newid='" + newid + '\'' +
                '}';
    }
}
