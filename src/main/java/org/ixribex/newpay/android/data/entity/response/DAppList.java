/*
 * Gson maps one page of a paged JSON response onto these public fields through the snake_case keys
 * in the annotations, with that page's DAppProfile2 entries in data; toString prints every field
 * for logging.
 */
package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;

public class DAppList {
    @SerializedName("total_page")
    public int totalPage;

    @SerializedName("page_id")
    public int pageId;

    @SerializedName("page_size")
    public int pageSize;

    /**
     * Stays null when the response has no data key.
     */
    @SerializedName("data")
    public ArrayList<DAppProfile2> data;

    @Override
    public String toString() {
        return "DAppList{" +
                "totalPage=" + totalPage +
                ", pageId=" + pageId +
                ", pageSize=" + pageSize +
                ", data=" + data +
                '}';
    }
}
