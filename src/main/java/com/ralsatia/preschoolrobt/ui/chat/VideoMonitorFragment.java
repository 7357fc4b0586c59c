/*
 * Shows the home video page and turns taps into requests to VideoMonitorPresenter for a monitor,
 * voice or call session on the application's current device. The presenter reports back through
 * startCall and showMsg. startCall sets isAccepted, which unlocks recording and capture, and it
 * starts the call timer. Swipes on the landscape SlideView send camera direction commands straight
 * to the SDK through control. Two buttons swap between the portrait content and the landscape
 * camera panel and set the activity's orientation to match. unbinder is non-null only while the
 * views are bound, so it also marks that span.
 */
package com.ralsatia.preschoolrobt.ui.chat;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.application.MainApplication;
import com.ralsatia.preschoolrobt.ui.customview.MyChronometer;
import com.ralsatia.preschoolrobt.ui.customview.SlideView;
import com.fgecctv.mqttserve.RalsatiaSDK;
import com.fgecctv.mqttserve.sdk.bean.ipcamera.Control;
import com.magic.publiclib.model.repository.Account;
import com.magic.publiclib.model.table.DeviceBean;
import com.magic.publiclib.pub_customview.ImmersionTopView;
import com.magic.publiclib.pub_customview.SlideSpeakView;
import com.magic.publiclib.pub_utils.ToastUtils;

/**
 * The home page: watches, listens to or calls the current device through VideoMonitorPresenter.
 */
public class VideoMonitorFragment extends MvpAppCompatFragment implements VideoMonitorView {
    /**
     * Passed to the presenter with each request and expected back as the type argument of
     * startCall, where it is kept in callType.
     */
    public static final int TYPE_MONITOR = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_CALL = 3;

    @InjectPresenter
    VideoMonitorPresenter mPresenter;

    @BindView(R.id.top_view)
    ImmersionTopView immersionTopView;
    @BindView(R.id.home_land_slideView)
    SlideView landSlideView;
    @BindView(R.id.home_land_call_end_tv)
    ImageView mLandCallEndTv;
    @BindView(R.id.home_video_record)
    CheckBox mVideoRecord;
    @BindView(R.id.home_chronometer)
    MyChronometer mChronometer;
    @BindView(R.id.home_land_answer_ll)
    LinearLayout landAnswerLl;
    @BindView(R.id.home_land_refuse_iv)
    ImageView landRefuseIv;
    @BindView(R.id.home_land_answer_iv)
    ImageView landAnswerIv;
    @BindView(R.id.home_camera_control_rl)
    RelativeLayout cameraControlRl;
    @BindView(R.id.home_fl_content)
    RelativeLayout mHomeFlContent;
    @BindView(R.id.home_rl_camera)
    RelativeLayout mRlCamera;
    @BindView(R.id.home_video_control_rl)
    RelativeLayout mControlRl;
    @BindView(R.id.home_video_voice)
    RelativeLayout mHomeVideoVoice;
    @BindView(R.id.home_slide_speak)
    SlideSpeakView slideSpeak;
    @BindView(R.id.home_land_slide_speak)
    SlideSpeakView landSlideSpeak;
    @BindView(R.id.home_chat_message)
    ImageView chatMessage;
    @BindView(R.id.home_iv_video)
    ImageView mIvVideo;
    @BindView(R.id.home_land_record_click_tv)
    ImageView homeLandRecordIv;
    @BindView(R.id.home_switch_camera)
    ImageButton homeSwitchCamera;
    @BindView(R.id.image_list)
    RecyclerView mImageListRecycler;

    /**
     * Bound to the main looper so startCall can hand view work from another thread to the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreateView and cleared in onDestroyView, so a non-null value means the bound view
     * fields are usable.
     */
    private Unbinder unbinder;
    /**
     * Stays false until the first startCall arrives. While false, the record and capture buttons
     * only show a hint.
     */
    private boolean isAccepted = false;
    /**
     * The type of the call shown, -1 before any.
     */
    int callType = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_video_monitor, container, false);
        // Binding must come before initView, because initView reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        immersionTopView.setTitle(getString(R.string.home_video_monitor));
        immersionTopView.setLeftImageVisibility(false);
        // Each swipe direction is sent as its own fixed code string. For example, a swipe to the
        // right sends "2" to the camera.
        landSlideView.setSlideCallBack(new SlideView.SlideCallBack() {
            @Override
            public void up() {
                control("3");
            }

            @Override
            public void down() {
                control("4");
            }

            @Override
            public void left() {
                control("1");
            }

            @Override
            public void right() {
                control("2");
            }
        });
        // Starting state: the answer row and the landscape camera panel are hidden, and the
        // portrait content is shown.
        landAnswerLl.setVisibility(View.GONE);
        mHomeFlContent.setVisibility(View.VISIBLE);
        cameraControlRl.setVisibility(View.GONE);
    }

    private void control(String direction) {
        // Read on every swipe, so commands follow whichever device the application holds at that
        // moment.
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        Control control = new Control();
        control.userId = Account.getUserId();
        // With no current device, the command still goes out with only the user id and direction
        // set.
        if (deviceBean != null) {
            control.deviceId = deviceBean.getDeviceId();
            control.deviceTypeId = deviceBean.getDeviceTypeId();
        }
        control.direction = direction;
        RalsatiaSDK.getInstance().controlIpc(control);
    }

    @OnClick({R.id.home_land_call_end_tv, R.id.home_video_record, R.id.home_land_refuse_iv, R.id.home_land_answer_iv, R.id.home_rl_camera, R.id.home_chat_message, R.id.home_land_record_click_tv, R.id.home_switch_camera, R.id.home_record_click_tv, R.id.home_call_end_tv, R.id.home_video_catch})
    public void onClick(View view) {
        int id = view.getId();
        // These three buttons all need a current device: without one only a toast appears. With
        // one, each calls its own presenter method with the matching type constant, for example
        // home_switch_camera calls startVideoVoice with TYPE_VOICE.
        if (id == R.id.home_rl_camera || id == R.id.home_switch_camera || id == R.id.home_chat_message) {
            DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
            if (deviceBean == null) {
                ToastUtils.showToast(getContext(), R.string.no_current_device);
            } else if (id == R.id.home_rl_camera) {
                mPresenter.startVoideoMonitor(deviceBean, TYPE_MONITOR);
            } else if (id == R.id.home_switch_camera) {
                mPresenter.startVideoVoice(deviceBean, TYPE_VOICE);
            } else {
                mPresenter.startVideoCall(deviceBean, TYPE_CALL);
            }
        } else if (id == R.id.home_video_record) {
            // A CheckBox toggles itself before this listener runs. Before a call is accepted it is
            // forced back to unchecked, so the tap leaves no mark.
            if (!isAccepted) {
                mVideoRecord.setChecked(false);
                ToastUtils.showToast(getContext(), R.string.video_record_hint);
            }
        } else if (id == R.id.home_video_catch) {
            if (!isAccepted) {
                ToastUtils.showToast(getContext(), R.string.video_capture_hint);
            }
        } else if (id == R.id.home_call_end_tv) {
            // Moves to the landscape camera panel. The view visibility changes first, then the
            // activity is asked to rotate.
            cameraControlRl.setVisibility(View.VISIBLE);
            mHomeFlContent.setVisibility(View.GONE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == R.id.home_land_record_click_tv) {
            // The reverse of the step above: back to portrait, with the main content shown again.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mHomeFlContent.setVisibility(View.VISIBLE);
            cameraControlRl.setVisibility(View.GONE);
        } else if (id == R.id.home_land_call_end_tv) {
            // Freezes the timer at the call's length and puts a fixed text in the title bar.
            mChronometer.stop();
            immersionTopView.setTitle("结束通话");
        } else if (id == R.id.home_land_answer_iv) {
            mHomeFlContent.setVisibility(View.GONE);
        }
    }

    /**
     * Called on the SDK's thread; the views are touched on the main thread.
     */
    @Override
    public void startCall(int type) {
        // The runnable may run after onDestroyView. By then the bound fields are null, so a
        // cleared unbinder makes it return without touching them.
        mainHandler.post(() -> {
            if (unbinder == null) {
                return;
            }
            callType = type;
            isAccepted = true;
            cameraControlRl.setVisibility(View.VISIBLE);
            // Setting the base to the current elapsed-realtime clock makes the timer show zero at
            // the moment of acceptance and count up from there.
            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
        });
    }

    @Override
    public void showMsg(String msg) {
        // Uses the application context rather than the fragment's, so the toast does not depend on
        // the fragment still being attached.
        ToastUtils.showToastInThread(MainApplication.getInstance(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields and throws if called twice. Clearing unbinder afterwards
        // tells pending startCall runnables that the views are gone.
        unbinder.unbind();
        unbinder = null;
    }
}
