/*
 * A Chronometer with nothing added, so layouts can name it by its own class.
 */
package com.ralsatia.preschoolrobt.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * The call's running time.
 */
public class MyChronometer extends Chronometer {
    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
