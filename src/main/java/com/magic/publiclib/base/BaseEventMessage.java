package com.magic.publiclib.base;

/**
 * An event posted on the RxBus: what happened and the data that goes with it.
 */
public class BaseEventMessage<T> {
    public static final int EVENT_LOGOUT = 1;

    public final int event;
    public final T data;

    public BaseEventMessage(int event, T data) {
        this.event = event;
        this.data = data;
    }
}
