/*
 * STAND-IN for the maker's MQTT SDK: the listener of the connection's state.
 */
package com.fgecctv.mqttserve.lisenter;

public interface UserStateLisenter {
    void connectionLost(Throwable cause);

    void netLost(Throwable cause);

    void connectFailed(Throwable cause);

    void mqttDisconnect();

    void connectComplete(boolean reconnect, String serverURI);
}
