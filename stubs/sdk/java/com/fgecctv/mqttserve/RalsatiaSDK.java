/*
 * STAND-IN for the maker's MQTT SDK (com.fgecctv.mqttserve), whose cloud commands the robots and
 * cameras and can't be had here. It runs in the app's process: it keeps a connection state, reports
 * it to the user-state listener, keeps every request it was sent (requests()) and answers the
 * camera requests on its own thread through RalsatiaCallback, as a camera would.
 */
package com.fgecctv.mqttserve;

import com.fgecctv.mqttserve.lisenter.UserStateLisenter;
import com.fgecctv.mqttserve.sdk.H5Control;
import com.fgecctv.mqttserve.sdk.RalsatiaCallback;
import com.fgecctv.mqttserve.sdk.bean.doorbell.BaseMqttRequest;
import com.fgecctv.mqttserve.sdk.bean.doorbell.OpenCameraAudio;
import com.fgecctv.mqttserve.sdk.bean.ipcamera.BaseIpcamera;
import com.fgecctv.mqttserve.sdk.bean.ipcamera.Control;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RalsatiaSDK {
    private static final RalsatiaSDK instance = new RalsatiaSDK();
    private final ExecutorService answers = Executors.newSingleThreadExecutor(r -> new Thread(r, "RalsatiaSDK"));
    private final List<List<Object>> requests = new ArrayList<>();
    private volatile boolean connected;
    private UserStateLisenter userState;
    private H5Control h5ControlListener;

    public static RalsatiaSDK getInstance() {
        return instance;
    }

    public void setUserState(UserStateLisenter lisenter) {
        userState = lisenter;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect(String userId) {
        record("connect", userId);
        connected = true;
        if (userState != null) {
            userState.connectComplete(false, "local");
        }
    }

    /**
     * The broker dropped the connection.
     */
    public void loseConnection(Throwable cause) {
        connected = false;
        if (userState != null) {
            userState.connectionLost(cause);
        }
    }

    /**
     * Every request so far, each as its name followed by its arguments.
     */
    public synchronized List<List<Object>> requests() {
        return new ArrayList<>(requests);
    }

    private synchronized void record(Object... request) {
        requests.add(Arrays.asList(request));
    }

    public void getUserDeviceList() {
        record("getUserDeviceList");
    }

    public void getDeviceInfo(String userId, String uuid) {
        record("getDeviceInfo", userId, uuid);
    }

    public void controlIpc(Control control) {
        record("controlIpc", control.userId, control.deviceId, control.deviceTypeId, control.direction);
    }

    public void adultSetDeviceEvent(String userId, String deviceId, String eventId, String event, String content) {
        record("adultSetDeviceEvent", userId, deviceId, eventId, event, content);
    }

    public void startWatchCamera(BaseMqttRequest request) {
        record("startWatchCamera", request.userId, request.deviceId, request.deviceTypeId);
        String answer = answer(request.deviceId);
        answers.execute(() -> RalsatiaCallback.getInstance().startWatchCamera(answer));
    }

    public void openCameraAudio(OpenCameraAudio request) {
        record("openCameraAudio", request.userId, request.deviceId, request.deviceTypeId, request.avServerUid);
        String answer = answer(request.deviceId);
        answers.execute(() -> RalsatiaCallback.getInstance().openCameraAudio(answer));
    }

    public void videoCall(BaseIpcamera request) {
        record("videoCall", request.userId, request.deviceId, request.deviceTypeId);
        String answer = answer(request.deviceId);
        answers.execute(() -> RalsatiaCallback.getInstance().videoCall(answer));
    }

    private String answer(String deviceId) {
        JSONObject json = new JSONObject();
        try {
            if (!connected) {
                json.put("error_no", "1").put("error_msg", "not connected to the server");
            } else if (deviceId == null || deviceId.isEmpty()) {
                json.put("error_no", "2").put("error_msg", "no device named");
            } else {
                json.put("error_no", "0").put("error_msg", "");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public H5Control getH5ControlListener() {
        return h5ControlListener;
    }

    public void setH5ControlListener(H5Control listener) {
        h5ControlListener = listener;
    }
}
