/*
 * Wires the bell-reminder screen's views and handlers to its activity through ButterKnife. The
 * constructor finds each required view by id under a root view and stores it in the activity's
 * fields. It attaches listeners that forward events to the activity's onClick and
 * onCheckedChanged. The five views that carry listeners are also kept here, so unbind can detach
 * them; unbind may run only once after binding.
 */
package com.ralsatia.preschoolrobt.ui.parentscare.bellreminder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.preschoolrobt.R;
import com.magic.publiclib.pub_customview.ImmersionTopView;
import com.magic.publiclib.pub_customview.RecordButton;

public class NewBellRembinderFragmentActivity_ViewBinding implements Unbinder {
    private NewBellRembinderFragmentActivity target;

    /**
     * Views that received listeners are kept so unbind can remove those listeners, because the
     * activity has a field for only one of them.
     */
    private View familySelectView;
    private View reminderTypeView;
    private View reminderTimeView;
    private View rightView;
    private View repeatTimeView;

    @UiThread
    public NewBellRembinderFragmentActivity_ViewBinding(NewBellRembinderFragmentActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // window can be found once its content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewBellRembinderFragmentActivity_ViewBinding(final NewBellRembinderFragmentActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error quoting the description string if the id is
        // absent, so the layout must contain every id bound here.
        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.reminder_family_recycle, "field 'mRecycleView'", RecyclerView.class);
        // This checkbox is both stored in mSelectCb and routed to onClick alongside the other
        // clickable rows.
        view = Utils.findRequiredView(source, R.id.reminder_family_select_cb, "field 'mSelectCb' and method 'onClick'");
        target.mSelectCb = Utils.castView(view, R.id.reminder_family_select_cb, "field 'mSelectCb'", CheckBox.class);
        familySelectView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession before
        // passing one on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mReminderTitleEt = Utils.findRequiredViewAsType(source, R.id.reminder_title_et, "field 'mReminderTitleEt'", EditText.class);
        target.mReminderRecordBtn = Utils.findRequiredViewAsType(source, R.id.reminder_record_btn, "field 'mReminderRecordBtn'", RecordButton.class);
        target.mReminderTimeTv = Utils.findRequiredViewAsType(source, R.id.reminder_time_tv, "field 'mReminderTimeTv'", TextView.class);
        target.mRepeatTimeTv = Utils.findRequiredViewAsType(source, R.id.repeat_time_tv, "field 'mRepeatTimeTv'", TextView.class);
        target.mRemarksEt = Utils.findRequiredViewAsType(source, R.id.remarks_content_text, "field 'mRemarksEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.reminder_type_iv, "method 'onCheckedChanged'");
        reminderTypeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p1);
            }
        });
        // The time row, the right-hand text and the repeat row share onClick with the checkbox, so
        // the activity must tell them apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.reminder_time_rl, "method 'onClick'");
        reminderTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repeat_time_rl, "method 'onClick'");
        repeatTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewBellRembinderFragmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any second unbind fail at the check above.
        this.target = null;

        target.top_view = null;
        target.mRecycleView = null;
        target.mSelectCb = null;
        target.mReminderTitleEt = null;
        target.mReminderRecordBtn = null;
        target.mReminderTimeTv = null;
        target.mRepeatTimeTv = null;
        target.mRemarksEt = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so these
        // views no longer keep it reachable.
        familySelectView.setOnClickListener(null);
        familySelectView = null;
        ((CompoundButton) reminderTypeView).setOnCheckedChangeListener(null);
        reminderTypeView = null;
        reminderTimeView.setOnClickListener(null);
        reminderTimeView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        repeatTimeView.setOnClickListener(null);
        repeatTimeView = null;
    }
}
