package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson-bound rank history of a node, one entry per round; data is null when the key is absent.
 */
public class NodeRankHistory {

    @SerializedName("data")
    public ArrayList<NodeRankInfo> data;

    @Override
    public String toString() {
        return "NodeRankHistory{" +
                "data=" + data +
                '}';
    }
}
