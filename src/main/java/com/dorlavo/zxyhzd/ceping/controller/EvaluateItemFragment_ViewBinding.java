/*
 * Connects EvaluateItemFragment's header, list and refresh layout fields and its submit click to
 * views in the inflated layout, and unbind clears all of them.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EvaluateItemFragment_ViewBinding implements Unbinder {
  private EvaluateItemFragment target;

  private View submitView;

  public EvaluateItemFragment_ViewBinding(final EvaluateItemFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has the wrong
    // type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.bingli_list_rv, "field 'bingliListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bingli_list_srl, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ceping_tijiao_tv, "method 'onViewClicked'");
    submitView = view;
    // The debouncing listener drops a rapid second tap, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateItemFragment target = this.target;
    // unbind works once; the target is nulled at the start, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.bingliListRv = null;
    target.smartRefreshLayout = null;

    // Removing the listener stops the submit view from holding the fragment after unbind.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
