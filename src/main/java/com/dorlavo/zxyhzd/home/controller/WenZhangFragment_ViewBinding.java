/*
 * Assigns the article fragment's headerView and bingliListRv from the given root view and sets
 * them back to null in unbind.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

public class WenZhangFragment_ViewBinding implements Unbinder {
  private WenZhangFragment target;

  public WenZhangFragment_ViewBinding(WenZhangFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or the view has
    // another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.bingli_list_rv, "field 'bingliListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WenZhangFragment target = this.target;
    // The first unbind clears the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.bingliListRv = null;
  }
}
