/*
 * Carries two proofs for one change. The oracle's pair (oracleSignR, oracleSignS) goes with
 * unSignMessage and vouches for countryCode and cellphone. The NewID's pair (signR, signS) goes
 * with signMessage. The constructor copies its nine String arguments as given and checks none.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Cellphone change: the oracle's verification of the new number plus the NewID's signature (r, s)
 * over signMessage.
 */
public class UpdateCellphoneParams {

    @SerializedName("newid")
    public String newid;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("cellphone")
    public String cellphone;
    @SerializedName("oracle_sign_r")
    public String oracleSignR;
    @SerializedName("oracle_sign_s")
    public String oracleSignS;
    /**
     * unSignMessage belongs to the oracle's pair above and signMessage to the NewID's pair below;
     * putting one message in the other's place breaks both pairings.
     */
    @SerializedName("un_sign_message")
    public String unSignMessage;
    @SerializedName("sign_message")
    public String signMessage;
    @SerializedName("sign_r")
    public String signR;
    @SerializedName("sign_s")
    public String signS;

    /**
     * Parameters follow the field order exactly; with nine Strings in a row a swapped pair still
     * compiles, so keep each r before its s and each message beside its own pair.
     */
    public UpdateCellphoneParams(String newid, String countryCode, String cellphone,
                                 String oracleSignR, String oracleSignS, String unSignMessage,
                                 String signMessage, String signR, String signS) {
        this.newid = newid;
        this.countryCode = countryCode;
        this.cellphone = cellphone;
        this.oracleSignR = oracleSignR;
        this.oracleSignS = oracleSignS;
        this.unSignMessage = unSignMessage;
        this.signMessage = signMessage;
        this.signR = signR;
        this.signS = signS;
    }

    @Override
    public String toString() {
        return "UpdateCellphoneParams{" +
                "newid='" + newid + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", oracleSignR='" + oracleSignR + '\'' +
                ", oracleSignS='" + oracleSignS + '\'' +
                ", unSignMessage='" + unSignMessage + '\'' +
                ", signMessage='" + signMessage + '\'' +
                ", signR='" + signR + '\'' +
                ", signS='" + signS + '\'' +
                '}';
    }
}
