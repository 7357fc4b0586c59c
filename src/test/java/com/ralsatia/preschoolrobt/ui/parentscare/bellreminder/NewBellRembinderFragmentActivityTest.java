/*
 * Robolectric test that builds a bell reminder through NewBellRembinderFragmentActivity's UI and
 * reads the result from the PRClien singleton. The family list is seeded into PRClien, then the
 * test fills the title and remarks, toggles the type, picks a time and repeat days from dialogs,
 * selects the family and saves. The saved RembindThingItem is read from index 0 of PRClien's
 * reminder list. A second activity, saved with only a title, shows that its repeat days stay null.
 * The click helper idles the main looper after every click, so dialogs and posted updates exist
 * before the next step.
 */
package com.ralsatia.preschoolrobt.ui.parentscare.bellreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.ui.ClienManager.PRClien;
import com.ralsatia.preschoolrobt.ui.more.getfamily.FamilyMemberItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewBellRembinderFragmentActivityTest {

    /**
     * Builds a FamilyMemberItem with only userId and relationship set, which is all the equality
     * check on saved.members needs.
     */
    private static FamilyMemberItem member(String userId, String relationship) {
        FamilyMemberItem member = new FamilyMemberItem();
        member.userId = userId;
        member.relationship = relationship;
        return member;
    }

    @Test
    public void aSavedReminderGoesFirstInTheSharedList() {
        List<FamilyMemberItem> family = new ArrayList<>(Arrays.asList(member("u2", "Grand Ma"), member("u3", "Dad")));
        // The saved reminder's members must equal this same list, in this order, once the family
        // checkbox is ticked.
        PRClien.getInstance().setmFamilyRember(family);
        NewBellRembinderFragmentActivity activity = Robolectric.buildActivity(NewBellRembinderFragmentActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.reminder_title_et)).setText("Milk time");
        ((EditText) activity.findViewById(R.id.remarks_content_text)).setText("warm, not hot");
        // Tapping the type icon flips the reminder's type to true, as asserted on the saved item.
        activity.findViewById(R.id.reminder_type_iv).performClick();
        click(activity, R.id.reminder_time_rl);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7 and 30 come out zero-padded as "07:30" in the time view and in the saved item.
        time.updateTime(7, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:30", ((TextView) activity.findViewById(R.id.reminder_time_tv)).getText().toString());

        click(activity, R.id.repeat_time_rl);
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // List positions 0 and 2 give the label "Mon Wed" and the weekday string "1,3", which is
        // each position plus one.
        days.getListView().performItemClick(null, 0, 0);
        days.getListView().performItemClick(null, 2, 2);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mon Wed", ((TextView) activity.findViewById(R.id.repeat_time_tv)).getText().toString());
        assertEquals("1,3", PRClien.getInstance().getmWeekDay());

        click(activity, R.id.reminder_family_select_cb);
        click(activity, R.id.right_tv);

        // New reminders go to the front of the shared list, so index 0 is the one just saved, and
        // the save also finishes the activity.
        RembindThingItem saved = PRClien.getInstance().getmRembindThingItemList().get(0);
        assertEquals("Milk time", saved.title);
        assertEquals("07:30", saved.time);
        assertEquals("1,3", saved.weekDay);
        assertEquals("Mon Wed", saved.weekDayStr);
        assertEquals("warm, not hot", saved.remarks);
        assertEquals(family, saved.members);
        assertTrue(saved.type);
        // The saved item gets a non-empty transaction_id without the test supplying one.
        assertTrue(saved.transaction_id.length() > 0);
        assertTrue(activity.isFinishing());

        // the next reminder, its Repeat not chosen, has no repeat days
        NewBellRembinderFragmentActivity next = Robolectric.buildActivity(NewBellRembinderFragmentActivity.class).setup().get();
        ((EditText) next.findViewById(R.id.reminder_title_et)).setText("Nap");
        click(next, R.id.right_tv);
        // The second save takes index 0 in place of the first, and because its Repeat dialog was
        // never opened, both weekDay and weekDayStr are null.
        RembindThingItem second = PRClien.getInstance().getmRembindThingItemList().get(0);
        assertEquals("Nap", second.title);
        assertNull(second.weekDay);
        assertNull(second.weekDayStr);
    }

    private static void click(NewBellRembinderFragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
