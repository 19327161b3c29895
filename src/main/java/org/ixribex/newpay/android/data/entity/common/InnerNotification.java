/*
 * Holds a push notification decoded by Gson from JSON, keeping title and body as maps keyed by
 * language, and turns it into a NotificationInfo for one chosen language.
 */
package org.ixribex.newpay.android.data.entity.common;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class InnerNotification {

    @SerializedName("message_type")
    public int messageType;

    @SerializedName("title")
    public HashMap<String, String> title;

    @SerializedName("txid")
    public String txid;

    @SerializedName("body")
    public HashMap<String, String> body;

    @SerializedName("payload")
    public HashMap payload;

    @SerializedName("message_id")
    public String messageId;

    @SerializedName("send_time")
    public long sendTime;

    /**
     * Copies the plain fields, then picks the title and body texts by language key; title must be
     * non-null or the lookup throws. Example: with title keys "en" and "fr" and language "de", the
     * "en" texts are used, while info.language still records "de".
     */
    public NotificationInfo toNotification(String language) {
        NotificationInfo info = new NotificationInfo();
        info.messageType = messageType;
        info.language = language;
        info.payload = payload;
        // Only title is checked for the key, so if title has it and body does not, info.body ends
        // up null.
        if (title.containsKey(language)) {
            info.title = title.get(language);
            info.body = body.get(language);
        } else {
            info.title = title.get("en");
            info.body = body.get("en");
        }
        info.messageId = messageId;
        info.sendTime = sendTime;

        return info;
    }
}
