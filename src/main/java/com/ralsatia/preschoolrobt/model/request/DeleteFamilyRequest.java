/*
 * Body of the family/delete call, set once in the constructor; GetFamilyRequest reuses these four
 * fields by extending it.
 */
package com.ralsatia.preschoolrobt.model.request;

public class DeleteFamilyRequest {
    public final String userId;
    public final String ownerId;
    public final String registrationId;
    public final String appKey;

    public DeleteFamilyRequest(String userId, String ownerId, String registrationId, String appKey) {
        this.userId = userId;
        this.ownerId = ownerId;
        this.registrationId = registrationId;
        this.appKey = appKey;
    }
}
