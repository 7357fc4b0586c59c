package com.ralsatia.preschoolrobt.ui.more.getfamily;

/**
 * A family member as the API returns it.
 */
public class FamilyMemberItem {
    public String userId;
    public String mobile;
    public String relationship;
}
