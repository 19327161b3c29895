/*
 * Two strings, the NewID and its cellphone number, sent under newid and cellphone; the Java field
 * newId differs in case from its JSON key.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a verification code for a NewID's cellphone.
 */
public class VerifyCodeBean {

    @SerializedName("newid")
    public String newId;
    @SerializedName("cellphone")
    public String cellphone;

    public VerifyCodeBean(String newId, String cellphone) {
        this.newId = newId;
        this.cellphone = cellphone;
    }

    @Override
    public String toString() {
        return "VerifyCodeBean{" +
                "newId='" + newId + '\'' +
                ", cellphone='" + cellphone + '\'' +
                '}';
    }
}
