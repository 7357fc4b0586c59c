/*
 * Answer to family/get: the base fields plus data.list of family members. data stays null when the
 * JSON lacks it.
 */
package com.ralsatia.preschoolrobt.model.response;

import com.magic.publiclib.pub_utils.GsonUtils;
import com.ralsatia.preschoolrobt.ui.more.getfamily.FamilyMemberItem;

import java.util.List;

public class GetFamilyResponse extends BaseResponse {
    public GetFamlilyBean data;

    public static class GetFamlilyBean {
        public List<FamilyMemberItem> list;

        @Override
        public String toString() {
            return GsonUtils.toJson(this);
        }
    }
}
