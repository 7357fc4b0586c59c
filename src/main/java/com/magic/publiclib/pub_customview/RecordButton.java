package com.magic.publiclib.pub_customview;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The button that records a reminder's voice.
 */
public class RecordButton extends AppCompatButton {
    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
