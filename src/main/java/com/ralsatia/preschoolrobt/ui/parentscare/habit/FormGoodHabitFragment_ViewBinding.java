/*
 * Finds the CustomWebView with id web_view under the view passed in, puts it into
 * FormGoodHabitFragment's mWebView and clears it on unbind. There is no one-argument constructor,
 * so the caller must supply the fragment's root view. A missing or wrongly typed view fails at
 * construction.
 */
package com.ralsatia.preschoolrobt.ui.parentscare.habit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.ui.customview.CustomWebView;

/**
 * Binds FormGoodHabitFragment's web view.
 */
public class FormGoodHabitFragment_ViewBinding implements Unbinder {
  private FormGoodHabitFragment target;

  @UiThread
  public FormGoodHabitFragment_ViewBinding(FormGoodHabitFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormGoodHabitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
