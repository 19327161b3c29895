/*
 * Gson reads one gift pocket record from JSON into these fields, using the snake_case keys in the
 * annotations.
 */
package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

public class GiftSummary {

    @SerializedName("pocket_id")
    public String pocketId;

    @SerializedName("pocket_type")
    public int pocketType;

    @SerializedName("pocket_status")
    public int pocketStatus;

    @SerializedName("pocket_receive_type")
    public int pocketReceiveType;

    @SerializedName("giver_address")
    public String giverAddress;

    @SerializedName("giver_name")
    public String giverName;

    @SerializedName("giver_avatar")
    public String giverAvatar;

    /**
     * Amounts are kept as strings, so Gson does no numeric conversion or rounding on them.
     */
    @SerializedName("pocket_redeemed_amount")
    public String pocketRedeemedAmount;

    @SerializedName("pocket_total_amount")
    public String pocketTotalAmount;

    @SerializedName("pocket_redeemed_copies")
    public int pocketRedeemedCopies;

    /**
     * The Java name differs from the JSON key; the annotation, not the field name, decides the
     * mapping.
     */
    @SerializedName("pocket_total_copies")
    public int totalCopies;

    /**
     * Read as a long; nothing here fixes its unit.
     */
    @SerializedName("created_at")
    public long createAt;

}
