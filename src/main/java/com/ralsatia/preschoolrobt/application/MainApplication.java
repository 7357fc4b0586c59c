/*
 * onCreate sets the static instance first, since Account, NetworkClient and UIUtils reach the app
 * through getInstance. It then calls PRClien's initUserStateListen and, when the login flag is
 * set, connects the SDK. The selected DeviceBean is kept only in memory and is null until
 * setmDeviceBean runs.
 */
package com.ralsatia.preschoolrobt.application;

import android.app.Application;

import com.ralsatia.preschoolrobt.ui.ClienManager.PRClien;
import com.magic.publiclib.model.repository.Account;
import com.magic.publiclib.model.table.DeviceBean;
import com.magic.publiclib.network.ReconnectionMqtt;

public class MainApplication extends Application {
    private static MainApplication instance;
    private DeviceBean mDeviceBean;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PRClien.getInstance().initUserStateListen();
        if (Account.isLogin()) {
            ReconnectionMqtt.getInstance().connectMqttServer();
        }
    }

    /**
     * Hands the event to the hub, which tells every observer.
     */
    public void sendHandleMessage(Object msg, char event) {
        // The argument order flips here: the hub takes the event first, then the message.
        PRClien.getInstance().HandleUSMgrEvent(event, msg);
    }

    public DeviceBean getmDeviceBean() {
        return mDeviceBean;
    }

    public void setmDeviceBean(DeviceBean mDeviceBean) {
        this.mDeviceBean = mDeviceBean;
    }

    public void addDeviceBeanList(DeviceBean bean) {
        PRClien.getInstance().AddDeviceBeanItem(bean);
    }
}
