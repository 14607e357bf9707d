/*
 * Binds MainActivity's views from an inflated hierarchy and routes clicks on five bottom-bar
 * layouts to the activity's single onViewClicked handler. The constructor fills the activity's
 * view fields and attaches one click listener per layout, keeping each clicked view in a field.
 * unbind reverses this: it nulls the activity's fields, detaches the listeners and may run only
 * once per binding.
 */
package com.dorlavo.zxyhzd;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.common.widget.CustomViewPager;
import com.dorlavo.zxyhzd.common.widget.DragPointView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind uses null here to detect a second call.
   */
  private MainActivity target;

  /**
   * These five views are kept only so unbind can detach their listeners later.
   */
  private View view7f0900a9;

  private View view7f0900a5;

  private View view7f0900ab;

  private View view7f0900a7;

  private View view7f0900a3;

  /**
   * With no explicit root, the search starts from the activity window's decor view, so the content
   * must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class fails here with an exception whose message names
    // the field, rather than leaving the field null.
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", CustomViewPager.class);
    target.tabTextMessage = Utils.findRequiredViewAsType(source, R.id.tab_text_message, "field 'tabTextMessage'", TextView.class);
    target.bottomBarMessageNum = Utils.findRequiredViewAsType(source, R.id.bottom_bar_message_num, "field 'bottomBarMessageNum'", DragPointView.class);
    target.tabTextContact = Utils.findRequiredViewAsType(source, R.id.tab_text_contact, "field 'tabTextContact'", TextView.class);
    target.tabTextWork = Utils.findRequiredViewAsType(source, R.id.tab_text_work, "field 'tabTextWork'", TextView.class);
    target.tabTextMe = Utils.findRequiredViewAsType(source, R.id.tab_text_me, "field 'tabTextMe'", TextView.class);
    target.tab_text_community = Utils.findRequiredViewAsType(source, R.id.tab_text_community, "field 'tab_text_community'", TextView.class);
    target.shoppingCarCountTv = Utils.findRequiredViewAsType(source, R.id.shopping_car_count_tv, "field 'shoppingCarCountTv'", TextView.class);
    // All five layouts call the same handler and pass the clicked view, so its id is the only
    // thing that tells the tabs apart.
    view = Utils.findRequiredView(source, R.id.bottom_bar_message_layout, "method 'onViewClicked'");
    view7f0900a9 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so a double tap
    // does not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_bar_contacts_layout, "method 'onViewClicked'");
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_bar_work_layout, "method 'onViewClicked'");
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_bar_me_layout, "method 'onViewClicked'");
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_bar_community_layout, "method 'onViewClicked'");
    view7f0900a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewpager = null;
    target.tabTextMessage = null;
    target.bottomBarMessageNum = null;
    target.tabTextContact = null;
    target.tabTextWork = null;
    target.tabTextMe = null;
    target.tab_text_community = null;
    target.shoppingCarCountTv = null;

    // Each anonymous listener captures target, so leaving it attached would keep the activity
    // reachable from its views after unbind.
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
  }
}
