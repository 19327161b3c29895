/*
 * Carries a signed amount change tied to a contract address, serialized by Gson under the
 * annotated keys. The two constructors differ only in tx: the seven-argument form sets it, and the
 * six-argument form leaves it null. Callers choose a constructor by whether they have a
 * transaction string to send.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

public class ChangeLockedParams {
    @SerializedName("newid")
    public String newid;
    @SerializedName("contract_address")
    public String contractAddress;
    @SerializedName("tx")
    public String tx;
    @SerializedName("amount")
    public String amount;
    /**
     * The Java name is sigMessage, but the JSON key is sign_message, matching the other request
     * classes.
     */
    @SerializedName("sign_message")
    public String sigMessage;
    @SerializedName("sign_r")
    public String signR;
    @SerializedName("sign_s")
    public String signS;

    public ChangeLockedParams(String newid, String contractAddress, String tx, String amount,
                              String sigMessage, String signR, String signS) {
        this.newid = newid;
        this.contractAddress = contractAddress;
        this.tx = tx;
        this.amount = amount;
        this.sigMessage = sigMessage;
        this.signR = signR;
        this.signS = signS;
    }

    /**
     * Leaves tx null; with Gson's default settings a null field is omitted, so the body then
     * carries no tx key at all.
     */
    public ChangeLockedParams(String newid, String contractAddress, String amount,
                              String sigMessage, String signR, String signS) {
        this.newid = newid;
        this.contractAddress = contractAddress;
        this.amount = amount;
        this.sigMessage = sigMessage;
        this.signR = signR;
        this.signS = signS;
    }

    /**
     * Prints tx as the text null when the six-argument constructor was used.
     */
    @Override
    public String toString() {
        return "ChangeLockedParams{" +
                "newid='" + newid + '\'' +
                ", contractAddress='" + contractAddress + '\'' +
                ", tx='" + tx + '\'' +
                ", amount='" + amount + '\'' +
                ", sigMessage='" + sigMessage + '\'' +
                ", signR='" + signR + '\'' +
                ", signS='" + signS + '\'' +
                '}';
    }
}
