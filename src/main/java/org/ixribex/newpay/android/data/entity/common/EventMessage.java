package org.ixribex.newpay.android.data.entity.common;

/**
 * EventBus envelope: type tells subscribers what message holds, since every subscriber of
 * EventMessage receives every posted message and filters on type.
 */
public class EventMessage<T> {

    public int type;
    public T message;

    public EventMessage(int type, T message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public String toString() {
        return "EventMessage{" +
                "type=" + type +
                ", message=" + message +
                '}';
    }
}
