/*
 * Butter Knife binding for EvaluateTaskFragment. The constructor looks up each bound view in the
 * source view, and each lookup fails if a required view is missing or has the wrong type. It sends
 * clicks on sqr_iv and fangda_tv to onViewClicked through debouncing listeners. unbind clears the
 * fields and those listeners, and a second call throws IllegalStateException.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EvaluateTaskFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private EvaluateTaskFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's field is set to null.
   */
  private View sqrIvView;

  private View fangdaTvView;

  public EvaluateTaskFragment_ViewBinding(final EvaluateTaskFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.bingli_list_rv, "field 'bingliListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.pingguResultTv = Utils.findRequiredViewAsType(source, R.id.pinggu_result_tv, "field 'pingguResultTv'", TextView.class);
    // findRequiredView followed by castView keeps the raw View for the listener while
    // type-checking the value stored in the field.
    view = Utils.findRequiredView(source, R.id.sqr_iv, "field 'sqrIv' and method 'onViewClicked'");
    target.sqrIv = Utils.castView(view, R.id.sqr_iv, "field 'sqrIv'", ImageView.class);
    sqrIvView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is released, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fangda_tv, "field 'fangdaTv' and method 'onViewClicked'");
    target.fangdaTv = Utils.castView(view, R.id.fangda_tv, "field 'fangdaTv'", TextView.class);
    fangdaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.bingliListRv = null;
    target.smartRefreshLayout = null;
    target.pingguResultTv = null;
    target.sqrIv = null;
    target.bottomLayout = null;
    target.fangdaTv = null;

    // Removing the listeners stops these views from keeping a reference back to the fragment.
    sqrIvView.setOnClickListener(null);
    sqrIvView = null;
    fangdaTvView.setOnClickListener(null);
    fangdaTvView = null;
  }
}
