package com.ralsatia.preschoolrobt.ui.chat;

import com.arellomobile.mvp.MvpView;

public interface VideoMonitorView extends MvpView {
    /**
     * The device accepted the request of that type: show the call.
     */
    void startCall(int type);

    void showMsg(String msg);
}
