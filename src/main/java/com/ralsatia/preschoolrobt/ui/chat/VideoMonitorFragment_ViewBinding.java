/*
 * Connects VideoMonitorFragment's view fields and click handling to the views of an inflated
 * layout, and later disconnects them. The constructor looks each id up in source, stores the typed
 * view in the fragment's field, and for clickable ids also keeps the view here and attaches a
 * listener that forwards to target.onClick. unbind reverses both steps and can succeed only once
 * per instance, since a second call finds target null and throws.
 */
package com.ralsatia.preschoolrobt.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.ui.customview.MyChronometer;
import com.ralsatia.preschoolrobt.ui.customview.SlideView;
import com.magic.publiclib.pub_customview.ImmersionTopView;
import com.magic.publiclib.pub_customview.SlideSpeakView;

public class VideoMonitorFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private VideoMonitorFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener; three of them,
   * home_record_click_tv, home_call_end_tv and home_video_catch, have no matching fragment field.
   */
  private View landCallEndView;
  private View videoRecordView;
  private View landRefuseView;
  private View landAnswerView;
  private View rlCameraView;
  private View chatMessageView;
  private View landRecordClickView;
  private View switchCameraView;
  private View recordClickView;
  private View callEndView;
  private View videoCatchView;

  /**
   * Must run on the UI thread. The Utils lookups throw when an id is missing from source or its
   * view is not the expected type, and the quoted text names the field or method in that error.
   */
  @UiThread
  public VideoMonitorFragment_ViewBinding(final VideoMonitorFragment target, View source) {
    this.target = target;

    View view;
    target.immersionTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'immersionTopView'", ImmersionTopView.class);
    target.landSlideView = Utils.findRequiredViewAsType(source, R.id.home_land_slideView, "field 'landSlideView'", SlideView.class);
    view = Utils.findRequiredView(source, R.id.home_land_call_end_tv, "field 'mLandCallEndTv' and method 'onClick'");
    target.mLandCallEndTv = Utils.castView(view, R.id.home_land_call_end_tv, "field 'mLandCallEndTv'", ImageView.class);
    landCallEndView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread runs
    // the re-enable step posted by the last accepted click, so a fast double tap reaches onClick
    // once; the clicked view is passed on so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_video_record, "field 'mVideoRecord' and method 'onClick'");
    target.mVideoRecord = Utils.castView(view, R.id.home_video_record, "field 'mVideoRecord'", CheckBox.class);
    videoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only as fields, like this chronometer, get no listener and no stored entry for
    // unbind.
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
    target.cameraControlRl = Utils.findRequiredViewAsType(source, R.id.home_camera_control_rl, "field 'cameraControlRl'", RelativeLayout.class);
    target.mHomeFlContent = Utils.findRequiredViewAsType(source, R.id.home_fl_content, "field 'mHomeFlContent'", RelativeLayout.class);
    // The whole camera area is clickable and goes to the same onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.home_rl_camera, "field 'mRlCamera' and method 'onClick'");
    target.mRlCamera = Utils.castView(view, R.id.home_rl_camera, "field 'mRlCamera'", RelativeLayout.class);
    rlCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four, plus mIvVideo and mImageListRecycler, are plain field bindings with no click
    // handling.
    target.mControlRl = Utils.findRequiredViewAsType(source, R.id.home_video_control_rl, "field 'mControlRl'", RelativeLayout.class);
    target.mHomeVideoVoice = Utils.findRequiredViewAsType(source, R.id.home_video_voice, "field 'mHomeVideoVoice'", RelativeLayout.class);
    target.slideSpeak = Utils.findRequiredViewAsType(source, R.id.home_slide_speak, "field 'slideSpeak'", SlideSpeakView.class);
    target.landSlideSpeak = Utils.findRequiredViewAsType(source, R.id.home_land_slide_speak, "field 'landSlideSpeak'", SlideSpeakView.class);
    view = Utils.findRequiredView(source, R.id.home_chat_message, "field 'chatMessage' and method 'onClick'");
    target.chatMessage = Utils.castView(view, R.id.home_chat_message, "field 'chatMessage'", ImageView.class);
    chatMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.home_iv_video, "field 'mIvVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_land_record_click_tv, "field 'homeLandRecordIv' and method 'onClick'");
    target.homeLandRecordIv = Utils.castView(view, R.id.home_land_record_click_tv, "field 'homeLandRecordIv'", ImageView.class);
    landRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_switch_camera, "field 'homeSwitchCamera' and method 'onClick'");
    target.homeSwitchCamera = Utils.castView(view, R.id.home_switch_camera, "field 'homeSwitchCamera'", ImageButton.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageListRecycler = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'mImageListRecycler'", RecyclerView.class);
    // Only the click is bound for these last three ids; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.home_record_click_tv, "method 'onClick'");
    recordClickView = view;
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
    view = Utils.findRequiredView(source, R.id.home_video_catch, "method 'onClick'");
    videoCatchView = view;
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
    VideoMonitorFragment target = this.target;
    // A second unbind fails here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound even if a later step throws.
    this.target = null;

    // Nulling each bound field drops the fragment's references to the views once it is unbound.
    target.immersionTopView = null;
    target.landSlideView = null;
    target.mLandCallEndTv = null;
    target.mVideoRecord = null;
    target.mChronometer = null;
    target.landAnswerLl = null;
    target.landRefuseIv = null;
    target.landAnswerIv = null;
    target.cameraControlRl = null;
    target.mHomeFlContent = null;
    target.mRlCamera = null;
    target.mControlRl = null;
    target.mHomeVideoVoice = null;
    target.slideSpeak = null;
    target.landSlideSpeak = null;
    target.chatMessage = null;
    target.mIvVideo = null;
    target.homeLandRecordIv = null;
    target.homeSwitchCamera = null;
    target.mImageListRecycler = null;

    // Removing each listener cuts the link from the view back to the fragment held by the
    // forwarding listener; the stored view is then cleared too.
    landCallEndView.setOnClickListener(null);
    landCallEndView = null;
    videoRecordView.setOnClickListener(null);
    videoRecordView = null;
    landRefuseView.setOnClickListener(null);
    landRefuseView = null;
    landAnswerView.setOnClickListener(null);
    landAnswerView = null;
    rlCameraView.setOnClickListener(null);
    rlCameraView = null;
    chatMessageView.setOnClickListener(null);
    chatMessageView = null;
    landRecordClickView.setOnClickListener(null);
    landRecordClickView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    callEndView.setOnClickListener(null);
    callEndView = null;
    videoCatchView.setOnClickListener(null);
    videoCatchView = null;
  }
}
