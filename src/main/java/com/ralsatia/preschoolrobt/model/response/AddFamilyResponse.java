/*
 * Answer to family/add, carrying only BaseResponse's result and message.
 */
package com.ralsatia.preschoolrobt.model.response;

public class AddFamilyResponse extends BaseResponse {
}
