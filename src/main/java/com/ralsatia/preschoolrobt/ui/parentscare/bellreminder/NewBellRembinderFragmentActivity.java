/*
 * Collects the fields of a new bell reminder and saves it through PRClien. Chosen weekdays live in
 * two places: mCheckedDays holds the dialog's ticks, and PRClien holds the confirmed strings.
 * onCreate clears those strings so an earlier screen's choice does not carry over. Selected family
 * members are tracked in mSelectedMembers, which the list's checkboxes and the select-all box both
 * edit. The save button copies everything into a RembindThingItem, hands it to PRClien and closes
 * the screen.
 */
package com.ralsatia.preschoolrobt.ui.parentscare.bellreminder;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.ui.ClienManager.PRClien;
import com.ralsatia.preschoolrobt.ui.more.getfamily.FamilyMemberItem;
import com.magic.publiclib.pub_adapter.CommonAdapter;
import com.magic.publiclib.pub_adapter.CommonViewHolder;
import com.magic.publiclib.pub_customview.ImmersionTopView;
import com.magic.publiclib.pub_customview.RecordButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * A new bell reminder: title, time, weekdays, remarks, the family members it is for and its type.
 * Saving puts it first in PRClien's reminder list.
 */
public class NewBellRembinderFragmentActivity extends MvpAppCompatActivity {
    @BindView(R.id.top_view)
    ImmersionTopView top_view;
    @BindView(R.id.reminder_family_recycle)
    RecyclerView mRecycleView;
    @BindView(R.id.reminder_family_select_cb)
    CheckBox mSelectCb;
    @BindView(R.id.reminder_title_et)
    EditText mReminderTitleEt;
    @BindView(R.id.reminder_record_btn)
    RecordButton mReminderRecordBtn;
    @BindView(R.id.reminder_time_tv)
    TextView mReminderTimeTv;
    @BindView(R.id.repeat_time_tv)
    TextView mRepeatTimeTv;
    @BindView(R.id.remarks_content_text)
    EditText mRemarksEt;

    /**
     * The list is PRClien's family member list. select-all reads it back through getDatas.
     */
    private CommonAdapter<FamilyMemberItem> mFamilyAdapter;
    /**
     * Members are matched by reference, since FamilyMemberItem does not override equals.
     */
    private final List<FamilyMemberItem> mSelectedMembers = new ArrayList<>();
    /**
     * One tick per weekday, in the order of the week_days array. The dialog reads and writes it
     * directly.
     */
    private final boolean[] mCheckedDays = new boolean[7];
    /**
     * Follows the reminder_type_iv toggle and stays false until the user changes it.
     */
    private boolean mReminderType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bell_reminder);
        ButterKnife.bind(this);
        top_view.setTitle(getString(R.string.new_bell_reminder));
        top_view.setBackIconEnable(this);
        top_view.setRightText(getString(R.string.public_save));
        // Reset so that saving without opening the weekday dialog stores null and not a leftover
        // value.
        PRClien.getInstance().setmWeekDay(null);
        PRClien.getInstance().setmWeekDayStr(null);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mFamilyAdapter = new CommonAdapter<FamilyMemberItem>(this, PRClien.getInstance().getmFamilyRember(), R.layout.reminder_family_item) {
            @Override
            public void convert(CommonViewHolder holder, FamilyMemberItem member) {
                CheckBox memberCb = (CheckBox) holder.getView(R.id.reminder_family_item_cb);
                // A recycled holder still has the listener for the member it showed before.
                // Removing it first stops setChecked from changing that member's selection.
                memberCb.setOnCheckedChangeListener(null);
                memberCb.setText(member.relationship);
                memberCb.setChecked(mSelectedMembers.contains(member));
                memberCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Removing before adding keeps a member from being listed twice, even if the
                    // listener fires for a box already checked.
                    mSelectedMembers.remove(member);
                    if (isChecked) {
                        mSelectedMembers.add(member);
                    }
                });
            }
        };
        mRecycleView.setAdapter(mFamilyAdapter);
    }

    @OnClick({R.id.reminder_family_select_cb, R.id.reminder_time_rl, R.id.right_tv, R.id.repeat_time_rl})
    public void onClick(View v) {
        if (v.getId() == R.id.reminder_family_select_cb) {
            // Selection is rebuilt from scratch: checked selects every member, unchecked selects
            // none. notifyDataSetChanged then reruns convert so every row shows the new state.
            mSelectedMembers.clear();
            if (mSelectCb.isChecked()) {
                mSelectedMembers.addAll(mFamilyAdapter.getDatas());
            }
            mFamilyAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.reminder_time_rl) {
            // Opens at 08:00 in 24-hour mode. Locale.US keeps the digits ASCII, so a pick of 7 and
            // 5 reads "07:05". If nothing is picked, the saved time is whatever text the view
            // already held.
            new TimePickerDialog(this, (view, hourOfDay, minute) ->
                    mReminderTimeTv.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute)), 8, 0, true).show();
        } else if (v.getId() == R.id.repeat_time_rl) {
            chooseWeekDays();
        } else if (v.getId() == R.id.right_tv) {
            saveReminder();
        }
    }

    @OnCheckedChanged(R.id.reminder_type_iv)
    public void onCheckedChanged(boolean checked) {
        mReminderType = checked;
    }

    /**
     * The weekdays are kept in PRClien as their numbers (1 Monday .. 7 Sunday) and their names.
     */
    private void chooseWeekDays() {
        // The array must have seven entries, one for each slot in mCheckedDays, or the index used
        // below breaks.
        String[] days = getResources().getStringArray(R.array.week_days);
        // Ticks change mCheckedDays as soon as they are made. PRClien and the label are updated
        // only on confirm.
        new AlertDialog.Builder(this)
                .setTitle(R.string.repeat_time)
                .setMultiChoiceItems(days, mCheckedDays, (dialog, which, isChecked) -> mCheckedDays[which] = isChecked)
                .setPositiveButton(R.string.public_confirm, (dialog, which) -> {
                    StringBuilder weekDay = new StringBuilder();
                    StringBuilder weekDayStr = new StringBuilder();
                    // Example: with the first and third days ticked, weekDay becomes "1,3", and
                    // weekDayStr becomes those two names joined by a space. With nothing ticked,
                    // both become empty strings, not null.
                    for (int i = 0; i < days.length; i++) {
                        if (mCheckedDays[i]) {
                            weekDay.append(weekDay.length() > 0 ? "," : "").append(i + 1);
                            weekDayStr.append(weekDayStr.length() > 0 ? " " : "").append(days[i]);
                        }
                    }
                    PRClien.getInstance().setmWeekDay(weekDay.toString());
                    PRClien.getInstance().setmWeekDayStr(weekDayStr.toString());
                    mRepeatTimeTv.setText(weekDayStr);
                })
                .show();
    }

    private void saveReminder() {
        RembindThingItem item = new RembindThingItem();
        // A fresh random id is made for each save, so saving twice gives two distinct reminders.
        item.transaction_id = UUID.randomUUID().toString();
        // Nothing is checked here: an empty title field is saved as an empty string.
        item.title = mReminderTitleEt.getText().toString();
        item.time = mReminderTimeTv.getText().toString();
        item.weekDay = PRClien.getInstance().getmWeekDay();
        item.weekDayStr = PRClien.getInstance().getmWeekDayStr();
        item.remarks = mRemarksEt.getText().toString();
        // A copy, so later changes to mSelectedMembers do not change the saved reminder.
        item.members = new ArrayList<>(mSelectedMembers);
        item.type = mReminderType;
        PRClien.getInstance().AddRembindRhingitem(item);
        // Closes this screen once PRClien has the reminder.
        finish();
    }
}
