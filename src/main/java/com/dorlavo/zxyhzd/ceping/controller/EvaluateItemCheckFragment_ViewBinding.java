/*
 * Connects EvaluateItemCheckFragment's four view fields to views found by id under the given root
 * view, and clears them again on unbind. Each lookup fails at once with the field's name if its
 * view is missing or has the wrong type.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EvaluateItemCheckFragment_ViewBinding implements Unbinder {
  private EvaluateItemCheckFragment target;

  public EvaluateItemCheckFragment_ViewBinding(EvaluateItemCheckFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.title_bar_fl, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.bingli_list_rv, "field 'bingliListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The submit view is required as well, so the layout must contain it even though initView
    // hides it.
    target.mTvCeping = Utils.findRequiredViewAsType(source, R.id.ceping_tijiao_tv, "field 'mTvCeping'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluateItemCheckFragment target = this.target;
    // unbind may run only once; clearing the target below makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.bingliListRv = null;
    target.smartRefreshLayout = null;
    target.mTvCeping = null;
  }
}
