/*
 * Butter Knife binder for SafeContentFragment: it finds the header, the name and content text
 * views, the confirm view and the confirmation time view, and wires the confirm view to
 * onViewClicked through a debouncing listener. unbind nulls every bound field and detaches that
 * click listener.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

public class SafeContentFragment_ViewBinding implements Unbinder {
  private SafeContentFragment target;

  /**
   * Kept so that unbind can remove the click listener from the confirm view.
   */
  private View confirmView;

  public SafeContentFragment_ViewBinding(final SafeContentFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.safeNameTv = Utils.findRequiredViewAsType(source, R.id.safe_name_tv, "field 'safeNameTv'", TextView.class);
    target.safeContentTv = Utils.findRequiredViewAsType(source, R.id.safe_content_tv, "field 'safeContentTv'", TextView.class);
    // The confirm view is looked up once and serves both as the bound field and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, so a double
    // tap does not start two confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.confirmTimeTv = Utils.findRequiredViewAsType(source, R.id.confirm_time_tv, "field 'confirmTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SafeContentFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.safeNameTv = null;
    target.safeContentTv = null;
    target.confirmTv = null;
    target.confirmTimeTv = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
