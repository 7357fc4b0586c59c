/*
 * Sorts each complete touch on this view into one of four directions. The point of ACTION_DOWN is
 * stored. On ACTION_UP, the larger of the horizontal and vertical distances decides the axis, and
 * its sign decides the side. Moves no longer than the system touch slop are dropped.
 */
package com.ralsatia.preschoolrobt.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A pad that tells the direction of a swipe across it to its SlideCallBack.
 */
public class SlideView extends View {
    /**
     * Scaled for the screen density. A move must be longer than this to count as a swipe and not a
     * tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private SlideCallBack slideCallBack;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideCallBack(SlideCallBack slideCallBack) {
        this.slideCallBack = slideCallBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch start is recorded even when no callback is set yet.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && slideCallBack != null) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // Example with a slop of 24: down at (100,100) and up at (160,120) gives dx=60 and
            // dy=20. Horizontal wins and 60 exceeds 24, so right() fires. When |dx| equals |dy|,
            // the vertical branch is taken.
            if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > touchSlop) {
                if (dx > 0) {
                    slideCallBack.right();
                } else {
                    slideCallBack.left();
                }
            } else if (Math.abs(dy) > touchSlop) {
                if (dy > 0) {
                    slideCallBack.down();
                } else {
                    slideCallBack.up();
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, is what makes the view receive the later
        // ACTION_UP.
        return true;
    }

    public interface SlideCallBack {
        void up();

        void down();

        void left();

        void right();
    }
}
