package org.ixribex.newpay.android.data.entity.common;

import java.util.HashMap;

/**
 * A received notification with title and body already resolved to one language. payload keeps the
 * raw push payload (a transaction notification for messageType 1); readed is the local read flag.
 */
public class NotificationInfo {

    public int messageType;
    public String language;
    public HashMap payload;
    public String title;
    public String body;
    public String messageId;
    public long sendTime;
    public boolean readed;

    public NotificationInfo() {
    }

    @Override
    public String toString() {
        return "NotificationInfo{" +
                "messageType=" + messageType +
                ", language='" + language + '\'' +
                ", payload=" + payload +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", messageId='" + messageId + '\'' +
                ", sendTime=" + sendTime +
                ", readed=" + readed +
                '}';
    }
}
