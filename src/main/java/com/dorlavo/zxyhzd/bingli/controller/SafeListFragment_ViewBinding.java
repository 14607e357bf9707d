/*
 * Connects SafeListFragment's three view fields to views found by id under the given root view,
 * and clears them on unbind. The constructor fails at once if a view is missing or has the wrong
 * type, and the error names the field.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SafeListFragment_ViewBinding implements Unbinder {
  private SafeListFragment target;

  public SafeListFragment_ViewBinding(SafeListFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.title_bar_fl, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.bingli_list_rv, "field 'bingliListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SafeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means any second unbind call hits the check above and throws.
    this.target = null;

    target.headerView = null;
    target.bingliListRv = null;
    target.smartRefreshLayout = null;
  }
}
