/*
 * Holds a device id, a user id and that user's relationship to the device's baby. All three are
 * fixed at construction and only exposed through getters.
 */
package com.ralsatia.preschoolrobt.ui.device.scannerforsuperapp;

/**
 * How a user is related to the baby of a device.
 */
public class RelationShipItem {
    private final String deviceID;
    private final String userID;
    private final String relationship;

    public RelationShipItem(String deviceID, String userID, String relationship) {
        this.deviceID = deviceID;
        this.userID = userID;
        this.relationship = relationship;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getUserID() {
        return userID;
    }

    public String getRelationship() {
        return relationship;
    }
}
