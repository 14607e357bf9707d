/*
 * Binds the header, list and empty-layout views into DaiBanFragment's fields and routes clicks on
 * the add button to onViewClicked through a debouncing listener. unbind clears the fields and
 * listener and may run only once.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.common.widget.SlideRecyclerView;

public class DaiBanFragment_ViewBinding implements Unbinder {
  private DaiBanFragment target;

  /**
   * Kept so unbind can detach the click listener from the add button.
   */
  private View daibanAddTv;

  @UiThread
  public DaiBanFragment_ViewBinding(final DaiBanFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.bingli_list_rv, "field 'bingliListRv'", SlideRecyclerView.class);
    target.daibanEmptyLayout = Utils.findRequiredViewAsType(source, R.id.daiban_empty_layout, "field 'daibanEmptyLayout'", LinearLayout.class);
    // Throws if the layout lacks the add button; the message names the method being bound.
    view = Utils.findRequiredView(source, R.id.daiban_add_tv, "method 'onViewClicked'");
    daibanAddTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DaiBanFragment target = this.target;
    // A second unbind call fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.bingliListRv = null;
    target.daibanEmptyLayout = null;

    // Removing the listener stops the button's click handler from keeping a reference to the
    // fragment.
    daibanAddTv.setOnClickListener(null);
    daibanAddTv = null;
  }
}
