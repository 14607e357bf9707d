/*
 * Connects a QRSelectFragment to its views: the title bar goes into headerView, and each of the
 * three select views gets a debouncing click listener. Each listener calls the fragment's
 * onViewClicked with the clicked view. The select views have no fragment field, so they are kept
 * here only so unbind can remove their listeners; unbind works once and then throws.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

public class QRSelectFragment_ViewBinding implements Unbinder {
  private QRSelectFragment target;

  private View select1View;

  private View select2View;

  private View select3View;

  public QRSelectFragment_ViewBinding(final QRSelectFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id throws during construction.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'headerView'", CustomHeaderView.class);
    view = Utils.findRequiredView(source, R.id.select_1, "method 'onViewClicked'");
    select1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_2, "method 'onViewClicked'");
    select2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_3, "method 'onViewClicked'");
    select3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before clearing anything makes a second call throw instead of repeating the
    // cleanup.
    QRSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;

    select1View.setOnClickListener(null);
    select1View = null;
    select2View.setOnClickListener(null);
    select2View = null;
    select3View.setOnClickListener(null);
    select3View = null;
  }
}
