/*
 * Bundles the four strings of a red pocket claim: the pocket id, its code, the receiving address
 * and a contract address, each sent under the snake_case key on its field.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Claims a share of a red pocket for receiptAddress; pocketCode is the code the pocket was given
 * with, if any.
 */
public class RedeemParams {

    @SerializedName("pocket_id")
    public String pocketId;
    @SerializedName("pocket_code")
    public String pocketCode;
    @SerializedName("receipt_address")
    public String receiptAddress;
    @SerializedName("contract_address")
    public String contractAddress;

    /**
     * pocketCode comes second and contractAddress last; all four are Strings, so swapping two
     * compiles without warning and sends the wrong values.
     */
    public RedeemParams(String pocketId, String pocketCode, String receiptAddress,
                        String contractAddress) {
        this.pocketId = pocketId;
        this.pocketCode = pocketCode;
        this.receiptAddress = receiptAddress;
        this.contractAddress = contractAddress;
    }

    @Override
    public String toString() {
        return "RedeemParams{" +
                "pocketId='" + pocketId + '\'' +
                ", pocketCode='" + pocketCode + '\'' +
                ", receiptAddress='" + receiptAddress + '\'' +
                ", contractAddress='" + contractAddress + '\'' +
                '}';
    }
}
