/*
 * Body of the family/add call, fixed at construction. A Gson converter writes each field under its
 * own name and skips null fields by default.
 */
package com.ralsatia.preschoolrobt.model.request;

public class AddFamilyRequest {
    public final String userId;
    public final String ownerId;
    public final String mobile;
    public final String relationship;
    public final String registrationId;
    public final String appKey;

    public AddFamilyRequest(String userId, String ownerId, String mobile, String relationship, String registrationId, String appKey) {
        this.userId = userId;
        this.ownerId = ownerId;
        this.mobile = mobile;
        this.relationship = relationship;
        this.registrationId = registrationId;
        this.appKey = appKey;
    }
}
