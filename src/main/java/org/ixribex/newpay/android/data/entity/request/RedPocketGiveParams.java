/*
 * Holds the body for giving out a red pocket, combining a signed transaction with the pocket's
 * description and the giver's details. The constructor takes three counts and type codes as ints
 * and stores them as decimal strings, so every JSON value produced is a string. All other
 * arguments are stored as given.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

public class RedPocketGiveParams {
    @SerializedName("newid")
    public String newid;
    @SerializedName("pocket_id")
    public String pocketId;
    @SerializedName("tx")
    public String tx;
    @SerializedName("sign_message")
    public String signMessage;
    @SerializedName("sign_r")
    public String signR;
    @SerializedName("sign_s")
    public String signS;
    @SerializedName("giver_address")
    public String giverAddress;
    @SerializedName("giver_name")
    public String giverName;
    /**
     * totalAmount arrives as a String and is passed through untouched, so its number format is
     * whatever the caller produced.
     */
    @SerializedName("pocket_total_amount")
    public String totalAmount;
    @SerializedName("pocket_total_copies")
    public String totalCopies;
    @SerializedName("pocket_type")
    public String pocketType;
    @SerializedName("pocket_receive_type")
    public String pocketReceiveType;
    @SerializedName("pocket_message")
    public String pocketMessage;
    @SerializedName("pocket_code")
    public String pocketCode;
    @SerializedName("contract_address")
    public String contractAddress;
    @SerializedName("giver_avatar")
    public String giverAvatar;

    /**
     * Argument order matters: several neighbouring parameters are Strings of the same shape, so
     * swapping two compiles without error but sends wrong values.
     */
    public RedPocketGiveParams(String newid, String pocketId, String tx,
                               String signMessage, String signR, String signS, String giverAddress,
                               String giverName, String totalAmount, int totalCopies, int pocketType,
                               int pocketReceiveType, String pocketMessage, String pocketCode,
                               String contractAddress, String giverAvatar) {
        this.newid = newid;
        this.pocketId = pocketId;
        this.tx = tx;
        this.signMessage = signMessage;
        this.signR = signR;
        this.signS = signS;
        this.giverAddress = giverAddress;
        this.giverName = giverName;
        this.totalAmount = totalAmount;
        // Concatenating with an empty string yields the decimal form, so 10 becomes "10", 0
        // becomes "0" and -1 becomes "-1"; no range check is made.
        this.totalCopies = totalCopies + "";
        this.pocketType = pocketType + "";
        this.pocketReceiveType = pocketReceiveType + "";
        this.pocketMessage = pocketMessage;
        this.pocketCode = pocketCode;
        this.contractAddress = contractAddress;
        this.giverAvatar = giverAvatar;
    }

    /**
     * giverAvatar is not printed, and pocketType appears under the label pocketReceivedType while
     * pocketReceiveType keeps its own name.
     */
    @Override
    public String toString() {
        return "RedPocketGiveParams{" +
                "newid='" + newid + '\'' +
                ", pocketId='" + pocketId + '\'' +
                ", tx='" + tx + '\'' +
                ", signMessageWithKey='" + signMessage + '\'' +
                ", signR='" + signR + '\'' +
                ", signS='" + signS + '\'' +
                ", giverAddress='" + giverAddress + '\'' +
                ", giverName='" + giverName + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", totalCopies='" + totalCopies + '\'' +
                ", pocketReceivedType='" + pocketType + '\'' +
                ", pocketReceiveType='" + pocketReceiveType + '\'' +
                ", pocketMessage='" + pocketMessage + '\'' +
                ", pocketCode='" + pocketCode + '\'' +
                ", contractAddress='" + contractAddress + '\'' +
                '}';
    }
}
