package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every backend answer. errorCode 1 means success and result holds the payload;
 * errorCode 0 means failure and errorMessage says why. result is null when the answer has none.
 */
public class BaseResponse<T> {

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("error_message")
    public String errorMessage;

    @SerializedName("result")
    public T result;

    @Override
    public String toString() {
        return "BaseResponse{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", result=" + result +
                '}';
    }
}
