/*
 * Assigns the web activity's addCustomerLayout and headerView from the view tree and clears them
 * in unbind, which throws if called a second time.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Uses the window's decor view as the root, so lookups search the activity's whole view tree.
   */
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.addCustomerLayout = Utils.findRequiredViewAsType(source, R.id.add_customer_layout, "field 'addCustomerLayout'", LinearLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'headerView'", CustomHeaderView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // The first unbind nulls the target, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addCustomerLayout = null;
    target.headerView = null;
  }
}
