package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson-bound page of pockets the user has given, with the totals over all of them; totalAmount is decimal
 * NEW text. datas is null when the data key is absent.
 */
public class PocketGiveRecords {

    @SerializedName("page_size")
    public int pageSize;

    @SerializedName("total_page")
    public int totalPage;

    @SerializedName("total_amount")
    public String totalAmount;

    @SerializedName("total_copies")
    public int totalCopies;

    @SerializedName("data")
    public ArrayList<GiftSummary> datas;

    @Override
    public String toString() {
        return "PocketGiveRecords{" +
                "pageSize=" + pageSize +
                ", totalPage=" + totalPage +
                ", totalAmount='" + totalAmount + '\'' +
                ", totalCopies=" + totalCopies +
                ", datas=" + datas +
                '}';
    }
}
