/*
 * Binds the fragment's view fields by id and routes taps on the repeat row to onViewClicked
 * through a debouncing listener. unbind clears those fields and the listener, and throws if it is
 * called a second time.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnobex.pickdatetime.DateTimePickerView;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

public class AddDaiBanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AddDaiBanFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View chongfuLayout;

  public AddDaiBanFragment_ViewBinding(final AddDaiBanFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the view is absent or of a different type, naming the
    // field in the message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.wheelLayout = Utils.findRequiredViewAsType(source, R.id.wheelLayout, "field 'wheelLayout'", DateTimePickerView.class);
    target.daibanShuomingEt = Utils.findRequiredViewAsType(source, R.id.daiban_shuoming_et, "field 'daibanShuomingEt'", EditText.class);
    target.chongfuTv = Utils.findRequiredViewAsType(source, R.id.chongfu_tv, "field 'chongfuTv'", TextView.class);
    target.addDaibanLayout = Utils.findRequiredViewAsType(source, R.id.add_daiban_layout, "field 'addDaibanLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chongfu_layout, "method 'onViewClicked'");
    chongfuLayout = view;
    // The debouncing listener drops taps that arrive too close together, so quick double taps do
    // not open two repeat windows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddDaiBanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.wheelLayout = null;
    target.daibanShuomingEt = null;
    target.chongfuTv = null;
    target.addDaibanLayout = null;

    // Removing the listener stops later taps from reaching a fragment whose fields are already
    // cleared.
    chongfuLayout.setOnClickListener(null);
    chongfuLayout = null;
  }
}
