/*
 * Holds the country code, the cellphone and the code the user typed, sent under country_code,
 * cellphone and code.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Checks the code sent to a cellphone; the answer carries the oracle's signature of the number.
 */
public class VerifyVerificationCodeParams {

    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("cellphone")
    public String cellphone;
    @SerializedName("code")
    public String code;

    /**
     * All three are Strings in the order country code, cellphone, code; a swapped pair still
     * compiles.
     */
    public VerifyVerificationCodeParams(String countryCode, String cellphone, String code) {
        this.countryCode = countryCode;
        this.cellphone = cellphone;
        this.code = code;
    }

    @Override
    public String toString() {
        return "VerifyVerificationCodeParams{" +
                "countryCode='" + countryCode + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
