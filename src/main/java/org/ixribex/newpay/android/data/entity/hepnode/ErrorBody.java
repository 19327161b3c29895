package org.ixribex.newpay.android.data.entity.hepnode;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of a failed hep node call, e.g. {"message": "..."}.
 */
public class ErrorBody {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
