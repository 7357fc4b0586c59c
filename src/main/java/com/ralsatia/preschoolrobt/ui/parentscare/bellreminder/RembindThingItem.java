/*
 * A bell reminder with public fields, filled by NewBellRembinderFragmentActivity on save and kept
 * in PRClien's reminder list. Only transaction_id has a getter.
 */
package com.ralsatia.preschoolrobt.ui.parentscare.bellreminder;

import com.ralsatia.preschoolrobt.ui.more.getfamily.FamilyMemberItem;

import java.util.List;

/**
 * A bell reminder: what, when, on which weekdays, for whom.
 */
public class RembindThingItem {
    /**
     * A random UUID string assigned on each save.
     */
    public String transaction_id;
    public String title;
    public String time;
    /**
     * Comma-separated weekday numbers, for example "1,3". weekDayStr holds the matching names
     * separated by spaces. Either may be null if no days were confirmed.
     */
    public String weekDay;
    public String weekDayStr;
    public String remarks;
    /**
     * A separate list from the screen's selection, so it stays as it was at save time.
     */
    public List<FamilyMemberItem> members;
    public boolean type;

    public String getTransaction_id() {
        return transaction_id;
    }
}
