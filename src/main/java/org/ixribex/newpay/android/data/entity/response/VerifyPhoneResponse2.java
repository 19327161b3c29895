package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound oracle answer to a verified cellphone code: unSignMessage as signed by the oracle
 * into oracleSignR and oracleSignS. Also built empty and filled by hand as a holder.
 */
public class VerifyPhoneResponse2 {

    @SerializedName("un_sign_message")
    public String unSignMessage;

    @SerializedName("oracle_sign_r")
    public String oracleSignR;

    @SerializedName("oracle_sign_s")
    public String oracleSignS;

    public VerifyPhoneResponse2() {
    }

    @Override
    public String toString() {
        return "VerifyPhoneResponse2{" +
                "unSignMessage='" + unSignMessage + '\'' +
                ", oracleSignR='" + oracleSignR + '\'' +
                ", oracleSignS='" + oracleSignS + '\'' +
                '}';
    }
}
