package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound home screen announcement; url is opened in a web view when the banner is tapped.
 */
public class Announcement {

    @SerializedName("is_show")
    public boolean isShow;

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @Override
    public String toString() {
        return "Announcement{" +
                "isShow=" + isShow +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
