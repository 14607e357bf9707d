/*
 * Connects EvaluateResultFragment's header, list, refresh layout and two text fields, plus its
 * bottom-button click, to views in the inflated layout, and unbind clears each of them.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EvaluateResultFragment_ViewBinding implements Unbinder {
  private EvaluateResultFragment target;

  private View submitView;

  public EvaluateResultFragment_ViewBinding(final EvaluateResultFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or the view type does not
    // match.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.bingli_list_rv, "field 'bingliListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bingli_list_srl, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.biaotiTv = Utils.findRequiredViewAsType(source, R.id.biaoti_tv, "field 'biaotiTv'", TextView.class);
    target.resultTagTv = Utils.findRequiredViewAsType(source, R.id.result_tag_tv, "field 'resultTagTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ceping_tijiao_tv, "method 'onViewClicked'");
    submitView = view;
    // The debouncing listener drops a rapid repeat tap, so onViewClicked does not run twice from
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateResultFragment target = this.target;
    // unbind can run only once; the target is nulled at the start, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.bingliListRv = null;
    target.smartRefreshLayout = null;
    // The two text fields are cleared along with the other three views, so the fragment keeps no
    // view after unbind.
    target.biaotiTv = null;
    target.resultTagTv = null;

    // Removing the listener stops the button from holding the fragment after unbind.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
