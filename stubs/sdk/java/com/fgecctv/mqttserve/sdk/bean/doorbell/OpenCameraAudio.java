/*
 * STAND-IN for the maker's MQTT SDK: the request to open a camera's sound.
 */
package com.fgecctv.mqttserve.sdk.bean.doorbell;

public class OpenCameraAudio extends BaseMqttRequest {
    public String avServerUid;
}
