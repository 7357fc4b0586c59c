/*
 * Holds one shared instance whose connectMqttServer connects the SDK with the stored user id, and
 * does nothing when the login flag is false.
 */
package com.magic.publiclib.network;

import com.fgecctv.mqttserve.RalsatiaSDK;
import com.magic.publiclib.model.repository.Account;

public class ReconnectionMqtt {
    private static final ReconnectionMqtt instance = new ReconnectionMqtt();

    public static ReconnectionMqtt getInstance() {
        return instance;
    }

    /**
     * Connects the SDK for the logged-in account.
     */
    public void connectMqttServer() {
        if (Account.isLogin()) {
            RalsatiaSDK.getInstance().connect(Account.getUserId());
        }
    }
}
