/*
 * Body of the family/get call, carrying the same four fields as the delete request.
 */
package com.ralsatia.preschoolrobt.model.request;

public class GetFamilyRequest extends DeleteFamilyRequest {

    public GetFamilyRequest(String userId, String ownerId, String registrationId, String appKey) {
        super(userId, ownerId, registrationId, appKey);
    }
}
