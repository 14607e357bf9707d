/*
 * Connects a PiccManagerFragment to views found under a root view. The constructor looks up each
 * required view by id and stores it in a fragment field. It also attaches debouncing click
 * listeners to five views, and each listener forwards to the fragment's onViewClicked. Those five
 * views are also kept in fields of this binding so unbind can detach their listeners. The
 * constructor must run after the layout holding these ids exists, and unbind may be called only
 * once; after it, the fragment's bound fields are null and must not be used.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PiccManagerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private PiccManagerFragment target;

  /**
   * Clickable views are kept here because piccmjiandang_1_btn and more_number_tv have no field on the fragment.
   * unbind must reach every one of them to detach its listener.
   */
  private View jiayouzhan1LayoutView;

  private View jiayouzhan2LayoutView;

  private View jiayouzhanMoreView;

  private View cardView1View;

  private View cardView2View;

  /**
   * source is the root searched for every id. A missing id, or a view of the wrong class, throws
   * during construction, and the quoted description in that error names the field or method.
   */
  public PiccManagerFragment_ViewBinding(final PiccManagerFragment target, View source) {
    this.target = target;

    View view;
    // Plain field bindings use findRequiredViewAsType, which looks up and casts in one step; no
    // listener is set on these views.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.hulipg_list_rv, "field 'bingliListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv_1_1, "field 'tv11'", TextView.class);
    target.tv22 = Utils.findRequiredViewAsType(source, R.id.tv_2_2, "field 'tv22'", TextView.class);
    target.tv33 = Utils.findRequiredViewAsType(source, R.id.tv_3_3, "field 'tv33'", TextView.class);
    target.tv44 = Utils.findRequiredViewAsType(source, R.id.tv_4_4, "field 'tv44'", TextView.class);
    target.tv55 = Utils.findRequiredViewAsType(source, R.id.tv_5_5, "field 'tv55'", TextView.class);
    target.tv66 = Utils.findRequiredViewAsType(source, R.id.tv_6_6, "field 'tv66'", TextView.class);
    target.tv77 = Utils.findRequiredViewAsType(source, R.id.tv_7_7, "field 'tv77'", TextView.class);
    target.tv88 = Utils.findRequiredViewAsType(source, R.id.tv_8_8, "field 'tv88'", TextView.class);
    target.jiayouzhan1Tv = Utils.findRequiredViewAsType(source, R.id.jiayouzhan_1_tv, "field 'jiayouzhan1Tv'", TextView.class);
    target.jiayouzhan1Iv = Utils.findRequiredViewAsType(source, R.id.jiayouzhan_1_iv, "field 'jiayouzhan1Iv'", ImageView.class);
    target.jiayouzhan2Tv = Utils.findRequiredViewAsType(source, R.id.jiayouzhan_2_tv, "field 'jiayouzhan2Tv'", TextView.class);
    target.jiayouzhan2Iv = Utils.findRequiredViewAsType(source, R.id.jiayouzhan_2_iv, "field 'jiayouzhan2Iv'", ImageView.class);
    // A view that is both a field and a click target is fetched once, cast for the field, then
    // kept uncast for the listener, so the same instance is bound both ways.
    view = Utils.findRequiredView(source, R.id.jiayouzhan_1_layout, "field 'jiayouzhan1Layout' and method 'onViewClicked'");
    target.jiayouzhan1Layout = Utils.castView(view, R.id.jiayouzhan_1_layout, "field 'jiayouzhan1Layout'", RelativeLayout.class);
    jiayouzhan1LayoutView = view;
    // Every listener passes the clicked view itself, so onViewClicked must tell the five sources
    // apart by the view's id; the debouncing base class drops rapid repeat clicks before they
    // reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiayouzhan_2_layout, "field 'jiayouzhan2Layout' and method 'onViewClicked'");
    target.jiayouzhan2Layout = Utils.castView(view, R.id.jiayouzhan_2_layout, "field 'jiayouzhan2Layout'", RelativeLayout.class);
    jiayouzhan2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv99 sits between the click bindings, but lookup order does not matter because each lookup
    // searches source on its own.
    target.tv99 = Utils.findRequiredViewAsType(source, R.id.tv99, "field 'tv99'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jiayouzhan_more_tv, "field 'jiayouzhanMoreTv' and method 'onViewClicked'");
    target.jiayouzhanMoreTv = Utils.castView(view, R.id.jiayouzhan_more_tv, "field 'jiayouzhanMoreTv'", TextView.class);
    jiayouzhanMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two ids are click-only: the fragment gets no field for them, so this binding's own
    // field is the only reference used later to clear the listener.
    view = Utils.findRequiredView(source, R.id.piccmjiandang_1_btn, "method 'onViewClicked'");
    cardView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_number_tv, "method 'onViewClicked'");
    cardView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the fragment's fields first, then detaches the five listeners. target is read into a
   * local and the field is nulled up front, so a repeated call fails at once with
   * IllegalStateException instead of touching the views again.
   */
  @Override
  public void unbind() {
    PiccManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.bingliListRv = null;
    target.smartRefreshLayout = null;
    target.tv11 = null;
    target.tv22 = null;
    target.tv33 = null;
    target.tv44 = null;
    target.tv55 = null;
    target.tv66 = null;
    target.tv77 = null;
    target.tv88 = null;
    target.jiayouzhan1Tv = null;
    target.jiayouzhan1Iv = null;
    target.jiayouzhan2Tv = null;
    target.jiayouzhan2Iv = null;
    target.jiayouzhan1Layout = null;
    target.jiayouzhan2Layout = null;
    target.tv99 = null;
    target.jiayouzhanMoreTv = null;

    // The anonymous listeners capture the fragment through the final target parameter, so removing
    // them drops each view's path back to it.
    jiayouzhan1LayoutView.setOnClickListener(null);
    jiayouzhan1LayoutView = null;
    jiayouzhan2LayoutView.setOnClickListener(null);
    jiayouzhan2LayoutView = null;
    jiayouzhanMoreView.setOnClickListener(null);
    jiayouzhanMoreView = null;
    cardView1View.setOnClickListener(null);
    cardView1View = null;
    cardView2View.setOnClickListener(null);
    cardView2View = null;
  }
}
