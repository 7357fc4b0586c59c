/*
 * STAND-IN for the maker's MQTT SDK: turns a camera (direction 1 left, 2 right, 3 up, 4 down).
 */
package com.fgecctv.mqttserve.sdk.bean.ipcamera;

public class Control extends BaseIpcamera {
    public String direction;
}
