/*
 * Answer to family/delete, carrying only BaseResponse's result and message.
 */
package com.ralsatia.preschoolrobt.model.response;

public class DeleteFamilyResponse extends BaseResponse {
}
