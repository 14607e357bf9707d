/*
 * Binds the search fragment's views to its fields and routes clicks on search_re_tv to its
 * onViewClicked. unbind later clears the fields and the listener. The constructor looks each id up
 * under the given root view. unbind must come after it and only once, since it drops the target
 * and throws on a second call.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

public class ShouhuanSearchFragment_ViewBinding implements Unbinder {
  private ShouhuanSearchFragment target;

  /**
   * Kept only so unbind can detach the click listener, because the fragment's own field is nulled
   * there.
   */
  private View viewSearchReTv;

  public ShouhuanSearchFragment_ViewBinding(final ShouhuanSearchFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'headerView'", CustomHeaderView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'mListView'", ListView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.search_re_tv, "field 'searchReTv' and method 'onViewClicked'");
    target.searchReTv = Utils.castView(view, R.id.search_re_tv, "field 'searchReTv'", TextView.class);
    viewSearchReTv = view;
    // The debouncing listener drops further clicks until the main thread runs its reset, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.xListViewLayout = Utils.findRequiredViewAsType(source, R.id.xListView_layout, "field 'xListViewLayout'", RelativeLayout.class);
    target.scanningProgress = Utils.findRequiredViewAsType(source, R.id.scanning_progress, "field 'scanningProgress'", ProgressBar.class);
    target.scanningTv = Utils.findRequiredViewAsType(source, R.id.scanning_tv, "field 'scanningTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShouhuanSearchFragment target = this.target;
    // Taking the target into a local and nulling the field first makes a repeated unbind fail at
    // once instead of touching a fragment whose views are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.searchLayout = null;
    target.mListView = null;
    target.searchReTv = null;
    target.xListViewLayout = null;
    target.scanningProgress = null;
    target.scanningTv = null;

    viewSearchReTv.setOnClickListener(null);
    viewSearchReTv = null;
  }
}
