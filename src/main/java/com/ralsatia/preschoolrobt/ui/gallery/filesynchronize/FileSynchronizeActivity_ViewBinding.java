/*
 * Links FileSynchronizeActivity's fields to its layout and routes three buttons to the activity's
 * onClick. The one-argument constructor searches the whole window through its decor view. The
 * two-argument one finds each view and sets a debouncing listener on each button. It keeps the
 * button views so unbind can remove those listeners, null the fields and drop the target. A second
 * unbind throws.
 */
package com.ralsatia.preschoolrobt.ui.gallery.filesynchronize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.preschoolrobt.R;
import com.magic.publiclib.pub_customview.ImmersionTopView;

/**
 * Binds FileSynchronizeActivity's fields and routes its three buttons to target.onClick.
 */
public class FileSynchronizeActivity_ViewBinding implements Unbinder {
  private FileSynchronizeActivity target;

  /**
   * Kept only so unbind can detach the listeners. Without them, each button would keep a reference
   * to the activity.
   */
  private View sendView;
  private View sendBrocaseView;
  private View sendMsgView;

  @UiThread
  public FileSynchronizeActivity_ViewBinding(FileSynchronizeActivity target) {
    // The decor view contains the activity's whole layout, so every id can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileSynchronizeActivity_ViewBinding(final FileSynchronizeActivity target, View source) {
    this.target = target;

    // Reused for each button lookup in turn.
    View view;
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.txtIP = Utils.findRequiredViewAsType(source, R.id.txtIP, "field 'txtIP'", EditText.class);
    target.txtPort = Utils.findRequiredViewAsType(source, R.id.txtPort, "field 'txtPort'", EditText.class);
    target.txtEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'txtEt'", EditText.class);
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    // The description is the text used in the error if btnSend is missing.
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClick'");
    sendView = view;
    // A debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a double tap reaches onClick once. All three buttons call the same onClick,
    // which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendBrocase, "method 'onClick'");
    sendBrocaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendMsg, "method 'onClick'");
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileSynchronizeActivity target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.txtIP = null;
    target.txtPort = null;
    target.txtEt = null;
    target.top_view = null;

    // Listeners are removed before the view references are dropped, so the buttons stop calling
    // into the activity.
    sendView.setOnClickListener(null);
    sendView = null;
    sendBrocaseView.setOnClickListener(null);
    sendBrocaseView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
  }
}
