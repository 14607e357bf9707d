/*
 * Butter Knife binding that looks up HealPersonInfoFragment's header, list and refresh layout in
 * the inflated view and assigns them to its fields, then sets those fields back to null on unbind.
 */
package com.dorlavo.zxyhzd.healthy.controller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealPersonInfoFragment_ViewBinding implements Unbinder {
  private HealPersonInfoFragment target;

  @UiThread
  public HealPersonInfoFragment_ViewBinding(HealPersonInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, naming the field in the message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.bingli_list_rv, "field 'bingliListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HealPersonInfoFragment target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.bingliListRv = null;
    target.smartRefreshLayout = null;
  }
}
