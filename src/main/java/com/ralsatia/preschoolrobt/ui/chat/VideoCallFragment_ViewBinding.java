/*
 * Connects nine of VideoCallFragment's view fields to children of source and sends clicks from
 * eight views to its onClick, and unbind undoes all of this. The constructor looks up each
 * required view by id and throws if one is missing or of the wrong type, so the layout must hold
 * every id used here. Clicks go through ButterKnife's DebouncingOnClickListener, which drops a
 * repeat click that arrives before the main thread has finished with the first. unbind may run
 * once; a second call throws.
 */
package com.ralsatia.preschoolrobt.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.ui.customview.MyChronometer;
import com.ralsatia.preschoolrobt.ui.customview.SlideView;

/**
 * Binds VideoCallFragment's fields to views under source and routes each listed click to
 * target.onClick.
 */
public class VideoCallFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how unbind rejects a second call.
   */
  private VideoCallFragment target;

  /**
   * The views that carry a listener, kept so unbind can detach it; four of them have no field on
   * the fragment.
   */
  private View landCallEndView;
  private View videoRecordView;
  private View landRefuseView;
  private View landAnswerView;
  private View videoCatchView;
  private View callEndView;
  private View landRecordClickView;
  private View recordClickView;

  @UiThread
  public VideoCallFragment_ViewBinding(final VideoCallFragment target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click source, so the same instance is cast
    // and given the listener.
    View view;
    // Throws when the id is missing or the view is of another type, with the quoted text in the
    // message.
    target.cameraControlRl = Utils.findRequiredViewAsType(source, R.id.home_camera_control_rl, "field 'cameraControlRl'", RelativeLayout.class);
    target.mHomeFlContent = Utils.findRequiredViewAsType(source, R.id.home_fl_content, "field 'mHomeFlContent'", RelativeLayout.class);
    target.landSlideView = Utils.findRequiredViewAsType(source, R.id.home_land_slideView, "field 'landSlideView'", SlideView.class);
    // The description names both the field and onClick, so a failure message says which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.home_land_call_end_tv, "field 'mLandCallEndTv' and method 'onClick'");
    target.mLandCallEndTv = Utils.castView(view, R.id.home_land_call_end_tv, "field 'mLandCallEndTv'", ImageView.class);
    landCallEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click reaches the same onClick, so the fragment tells the sources apart by
        // the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_video_record, "field 'mVideoRecord' and method 'onClick'");
    // mVideoRecord is a CheckBox, so the click listener runs after the box has already toggled.
    target.mVideoRecord = Utils.castView(view, R.id.home_video_record, "field 'mVideoRecord'", CheckBox.class);
    videoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.home_chronometer, "field 'mChronometer'", MyChronometer.class);
    target.landAnswerLl = Utils.findRequiredViewAsType(source, R.id.home_land_answer_ll, "field 'landAnswerLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_land_refuse_iv, "field 'landRefuseIv' and method 'onClick'");
    target.landRefuseIv = Utils.castView(view, R.id.home_land_refuse_iv, "field 'landRefuseIv'", ImageView.class);
    landRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_land_answer_iv, "field 'landAnswerIv' and method 'onClick'");
    target.landAnswerIv = Utils.castView(view, R.id.home_land_answer_iv, "field 'landAnswerIv'", ImageView.class);
    landAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views only carry a click; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.home_video_catch, "method 'onClick'");
    videoCatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_call_end_tv, "method 'onClick'");
    callEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_land_record_click_tv, "method 'onClick'");
    landRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_record_click_tv, "method 'onClick'");
    recordClickView = view;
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
    // Kept in a local before the field is cleared, so the fragment's fields below can still be
    // reached.
    VideoCallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws instead of touching views that are already nulled.
    this.target = null;

    // Dropping the view references lets the views be collected while the fragment object lives on.
    target.cameraControlRl = null;
    target.mHomeFlContent = null;
    target.landSlideView = null;
    target.mLandCallEndTv = null;
    target.mVideoRecord = null;
    target.mChronometer = null;
    target.landAnswerLl = null;
    target.landRefuseIv = null;
    target.landAnswerIv = null;

    // The listeners are removed so these views no longer call into the fragment.
    landCallEndView.setOnClickListener(null);
    landCallEndView = null;
    videoRecordView.setOnClickListener(null);
    videoRecordView = null;
    landRefuseView.setOnClickListener(null);
    landRefuseView = null;
    landAnswerView.setOnClickListener(null);
    landAnswerView = null;
    videoCatchView.setOnClickListener(null);
    videoCatchView = null;
    callEndView.setOnClickListener(null);
    callEndView = null;
    landRecordClickView.setOnClickListener(null);
    landRecordClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
  }
}
