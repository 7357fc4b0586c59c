/*
 * STAND-IN for the maker's MQTT SDK: the camera's answers; a listener overrides those it wants.
 */
package com.fgecctv.mqttserve.sdk;

public class IRalsatiaFactory {
    public void startWatchCamera(String msg) {
    }

    public void openCameraAudio(String msg) {
    }

    public void videoCall(String msg) {
    }
}
