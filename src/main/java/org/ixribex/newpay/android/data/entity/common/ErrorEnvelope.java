package org.ixribex.newpay.android.data.entity.common;

/**
 * An error posted to LiveData: a code, a message to show and the throwable it came from. message
 * is taken as given, so a caller passing null shows nothing even when throwable has a message.
 */
public class ErrorEnvelope {

    public int code;
    public String message;
    public Throwable throwable;

    public ErrorEnvelope(int code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "ErrorEnvelope{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", throwable=" + throwable +
                '}';
    }
}
