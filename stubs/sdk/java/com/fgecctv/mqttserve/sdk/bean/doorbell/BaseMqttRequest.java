/*
 * STAND-IN for the maker's MQTT SDK: a request to a device.
 */
package com.fgecctv.mqttserve.sdk.bean.doorbell;

public class BaseMqttRequest {
    public String userId;
    public String deviceId;
    public String deviceTypeId;
}
