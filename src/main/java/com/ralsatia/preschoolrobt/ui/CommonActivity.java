/*
 * Opens with the fragment named by the EXTRA_FRAGMENT extra. The fragment is built by reflection
 * through Fragment.instantiate, so its class needs a public no-argument constructor. It is added
 * only on a fresh start; after recreation the fragment manager restores it. Through the getters,
 * fragments reach the top bar, the content frame and the app's selected device, and they can
 * switch the orientation.
 */
package com.ralsatia.preschoolrobt.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.application.MainApplication;
import com.magic.publiclib.model.table.DeviceBean;
import com.magic.publiclib.pub_customview.ImmersionTopView;

/**
 * Hosts the fragment whose class name it is opened with (EXTRA_FRAGMENT) under its top bar.
 */
public class CommonActivity extends MvpAppCompatActivity {
    public static final String EXTRA_FRAGMENT = "fragment";

    private ImmersionTopView topView;
    private FrameLayout contentFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        topView = findViewById(R.id.top_view);
        contentFl = findViewById(R.id.common_content_fl);
        topView.setBackIconEnable(this);
        if (savedInstanceState == null) {
            // An unknown class name makes instantiate throw, so the activity fails to start.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT));
            getSupportFragmentManager().beginTransaction().add(R.id.common_content_fl, fragment).commit();
        }
    }

    public ImmersionTopView getImmersionTopView() {
        return topView;
    }

    public FrameLayout getContentFl() {
        return contentFl;
    }

    public DeviceBean getDeviceBean() {
        // Returns the device stored on the application, which is null until it is set.
        return MainApplication.getInstance().getmDeviceBean();
    }

    public void setActivityLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void setActivityPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
