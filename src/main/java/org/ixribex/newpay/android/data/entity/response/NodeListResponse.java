package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson-bound page of the community node list. datas is null when the key is absent.
 */
public class NodeListResponse {

    @SerializedName("page_id")
    public int pageId;

    @SerializedName("total_page")
    public int totalPage;

    @SerializedName("datas")
    public ArrayList<NodeProfileResponse> datas;

    @Override
    public String toString() {
        return "NodeListResponse{" +
                "pageId=" + pageId +
                ", totalPage=" + totalPage +
                ", datas=" + datas +
                '}';
    }
}
