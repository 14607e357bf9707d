/*
 * Butter Knife binding for HealthyZhiShuFragment that assigns its eleven view fields from the
 * inflated layout. It routes clicks on the four row layouts to onViewClicked through debouncing
 * listeners. unbind nulls the fragment's fields and removes those four listeners.
 */
package com.dorlavo.zxyhzd.healthy.controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.common.widget.PieChartView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthyZhiShuFragment_ViewBinding implements Unbinder {
  private HealthyZhiShuFragment target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners even after the
   * fragment's own fields are set to null.
   */
  private View personInfoLayoutView;

  private View shouhuanLayoutView;

  private View zipingLayoutView;

  private View tijianLayoutView;

  @UiThread
  public HealthyZhiShuFragment_ViewBinding(final HealthyZhiShuFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CustomHeaderView.class);
    target.percentPieView = Utils.findRequiredViewAsType(source, R.id.percentPieView, "field 'percentPieView'", PieChartView.class);
    target.zhishu1Tv = Utils.findRequiredViewAsType(source, R.id.zhishu_1_tv, "field 'zhishu1Tv'", TextView.class);
    // The view is first fetched untyped so the listener can be attached to it, then cast for the
    // typed field; a missing id or wrong type throws with the field and method named.
    view = Utils.findRequiredView(source, R.id.person_info_layout, "field 'personInfoLayout' and method 'onViewClicked'");
    target.personInfoLayout = Utils.castView(view, R.id.person_info_layout, "field 'personInfoLayout'", RelativeLayout.class);
    personInfoLayoutView = view;
    // Butter Knife's debouncing listener turns quick repeated taps into one call, so a double tap
    // does not open the detail fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zhishu2Tv = Utils.findRequiredViewAsType(source, R.id.zhishu_2_tv, "field 'zhishu2Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shouhuan_layout, "field 'shouhuanLayout' and method 'onViewClicked'");
    target.shouhuanLayout = Utils.castView(view, R.id.shouhuan_layout, "field 'shouhuanLayout'", RelativeLayout.class);
    shouhuanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zhishu3Tv = Utils.findRequiredViewAsType(source, R.id.zhishu_3_tv, "field 'zhishu3Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ziping_layout, "field 'zipingLayout' and method 'onViewClicked'");
    target.zipingLayout = Utils.castView(view, R.id.ziping_layout, "field 'zipingLayout'", RelativeLayout.class);
    zipingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zhishu4Tv = Utils.findRequiredViewAsType(source, R.id.zhishu_4_tv, "field 'zhishu4Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tijian_layout, "field 'tijianLayout' and method 'onViewClicked'");
    target.tijianLayout = Utils.castView(view, R.id.tijian_layout, "field 'tijianLayout'", RelativeLayout.class);
    tijianLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyZhiShuFragment target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.percentPieView = null;
    target.zhishu1Tv = null;
    target.personInfoLayout = null;
    target.zhishu2Tv = null;
    target.shouhuanLayout = null;
    target.zhishu3Tv = null;
    target.zipingLayout = null;
    target.zhishu4Tv = null;
    target.tijianLayout = null;
    target.smartRefreshLayout = null;

    // Removing each listener drops its reference to the fragment, since the anonymous listeners
    // capture target.
    personInfoLayoutView.setOnClickListener(null);
    personInfoLayoutView = null;
    shouhuanLayoutView.setOnClickListener(null);
    shouhuanLayoutView = null;
    zipingLayoutView.setOnClickListener(null);
    zipingLayoutView = null;
    tijianLayoutView.setOnClickListener(null);
    tijianLayoutView = null;
  }
}
