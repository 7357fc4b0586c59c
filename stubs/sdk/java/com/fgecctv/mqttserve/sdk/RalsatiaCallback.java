/*
 * STAND-IN for the maker's MQTT SDK: hands each answer to every registered listener.
 */
package com.fgecctv.mqttserve.sdk;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RalsatiaCallback extends IRalsatiaFactory {
    private static final RalsatiaCallback instance = new RalsatiaCallback();
    private final Set<IRalsatiaFactory> listeners = new CopyOnWriteArraySet<>();

    public static RalsatiaCallback getInstance() {
        return instance;
    }

    public void setIRalsatiaListener(IRalsatiaFactory listener) {
        listeners.add(listener);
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
