/*
 * STAND-IN for the maker's MQTT SDK: a request to a camera.
 */
package com.fgecctv.mqttserve.sdk.bean.ipcamera;

public class BaseIpcamera {
    public String userId;
    public String deviceId;
    public String deviceTypeId;
}
