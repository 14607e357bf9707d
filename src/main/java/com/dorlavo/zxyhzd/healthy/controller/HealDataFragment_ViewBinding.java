/*
 * Connects HealDataFragment's view fields to views found by id under the given root view, and
 * routes clicks on the four span buttons and the connect hint to onViewClicked. The constructor
 * needs the fragment's layout already inflated, because each lookup is a required one. unbind
 * undoes both steps.
 */
package com.dorlavo.zxyhzd.healthy.controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealDataFragment_ViewBinding implements Unbinder {
  private HealDataFragment target;

  /**
   * Kept so that unbind can detach the click listeners it attached here.
   */
  private View topBtn1View;
  private View topBtn2View;
  private View topBtn3View;
  private View topBtn4View;
  private View lianjieHintView;

  public HealDataFragment_ViewBinding(HealDataFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.bingli_list_rv, "field 'bingliListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The lookup is done with the generic View type first, so the same view can be both cast into
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.top_btn_1_tv, "field 'topBtn1Tv' and method 'onViewClicked'");
    target.topBtn1Tv = Utils.castView(view, R.id.top_btn_1_tv, "field 'topBtn1Tv'", TextView.class);
    topBtn1View = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one's frame
    // has passed. onViewClicked then applies its own 200 ms fast-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_btn_2_tv, "field 'topBtn2Tv' and method 'onViewClicked'");
    target.topBtn2Tv = Utils.castView(view, R.id.top_btn_2_tv, "field 'topBtn2Tv'", TextView.class);
    topBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_btn_3_tv, "field 'topBtn3Tv' and method 'onViewClicked'");
    target.topBtn3Tv = Utils.castView(view, R.id.top_btn_3_tv, "field 'topBtn3Tv'", TextView.class);
    topBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_btn_4_tv, "field 'topBtn4Tv' and method 'onViewClicked'");
    target.topBtn4Tv = Utils.castView(view, R.id.top_btn_4_tv, "field 'topBtn4Tv'", TextView.class);
    topBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The chart is only assigned to its field; its taps reach the fragment through the
    // OnChartValueSelectedListener set in initChart.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.lianjie_hint_layout, "field 'lianjieHintLayout' and method 'onViewClicked'");
    target.lianjieHintLayout = Utils.castView(view, R.id.lianjie_hint_layout, "field 'lianjieHintLayout'", RelativeLayout.class);
    lianjieHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HealDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.bingliListRv = null;
    target.smartRefreshLayout = null;
    target.topBtn1Tv = null;
    target.topBtn2Tv = null;
    target.topBtn3Tv = null;
    target.topBtn4Tv = null;
    target.chart = null;
    target.lianjieHintLayout = null;

    topBtn1View.setOnClickListener(null);
    topBtn1View = null;
    topBtn2View.setOnClickListener(null);
    topBtn2View = null;
    topBtn3View.setOnClickListener(null);
    topBtn3View = null;
    topBtn4View.setOnClickListener(null);
    topBtn4View = null;
    lianjieHintView.setOnClickListener(null);
    lianjieHintView = null;
  }
}
