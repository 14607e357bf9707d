/*
 * Binds HomeFragment's layout views to twelve of its fields and routes clicks on seventeen views
 * to the fragment's single onViewClicked method, and unbind later reverses both. The constructor
 * needs the fragment and the already-inflated root view. It looks up each id in source and stores
 * it either on the fragment or in a private View field here, or in both. unbind relies on those
 * private fields to detach the same listeners, and it may run only once.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CircleImageView;
import com.dorlavo.zxyhzd.common.widget.SesameCreditView;
import com.youth.banner.Banner;

/**
 * Implements ButterKnife's Unbinder, so whoever creates it keeps the returned instance and calls
 * unbind when the fragment's views go away.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that bindings were
   * already cleared.
   */
  private HomeFragment target;

  /**
   * Each private View field below holds a clickable view only so that unbind can remove its
   * listener without looking it up again.
   */
  private View healthVView;

  private View headIconIvView;

  private View jiayouzhan1LayoutView;

  private View jiayouzhan2LayoutView;

  private View jiayouzhanMoreTvView;

  private View oneKeyHelpTvView;

  private View scannerModelTvView;

  private View bingliModelTvView;

  private View helpModelTvView;

  private View meModelTvView;

  private View todoItemTvView;

  private View piccZhiguanTvView;

  private View jiankRibaoTvView;

  private View testYuyueLayoutView;

  private View tvSelfManagerView;

  private View tvYldView;

  private View tvDDView;

  /**
   * Every lookup here is required: if source lacks an id, the Utils call fails right away, and the
   * quoted description names the field or method affected.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Found and cast in two steps because the same view is both assigned to a fragment field and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.health_v, "field 'healthV' and method 'onViewClicked'");
    target.healthV = Utils.castView(view, R.id.health_v, "field 'healthV'", SesameCreditView.class);
    healthVView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps, so a fast double tap
    // reaches the fragment once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seventeen listeners call the same method with the clicked view, so onViewClicked has
        // to tell the sources apart from that view itself.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_icon_iv, "field 'headIconIv' and method 'onViewClicked'");
    target.headIconIv = Utils.castView(view, R.id.head_icon_iv, "field 'headIconIv'", CircleImageView.class);
    headIconIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are not clickable are located and cast in one call, and nothing is kept here for
    // them because unbind only clears their fragment fields.
    target.personNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'personNameTv'", TextView.class);
    target.homeTopLayout = Utils.findRequiredViewAsType(source, R.id.home_top_layout, "field 'homeTopLayout'", RelativeLayout.class);
    target.jiayouzhan1Tv = Utils.findRequiredViewAsType(source, R.id.jiayouzhan_1_tv, "field 'jiayouzhan1Tv'", TextView.class);
    target.jiayouzhan1Iv = Utils.findRequiredViewAsType(source, R.id.jiayouzhan_1_iv, "field 'jiayouzhan1Iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jiayouzhan_1_layout, "field 'jiayouzhan1Layout' and method 'onViewClicked'");
    target.jiayouzhan1Layout = Utils.castView(view, R.id.jiayouzhan_1_layout, "field 'jiayouzhan1Layout'", RelativeLayout.class);
    jiayouzhan1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.jiayouzhan2Tv = Utils.findRequiredViewAsType(source, R.id.jiayouzhan_2_tv, "field 'jiayouzhan2Tv'", TextView.class);
    target.jiayouzhan2Iv = Utils.findRequiredViewAsType(source, R.id.jiayouzhan_2_iv, "field 'jiayouzhan2Iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jiayouzhan_2_layout, "field 'jiayouzhan2Layout' and method 'onViewClicked'");
    target.jiayouzhan2Layout = Utils.castView(view, R.id.jiayouzhan_2_layout, "field 'jiayouzhan2Layout'", RelativeLayout.class);
    jiayouzhan2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiayouzhan_more_tv, "field 'jiayouzhanMoreTv' and method 'onViewClicked'");
    target.jiayouzhanMoreTv = Utils.castView(view, R.id.jiayouzhan_more_tv, "field 'jiayouzhanMoreTv'", TextView.class);
    jiayouzhanMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The banner is stored on the fragment as mHomeBanner and gets no click listener here.
    target.mHomeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'mHomeBanner'", Banner.class);
    // From here on the views are bound only for clicks: the fragment has no field for them, so
    // these private fields are their only reference in this class.
    view = Utils.findRequiredView(source, R.id.one_key_help_tv, "method 'onViewClicked'");
    oneKeyHelpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanner_model_tv, "method 'onViewClicked'");
    scannerModelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bingli_model_tv, "method 'onViewClicked'");
    bingliModelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_model_tv, "method 'onViewClicked'");
    helpModelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_model_tv, "method 'onViewClicked'");
    meModelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.todo_item_tv, "method 'onViewClicked'");
    todoItemTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.picc_zhiguan_tv, "method 'onViewClicked'");
    piccZhiguanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiank_ribao_tv, "method 'onViewClicked'");
    jiankRibaoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_yuyue_layout, "method 'onViewClicked'");
    testYuyueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelfManager, "method 'onViewClicked'");
    tvSelfManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yld, "method 'onViewClicked'");
    tvYldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDD, "method 'onViewClicked'");
    tvDDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears everything set in the constructor, and must be called at most once per instance.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so that any later call fails at the check above.
    this.target = null;

    // Nulls exactly the twelve fragment fields the constructor assigned, so the fragment keeps no
    // references to views that are being discarded.
    target.healthV = null;
    target.headIconIv = null;
    target.personNameTv = null;
    target.homeTopLayout = null;
    target.jiayouzhan1Tv = null;
    target.jiayouzhan1Iv = null;
    target.jiayouzhan1Layout = null;
    target.jiayouzhan2Tv = null;
    target.jiayouzhan2Iv = null;
    target.jiayouzhan2Layout = null;
    target.jiayouzhanMoreTv = null;
    target.mHomeBanner = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the fragment through target; the field is then nulled as well.
    healthVView.setOnClickListener(null);
    healthVView = null;
    headIconIvView.setOnClickListener(null);
    headIconIvView = null;
    jiayouzhan1LayoutView.setOnClickListener(null);
    jiayouzhan1LayoutView = null;
    jiayouzhan2LayoutView.setOnClickListener(null);
    jiayouzhan2LayoutView = null;
    jiayouzhanMoreTvView.setOnClickListener(null);
    jiayouzhanMoreTvView = null;
    oneKeyHelpTvView.setOnClickListener(null);
    oneKeyHelpTvView = null;
    scannerModelTvView.setOnClickListener(null);
    scannerModelTvView = null;
    bingliModelTvView.setOnClickListener(null);
    bingliModelTvView = null;
    helpModelTvView.setOnClickListener(null);
    helpModelTvView = null;
    meModelTvView.setOnClickListener(null);
    meModelTvView = null;
    todoItemTvView.setOnClickListener(null);
    todoItemTvView = null;
    piccZhiguanTvView.setOnClickListener(null);
    piccZhiguanTvView = null;
    jiankRibaoTvView.setOnClickListener(null);
    jiankRibaoTvView = null;
    testYuyueLayoutView.setOnClickListener(null);
    testYuyueLayoutView = null;
    tvSelfManagerView.setOnClickListener(null);
    tvSelfManagerView = null;
    tvYldView.setOnClickListener(null);
    tvYldView = null;
    tvDDView.setOnClickListener(null);
    tvDDView = null;
  }
}
