package com.magic.publiclib.pub_customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The hold-to-speak pad of the video screens.
 */
public class SlideSpeakView extends View {
    public SlideSpeakView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
