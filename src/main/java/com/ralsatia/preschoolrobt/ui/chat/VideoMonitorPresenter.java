/*
 * Sends camera requests to a device through RalsatiaSDK and turns each reply into a view command.
 * Each start method stores its type in videoType and sends a request carrying the account's user
 * id and the device's ids. Replies arrive on ralsatiaFactory, registered with RalsatiaCallback in
 * attachView and removed in destroyView, and all three pass through parseJson, which calls
 * startCall with the stored type on success or showMsg with the reply's error text otherwise.
 * Because videoType holds only one value, each reply is reported with the type of the most recent
 * start call.
 */
package com.ralsatia.preschoolrobt.ui.chat;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.fgecctv.mqttserve.RalsatiaSDK;
import com.fgecctv.mqttserve.sdk.RalsatiaCallback;
import com.fgecctv.mqttserve.sdk.IRalsatiaFactory;
import com.fgecctv.mqttserve.sdk.bean.doorbell.BaseMqttRequest;
import com.fgecctv.mqttserve.sdk.bean.doorbell.OpenCameraAudio;
import com.fgecctv.mqttserve.sdk.bean.ipcamera.BaseIpcamera;
import com.magic.publiclib.model.repository.Account;
import com.magic.publiclib.model.table.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getViewState returns the state object that VideoMonitorPresenter$$ViewStateProvider creates,
 * through which startCall and showMsg reach the view.
 */
@InjectViewState
public class VideoMonitorPresenter extends MvpPresenter<VideoMonitorView> {


    /**
     * 实时视频的类型
     */
    private int videoType = -1;

    /**
     * Each override calls super before parsing, so the base class handling runs first.
     */
    private IRalsatiaFactory ralsatiaFactory = new IRalsatiaFactory() {
        /**
         *
         * @param msg {"error_no":"0","error_msg":""}
         */
        @Override
        public void startWatchCamera(String msg) {
            super.startWatchCamera(msg);
            parseJson(msg);

        }

        @Override
        public void openCameraAudio(String msg) {
            super.openCameraAudio(msg);
            parseJson(msg);

        }

        @Override
        public void videoCall(String message) {
            super.videoCall(message);
            parseJson(message);
        }
    };

    @Override
    public void attachView(VideoMonitorView view) {
        super.attachView(view);
        RalsatiaCallback.getInstance().setIRalsatiaListener(ralsatiaFactory);
    }

    @Override
    public void destroyView(VideoMonitorView view) {
        super.destroyView(view);
        RalsatiaCallback.getInstance().removeIRalsatiaListener(ralsatiaFactory);

    }


    /**
     * 发送mqtt消息，查看视频
     */
    protected void startVoideoMonitor(DeviceBean deviceBean, int type) {
        // Stored before sending, so the value is in place when the reply is parsed.
        videoType = type;

        BaseMqttRequest baseMqttRequest = new BaseMqttRequest();
        baseMqttRequest.userId = Account.getUserId();
        baseMqttRequest.deviceId = deviceBean.getDeviceId();
        baseMqttRequest.deviceTypeId = deviceBean.getDeviceTypeId();

        RalsatiaSDK.getInstance().startWatchCamera(baseMqttRequest);
    }


    /**
     * 发送mqtt消息，打开视频的语音
     */
    protected void startVideoVoice(DeviceBean deviceBean, int type) {
        videoType = type;

        OpenCameraAudio cameraAudio = new OpenCameraAudio();
        cameraAudio.userId = Account.getUserId();
        cameraAudio.deviceId = deviceBean.getDeviceId();
        cameraAudio.deviceTypeId = deviceBean.getDeviceTypeId();
        cameraAudio.avServerUid = "";

        RalsatiaSDK.getInstance().openCameraAudio(cameraAudio);

    }

    /**
     * 发送mqtt消息，视频电话
     */
    protected void startVideoCall(DeviceBean deviceBean, int type) {

        videoType = type;

        BaseIpcamera ipcamera = new BaseIpcamera();
        ipcamera.userId = Account.getUserId();
        ipcamera.deviceId = deviceBean.getDeviceId();
        ipcamera.deviceTypeId = deviceBean.getDeviceTypeId();

        RalsatiaSDK.getInstance().videoCall(ipcamera);
    }


    /**
     * A reply whose error_no is missing or anything but "0" takes the error branch; the example
     * {"error_no":"0","error_msg":""} leads to startCall(videoType). Text that is not valid JSON
     * only prints a stack trace, and the view is told nothing.
     */
    private void parseJson(String msg) {

        //error_no	String	错误码error_msg	String	错误信息

        try {
            JSONObject jsonObject = new JSONObject(msg);

            String error_no = jsonObject.optString("error_no");
            String error_msg = jsonObject.optString("error_msg");
            if (error_no.equals("0")) {

                getViewState().startCall(videoType);

            } else {
                getViewState().showMsg(error_msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


}
