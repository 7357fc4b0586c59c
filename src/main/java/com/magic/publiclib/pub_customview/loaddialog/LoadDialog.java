/*
 * Each show posts the time-out runnable on a main-looper handler after autoDismissTime, first
 * removing any earlier post so only one timer is pending. dismiss, which cancel also reaches,
 * removes the post again, so a dialog closed in time never fires it. The runnable acts only if the
 * dialog is still showing. It closes the dialog before the toast and the listener, so the listener
 * sees it already closed.
 */
package com.magic.publiclib.pub_customview.loaddialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatia.preschoolrobt.R;

/**
 * A loading dialog. Once its auto-dismiss time has run out it closes itself, shows its failed
 * message, if any, and tells its time-out listener.
 */
public class LoadDialog extends Dialog {
    /**
     * Thirty seconds in milliseconds, used until setAutoDismissTime changes it.
     */
    private static final long DEFAULT_TIME = 30 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView messageTv;
    private String failedMessage;
    private DialogTimeOutListener timeOutListener;
    private long autoDismissTime = DEFAULT_TIME;
    private final Runnable timeOut = () -> {
        if (isShowing()) {
            dismiss();
            if (!TextUtils.isEmpty(failedMessage)) {
                Toast.makeText(getContext(), failedMessage, Toast.LENGTH_SHORT).show();
            }
            if (timeOutListener != null) {
                timeOutListener.timeOut(this);
            }
        }
    };

    public LoadDialog(Context context) {
        // Passes a null message and lets the back key cancel the dialog.
        this(context, null, true);
    }

    public LoadDialog(Context context, String message, boolean cancelable) {
        super(context);
        setContentView(R.layout.dialog_load);
        messageTv = findViewById(R.id.load_message_tv);
        setMessage(message);
        setCancelable(cancelable);
    }

    public void setFailedMessage(String failedMessage) {
        this.failedMessage = failedMessage;
    }

    public void setTimeOutListener(DialogTimeOutListener listener) {
        timeOutListener = listener;
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * Takes effect on the next show; a timer already posted keeps its old delay.
     */
    public void setAutoDismissTime(long ms) {
        autoDismissTime = ms;
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(timeOut);
        handler.postDelayed(timeOut, autoDismissTime);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(timeOut);
        super.dismiss();
    }
}
