/*
 * Inflates view_immersion_top into itself in the constructor and keeps its four child views, which
 * the setters then change. setBackIconEnable shows the back view and makes a tap on it finish the
 * given activity. setRightText also makes the right text visible. The other visibility setters
 * switch between VISIBLE and GONE, so a hidden view takes no space in the bar.
 */
package com.magic.publiclib.pub_customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsatia.preschoolrobt.R;

/**
 * The app's top bar: back button, title, right icon and right text (right_tv).
 */
public class ImmersionTopView extends RelativeLayout {
    private final TextView backTv;
    private final ImageView rightIv;
    private final TextView titleTv;
    private final TextView rightTv;

    public ImmersionTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_immersion_top, this, true);
        backTv = findViewById(R.id.top_back_iv);
        rightIv = findViewById(R.id.top_right_iv);
        titleTv = findViewById(R.id.top_title_tv);
        rightTv = findViewById(R.id.right_tv);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setBackIconEnable(Activity activity) {
        backTv.setVisibility(VISIBLE);
        backTv.setOnClickListener(v -> activity.finish());
    }

    /**
     * colorRes is a color resource id, not a color value; it is resolved through the view's
     * context.
     */
    public void setBackgGround(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * true: dark title on the bar's own colour; false: white title, for a bar over a picture.
     */
    public void whitegroundAble(boolean able) {
        // Both the title and the right text follow the flag; the back and right icons keep their
        // look.
        int color = able ? ContextCompat.getColor(getContext(), R.color.public_color_title) : Color.WHITE;
        titleTv.setTextColor(color);
        rightTv.setTextColor(color);
    }

    public void setLeftImageVisibility(boolean visible) {
        backTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImageVisibility(boolean visible) {
        rightIv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightText(String text) {
        rightTv.setText(text);
        // Setting text also shows the view, so a caller doesn't have to change its visibility
        // separately.
        rightTv.setVisibility(VISIBLE);
    }

    public void setRightTextViewOnClickListener(View.OnClickListener listener) {
        rightTv.setOnClickListener(listener);
    }
}
