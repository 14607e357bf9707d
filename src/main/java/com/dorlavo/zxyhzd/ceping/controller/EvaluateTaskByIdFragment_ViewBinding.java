/*
 * Looks up each of the fragment's bound view fields by id in the source view and assigns them, and
 * routes clicks on the QR image to onViewClicked. unbind clears every field, detaches that click
 * listener and refuses a second call.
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

public class EvaluateTaskByIdFragment_ViewBinding implements Unbinder {
  private EvaluateTaskByIdFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View sqrIvView;

  public EvaluateTaskByIdFragment_ViewBinding(final EvaluateTaskByIdFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type throws with the field name in the message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.bingli_list_rv, "field 'bingliListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.pingguResultTv = Utils.findRequiredViewAsType(source, R.id.pinggu_result_tv, "field 'pingguResultTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.sqr_iv, "field 'sqrIv' and method 'onViewClicked'");
    target.sqrIv = Utils.castView(view, R.id.sqr_iv, "field 'sqrIv'", ImageView.class);
    sqrIvView = view;
    // The debouncing listener drops a click that comes right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fangdaTv = Utils.findRequiredViewAsType(source, R.id.fangda_tv, "field 'fangdaTv'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.mIvProgrammerImageView = Utils.findRequiredViewAsType(source, R.id.iv_programme, "field 'mIvProgrammerImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    EvaluateTaskByIdFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call hits the check above.
    this.target = null;

    target.headerView = null;
    target.bingliListRv = null;
    target.smartRefreshLayout = null;
    target.pingguResultTv = null;
    target.sqrIv = null;
    target.fangdaTv = null;
    target.bottomLayout = null;
    target.mIvProgrammerImageView = null;

    // Detaching the listener stops the view from holding the fragment after unbinding.
    sqrIvView.setOnClickListener(null);
    sqrIvView = null;
  }
}
