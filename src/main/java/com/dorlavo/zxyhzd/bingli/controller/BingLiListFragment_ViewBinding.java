/*
 * Fills BingLiListFragment's three view fields from a given root view and clears them on unbind;
 * the binding can be cleared only once.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BingLiListFragment_ViewBinding implements Unbinder {
  private BingLiListFragment target;

  /**
   * Each lookup throws if the id is missing or the view is not of the requested class, so a
   * successful constructor leaves all three fields set.
   */
  public BingLiListFragment_ViewBinding(BingLiListFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.bingli_list_rv, "field 'bingliListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BingLiListFragment target = this.target;
    // target is cleared before the fields are nulled, so any later unbind on this object throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.bingliListRv = null;
    target.smartRefreshLayout = null;
  }
}
