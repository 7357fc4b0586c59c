/*
 * Connects the activity's layout to its fields. Each view is looked up by id in a root view, cast
 * to the field's type and stored in the activity's package-visible field. The bind button also
 * gets a debouncing listener that calls clickBindDevice. unbind clears those fields and the
 * listener, and a second call throws.
 */
package com.ralsatia.preschoolrobt.ui.device.scannerforsuperapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.preschoolrobt.R;
import com.magic.publiclib.pub_customview.ImmersionTopView;

public class BindDeviceFragmentActivity_ViewBinding implements Unbinder {
    private BindDeviceFragmentActivity target;

    private View bindDeviceButtonView;

    @UiThread
    public BindDeviceFragmentActivity_ViewBinding(BindDeviceFragmentActivity target) {
        // Uses the activity window's decor view as the root, so this constructor must run after
        // setContentView, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindDeviceFragmentActivity_ViewBinding(final BindDeviceFragmentActivity target, View source) {
        this.target = target;

        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);

        target.mDevicename = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'mDevicename'", TextView.class);

        target.mBabyName = Utils.findRequiredViewAsType(source, R.id.baby_name_tv, "field 'mBabyName'", TextView.class);

        target.mBabyBitthday = Utils.findRequiredViewAsType(source, R.id.baby_birthday_tv, "field 'mBabyBitthday'", TextView.class);

        target.mAdminPhone = Utils.findRequiredViewAsType(source, R.id.admin_phone_tv, "field 'mAdminPhone'", TextView.class);

        // A required lookup throws if the id is absent, and the description string names the
        // affected field and method in that error.
        View view = Utils.findRequiredView(source, R.id.btn_bind_device_button, "field 'mBtnBindDevice' and method 'clickBindDevice'");
        target.mBtnBindDevice = Utils.castView(view, R.id.btn_bind_device_button, "field 'mBtnBindDevice'", Button.class);
        // The button view is kept so that unbind can detach its click listener.
        bindDeviceButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBindDevice();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindDeviceFragmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here makes any later unbind fail the check above.
        this.target = null;

        target.top_view = null;

        target.mDevicename = null;

        target.mBabyName = null;

        target.mBabyBitthday = null;

        target.mAdminPhone = null;

        target.mBtnBindDevice = null;

        bindDeviceButtonView.setOnClickListener(null);
        bindDeviceButtonView = null;
    }
}
