/*
 * Drives a video-call screen for the device that the hosting CommonActivity supplies. onAttach
 * reads that device, onCreateView inflates, binds and caches the layout, and initView turns slide
 * gestures into camera control commands and sets the starting visibility. Taps reach onClick,
 * which answers or ends the call, lets capture and recording through only once isAccepted is set,
 * and switches the activity between a full-screen landscape layout and a portrait layout with a
 * top offset. The host must be a CommonActivity, because several methods cast the activity or the
 * attach context to it.
 */
package com.ralsatia.preschoolrobt.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.ui.CommonActivity;
import com.ralsatia.preschoolrobt.ui.customview.MyChronometer;
import com.ralsatia.preschoolrobt.ui.customview.SlideView;
import com.fgecctv.mqttserve.RalsatiaSDK;
import com.fgecctv.mqttserve.sdk.bean.ipcamera.Control;
import com.magic.publiclib.constants.Constants;
import com.magic.publiclib.model.repository.Account;
import com.magic.publiclib.model.table.DeviceBean;
import com.magic.publiclib.pub_utils.ToastUtils;
import com.magic.publiclib.pub_utils.UIUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Date;

public class VideoCallFragment extends Fragment {

    /**
     * These views are filled by ButterKnife.bind in onCreateView and stay null until then; each id
     * must exist in fragment_home_video_call.
     */
    @BindView(R.id.home_camera_control_rl)
    RelativeLayout cameraControlRl;

    @BindView(R.id.home_fl_content)
    RelativeLayout mHomeFlContent;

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
    /**
     * Read in onAttach, which runs before onCreateView, so it is already set when initView builds
     * the control command; it can still be null if the activity has no device.
     */
    private DeviceBean deviceBean;


    /**
     * Weak cache of the inflated root, so a later onCreateView returns the same view without
     * binding again; once the view is collected the layout is inflated anew.
     */
    private WeakReference<View> reference;
    /**
     * Becomes true only through answerCall and is not reset in this class; captureImage and
     * recordVideo refuse to act while it is false.
     */
    private boolean isAccepted = false;

    public VideoCallFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and initView run only when no cached view is left, so the slide
        // callback and starting visibility are set once per inflated view.
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_home_video_call, container, false);
            ButterKnife.bind(this, view);
            initView();
            reference = new WeakReference<>(view);
        }
        return reference.get();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ((CommonActivity) getActivity()).getImmersionTopView().setBackgGround(R.color.public_color_transparent);

        ((CommonActivity) getActivity()).getImmersionTopView().whitegroundAble(false);

        // The activity's content frame is made to fill its parent with no margins, the same layout
        // fullSurfaceView uses and the opposite of the top offset restoreSurfaceView applies.
        FrameLayout contentFl = ((CommonActivity) getActivity()).getContentFl();
        RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        contentFl.setLayoutParams(layoutparam);

    }

    private void initView() {
        landSlideView.setSlideCallBack(new SlideView.SlideCallBack() {
            // One Control object serves every gesture; each handler overwrites only direction
            // before sending, so the user and device fields set below carry over.
            Control control = new Control();

            {
                control.userId = Account.getUserId();
                if (deviceBean != null) {
                    control.deviceId = deviceBean.getDeviceId();
                    control.deviceTypeId = deviceBean.getDeviceTypeId();
                }
            }

            @Override
            public void up() {
                control.direction = "3";
                RalsatiaSDK.getInstance().controlIpc(control);
            }

            @Override
            public void down() {
                control.direction = "4";
                RalsatiaSDK.getInstance().controlIpc(control);
            }

            @Override
            public void left() {
                control.direction = "1";
                RalsatiaSDK.getInstance().controlIpc(control);
            }

            @Override
            public void right() {
                control.direction = "2";
                RalsatiaSDK.getInstance().controlIpc(control);
            }
        });
        // Starting state: answer buttons hidden, the content overlay shown, and the camera
        // controls hidden until fullSurfaceView runs.
        landAnswerLl.setVisibility(View.GONE);
        mHomeFlContent.setVisibility(View.VISIBLE);
        cameraControlRl.setVisibility(View.GONE);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        deviceBean = ((CommonActivity) context).getDeviceBean();
    }

    private void answerCall() {
        // The flag set here is what captureImage and recordVideo check; hiding the overlay
        // uncovers what lies beneath it.
        isAccepted = true;
        mHomeFlContent.setVisibility(View.GONE);
    }

    private void callEnd() {
        // Only the chronometer and the activity title change here; isAccepted stays true and no
        // SDK call is made.
        mChronometer.stop();
        ((CommonActivity) getActivity()).getImmersionTopView().setTitle("结束通话");
    }

    private void videoRefuse() {

    }


    /**
     * 截图
     */
    private void captureImage() {
        // Before the call is answered, a hint toast is shown in place of a capture.
        if (!isAccepted) {
            ToastUtils.showToast(getContext(), getResources().getString(R.string.video_capture_hint));

        } else {
            // The name is the current date and time in the default locale's date-time format,
            // placed after Constants.IMAGE_PATH and followed by .jpg.
            DateFormat df = DateFormat.getDateTimeInstance();
            Date d = new Date();
            String s = Constants.IMAGE_PATH + df.format(d) + ".jpg";
        }
    }

    /**
     * 视频录制
     */
    @SuppressLint("StringFormatInvalid")
    private void recordVideo() {

        // A CheckBox toggles itself before its click listener runs, so unchecking here undoes that
        // toggle while the call is unanswered.
        if (!isAccepted) {
            mVideoRecord.setChecked(false);
            ToastUtils.showToast(getContext(), getResources().getString(R.string.video_record_hint));

        }

    }

    /**
     * One handler serves all eight bound ids and picks the action by the clicked view's id;
     * home_call_end_tv enters full-screen landscape and home_land_record_click_tv returns to
     * portrait.
     */
    @OnClick({R.id.home_video_record, R.id.home_video_catch, R.id.home_call_end_tv, R.id.home_land_record_click_tv, R.id.home_record_click_tv, R.id.home_land_refuse_iv, R.id.home_land_answer_iv, R.id.home_land_call_end_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.home_video_record) {
            recordVideo();
        } else if (view.getId() == R.id.home_video_catch) {
            captureImage();
        } else if (view.getId() == R.id.home_call_end_tv) {
            fullSurfaceView();

        } else if (view.getId() == R.id.home_record_click_tv) {

        } else if (view.getId() == R.id.home_land_record_click_tv) {
            restoreSurfaceView();
        } else if (view.getId() == R.id.home_land_refuse_iv) {
            videoRefuse();
        } else if (view.getId() == R.id.home_land_call_end_tv) {

            callEnd();
        } else if (view.getId() == R.id.home_land_answer_iv) {
            answerCall();
        }
    }


    /**
     * Posts the toast to the UI thread so callers on other threads can use it; nothing happens
     * while the fragment has no activity.
     */
    public void showMsg(String msg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> ToastUtils.showToastInThread(getActivity(), msg));
        }
    }

    public void showMsg(@StringRes int id) {
        if (getActivity() != null) {
            // The text is resolved before posting, so only the finished string is handed to the UI
            // thread.
            String msg = getResources().getString(id);
            getActivity().runOnUiThread(() -> ToastUtils.showToastInThread(getActivity(), msg));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void fullSurfaceView() {
        // The controls appear and the overlay hides before the margins are cleared and the
        // activity is asked to turn to landscape.
        cameraControlRl.setVisibility(View.VISIBLE);

        mHomeFlContent.setVisibility(View.GONE);

        FrameLayout contentFl = ((CommonActivity) getActivity()).getContentFl();
        RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutparam.setMargins(0, 0, 0, 0);
        contentFl.setLayoutParams(layoutparam);

        //切换横屏
        ((CommonActivity) getActivity()).setActivityLandscape();
    }

    private void restoreSurfaceView() {
        ((CommonActivity) getActivity()).setActivityPortrait();


        FrameLayout contentFl = ((CommonActivity) getActivity()).getContentFl();
        RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        layoutparam.setMargins(0, UIUtils.dip2px(73.0F), 0, 0);
        contentFl.setLayoutParams(layoutparam);


        mHomeFlContent.setVisibility(View.VISIBLE);

        cameraControlRl.setVisibility(View.GONE);
    }

}
