/*
 * Connects AboutFragment's annotated view fields and its click handler to views found under a root
 * view, and undoes that on unbind. The constructor looks up each required view by id and casts it
 * to its field's type. For the three clickable views it installs a debouncing listener that
 * forwards to onViewClicked, keeping those views so unbind can remove the listeners later. unbind
 * works once; a second call throws.
 */
package com.dorlavo.zxyhzd.person.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Also acts as the bound flag: unbind sets it to null, and a null value means the bindings are
   * already cleared.
   */
  private AboutFragment target;

  private View shengjiTvView;

  private View rlCancellationView;

  private View tvBeianView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions appear in the exception thrown when a view id is missing or has the
    // wrong type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.currentVersionTv = Utils.findRequiredViewAsType(source, R.id.current_version_tv, "field 'currentVersionTv'", TextView.class);
    target.zuixinTv = Utils.findRequiredViewAsType(source, R.id.zuixin_tv, "field 'zuixinTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", TextView.class);
    target.newVersionDesLayout = Utils.findRequiredViewAsType(source, R.id.new_version_des_layout, "field 'newVersionDesLayout'", LinearLayout.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.shengji_tv, "field 'shengjiTv' and method 'onViewClicked'");
    target.shengjiTv = Utils.castView(view, R.id.shengji_tv, "field 'shengjiTv'", TextView.class);
    shengjiTvView = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap cannot, for
    // example, open two deletion dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field is bound for this view or the next one; only a click listener is attached.
    view = Utils.findRequiredView(source, R.id.rl_cancellation, "method 'onViewClicked'");
    rlCancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBeian, "method 'onViewClicked'");
    tvBeianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.currentVersionTv = null;
    target.zuixinTv = null;
    target.desTv = null;
    target.newVersionDesLayout = null;
    target.shengjiTv = null;

    // Clearing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners, which capture target.
    shengjiTvView.setOnClickListener(null);
    shengjiTvView = null;
    rlCancellationView.setOnClickListener(null);
    rlCancellationView = null;
    tvBeianView.setOnClickListener(null);
    tvBeianView = null;
  }
}
