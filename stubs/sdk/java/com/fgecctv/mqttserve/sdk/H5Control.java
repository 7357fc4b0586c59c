/*
 * STAND-IN for the maker's MQTT SDK: the listener of messages for the web pages.
 */
package com.fgecctv.mqttserve.sdk;

public interface H5Control {
    void h5Callback(String message);
}
