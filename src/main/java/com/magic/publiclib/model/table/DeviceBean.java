/*
 * Carries one device's fields read-only: with no setters and no constructor, the fields are set
 * only by reflection, as Gson does. Each getter returns its field unchanged, or null when it was
 * never set.
 */
package com.magic.publiclib.model.table;

/**
 * A robot or camera of the account, filled by Gson from JSON of the same names.
 */
public class DeviceBean {
    private String deviceId;
    private String deviceTypeId;
    private String deviceName;
    private String deviceTypeName;
    /**
     * Gson's default naming maps each field to the JSON key of the same spelling, underscores
     * included.
     */
    private String alias_name;
    private String birthday;
    private String owner_id;
    private String userId;
    private String relationship;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getUserId() {
        return userId;
    }

    public String getRelationship() {
        return relationship;
    }
}
