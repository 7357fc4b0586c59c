/*
 * Links GalleryFragment's fields to views found under a source view. The constructor looks up each
 * required id and stores the view with its expected type. unbind clears the fields and drops the
 * target. After that, any second unbind throws.
 */
package com.ralsatia.preschoolrobt.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.preschoolrobt.R;
import com.magic.publiclib.pub_customview.ImmersionTopView;

/**
 * Binds GalleryFragment's fields to the views under source.
 */
public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  @UiThread
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    // Fails with an exception that names the field if the id is missing under source or the view
    // has another type.
    target.mMomentRecycle = Utils.findRequiredViewAsType(source, R.id.moment_recyclerView, "field 'mMomentRecycle'", RecyclerView.class);
    target.txtEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'txtEt'", EditText.class);
    target.immersionTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'immersionTopView'", ImmersionTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFragment target = this.target;
    // Guards against a second unbind: target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMomentRecycle = null;
    target.txtEt = null;
    target.immersionTopView = null;
  }
}
