package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound address of the captcha page loaded in a web view.
 */
public class JsUrl {

    @SerializedName("js_url")
    public String jsUrl;

    @Override
    public String toString() {
        return "JsUrl{" +
                "jsUrl='" + jsUrl + '\'' +
                '}';
    }
}
