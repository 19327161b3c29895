/*
 * Gson fills one gift pocket's detail from JSON. This covers who gave it, its type and status,
 * totals and redeemed progress for both amount and copies, and its message and contract. It also
 * holds one page of redemption records in datas, placed by pageId and totalPage. Each nested
 * ReceivedMessage is a single redemption. Amounts are strings throughout, so Gson does no numeric
 * conversion on them.
 */
package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PocketDetail {

    @SerializedName("page_id")
    public int pageId;

    @SerializedName("total_page")
    public int totalPage;

    @SerializedName("giver_address")
    public String giverAddress;

    @SerializedName("giver_name")
    public String giverName;

    @SerializedName("giver_avatar")
    public String giverAvatar;

    @SerializedName("pocket_type")
    public int pocketType;

    @SerializedName("pocket_status")
    public int pocketStatus;

    @SerializedName("pocket_receive_type")
    public int pocketReceiveType;

    @SerializedName("created_at")
    public long createAt;

    /**
     * An int, while created_at is a long; nothing here fixes the unit of either.
     */
    @SerializedName("run_out_time")
    public int runOutTime;

    @SerializedName("pocket_redeemed_amount")
    public String pocketRedeemedAmount;

    @SerializedName("pocket_total_amount")
    public String pocketTotalAmount;

    /**
     * Keeps "0" when the JSON omits my_pocket_redeemed_amount; an explicit JSON null would still
     * overwrite it.
     */
    @SerializedName("my_pocket_redeemed_amount")
    public String requesterRedeemedAmount = "0";

    @SerializedName("pocket_redeemed_copies")
    public int pocketRedeemedCopies;

    @SerializedName("pocket_total_copies")
    public int totalCopies;

    @SerializedName("contract_address")
    public String contractAddress;

    @SerializedName("pocket_message")
    public String pocketMessage;

    /**
     * One page of redemption records; null when the response has no data key.
     */
    @SerializedName("data")
    public ArrayList<ReceivedMessage> datas;

    /**
     * Leaves out giverAvatar, pocketStatus, runOutTime, requesterRedeemedAmount and pocketMessage,
     * and prints pocketType under the label pocketReceivedType.
     */
    @Override
    public String toString() {
        return "PocketDetail{" +
                "totalPage=" + totalPage +
                ", pageId=" + pageId +
                ", giverAddress='" + giverAddress + '\'' +
                ", giverName='" + giverName + '\'' +
                ", pocketReceivedType=" + pocketType +
                ", pocketReceiveType=" + pocketReceiveType +
                ", createAt=" + createAt +
                ", pocketRedeemedAmount='" + pocketRedeemedAmount + '\'' +
                ", pocketTotalAmount='" + pocketTotalAmount + '\'' +
                ", pocketRedeemedCopies=" + pocketRedeemedCopies +
                ", totalCopies=" + totalCopies +
                ", contractAddress='" + contractAddress + '\'' +
                ", datas=" + datas +
                '}';
    }

    /**
     * One redemption: the receiving address, its time, the amount and whether it is marked lucky;
     * toString leaves isLucky out.
     */
    public class ReceivedMessage {
        @SerializedName("receipt_address")
        public String receiptAddress;

        /**
         * Read as a long from pocket_redeemed_time, but toString quotes it like text.
         */
        @SerializedName("pocket_redeemed_time")
        public long receiptTime;

        @SerializedName("pocket_redeemed_amount")
        public String receiptAmount;

        @SerializedName("is_lucky")
        public boolean isLucky;

        @Override
        public String toString() {
            return "ReceivedMessage{" +
                    "receiptAddress='" + receiptAddress + '\'' +
                    ", receiptTime='" + receiptTime + '\'' +
                    ", receiptAmount='" + receiptAmount + '\'' +
                    '}';
        }
    }
}
