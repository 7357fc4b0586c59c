/*
 * STAND-IN for the maker's MQTT SDK: hands each answer to every registered listener.
 */
package com.fgecctv.mqttserve.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RalsatiaCallback extends IRalsatiaFactory {
    private static final RalsatiaCallback instance = new RalsatiaCallback();
    private final List<IRalsatiaFactory> listeners = new CopyOnWriteArrayList<>();

    public static RalsatiaCallback getInstance() {
        return instance;
    }

    public void setIRalsatiaListener(IRalsatiaFactory listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeIRalsatiaListener(IRalsatiaFactory listener) {
        listeners.remove(listener);
    }

    @Override
    public void startWatchCamera(String msg) {
        for (IRalsatiaFactory listener : listeners) {
            listener.startWatchCamera(msg);
        }
    }

    @Override
    public void openCameraAudio(String msg) {
        for (IRalsatiaFactory listener : listeners) {
            listener.openCameraAudio(msg);
        }
    }

    @Override
    public void videoCall(String msg) {
        for (IRalsatiaFactory listener : listeners) {
            listener.videoCall(msg);
        }
    }
}
