// Stand-in for the GeTui push SDK's com.igexin.sdk.message.GTNotificationMessage, written for this
// app: a notification that arrived or was clicked, handed to GTIntentService.
package com.igexin.sdk.message;

public class GTNotificationMessage {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
