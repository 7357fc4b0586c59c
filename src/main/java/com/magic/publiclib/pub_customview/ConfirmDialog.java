/*
 * Inflates dialog_confirm in the constructor. The no button dismisses, while yes does nothing
 * until yesClickListener gives it a handler, and that handler must call dismiss itself if the
 * dialog should close.
 */
package com.magic.publiclib.pub_customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralsatia.preschoolrobt.R;

/**
 * A question with yes and no; no only closes it.
 */
public class ConfirmDialog extends Dialog {
    private final TextView messageTv;
    private final View yesBtn;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        messageTv = findViewById(R.id.confirm_message_tv);
        yesBtn = findViewById(R.id.confirm_yes_btn);
        findViewById(R.id.confirm_no_btn).setOnClickListener(v -> dismiss());
    }

    public void yesClickListener(View.OnClickListener listener) {
        yesBtn.setOnClickListener(listener);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }
}
