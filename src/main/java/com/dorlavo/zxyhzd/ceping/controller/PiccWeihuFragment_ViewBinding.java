/*
 * Connects a PiccWeihuFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view in source by id, assigns it to the matching fragment
 * field, and wires two clickable views so their clicks reach the fragment's onViewClicked. unbind
 * must be called at most once, after the constructor; it clears every field the constructor set
 * and removes both click listeners, so the view tree stops referencing the fragment.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.suke.widget.SwitchButton;

/**
 * Holds the fragment and the two views that carry listeners between binding and unbind, so unbind
 * knows what to clear.
 */
public class PiccWeihuFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value is how unbind detects a second
   * call.
   */
  private PiccWeihuFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's own selectDateLayout field
   * is cleared separately.
   */
  private View selectDateLayoutView;

  /**
   * The pinggu_tv view is not assigned to any fragment field, so this reference is the only handle
   * unbind has to detach its listener.
   */
  private View pingguView;

  /**
   * source is the root to search. target must declare every field assigned below with a type
   * compatible with the requested class, and each id must exist under source. Otherwise
   * findRequiredViewAsType throws, with the quoted field description in its message.
   */
  public PiccWeihuFragment_ViewBinding(final PiccWeihuFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.huanzhiNameTv = Utils.findRequiredViewAsType(source, R.id.huanzhi_name_tv, "field 'huanzhiNameTv'", TextView.class);
    target.weihuTagTv = Utils.findRequiredViewAsType(source, R.id.weihu_tag_tv, "field 'weihuTagTv'", TextView.class);
    target.huanzhiAddressTv = Utils.findRequiredViewAsType(source, R.id.huanzhi_address_tv, "field 'huanzhiAddressTv'", TextView.class);
    target.huanzhiBinghaoTv = Utils.findRequiredViewAsType(source, R.id.huanzhi_binghao_tv, "field 'huanzhiBinghaoTv'", TextView.class);
    target.chuanghaoTv = Utils.findRequiredViewAsType(source, R.id.chuanghao_tv, "field 'chuanghaoTv'", TextView.class);
    target.daoguanpinpaiTv = Utils.findRequiredViewAsType(source, R.id.daoguanpinpai_tv, "field 'daoguanpinpaiTv'", TextView.class);
    target.zhirushijianTv = Utils.findRequiredViewAsType(source, R.id.zhirushijian_tv, "field 'zhirushijianTv'", TextView.class);
    target.zhirushenduTv = Utils.findRequiredViewAsType(source, R.id.zhirushendu_tv, "field 'zhirushenduTv'", TextView.class);
    target.chuancibuweiTv = Utils.findRequiredViewAsType(source, R.id.chuancibuwei_tv, "field 'chuancibuweiTv'", TextView.class);
    target.daoguanzhongleiTv = Utils.findRequiredViewAsType(source, R.id.daoguanzhonglei_tv, "field 'daoguanzhongleiTv'", TextView.class);
    target.pingguShangbi = Utils.findRequiredViewAsType(source, R.id.pinggu_shangbi, "field 'pingguShangbi'", TextView.class);
    // The cast is checked against the com.suke.widget SwitchButton class, so the layout must use
    // that widget for these ids.
    target.chuyuanSb = Utils.findRequiredViewAsType(source, R.id.chuyuan_sb, "field 'chuyuanSb'", SwitchButton.class);
    target.baguanSb = Utils.findRequiredViewAsType(source, R.id.baguan_sb, "field 'baguanSb'", SwitchButton.class);
    target.et11 = Utils.findRequiredViewAsType(source, R.id.et_11, "field 'et11'", EditText.class);
    target.et222 = Utils.findRequiredViewAsType(source, R.id.et_222, "field 'et222'", EditText.class);
    target.et333 = Utils.findRequiredViewAsType(source, R.id.et_333, "field 'et333'", EditText.class);
    target.et444 = Utils.findRequiredViewAsType(source, R.id.et_444, "field 'et444'", EditText.class);
    target.et555 = Utils.findRequiredViewAsType(source, R.id.et_555, "field 'et555'", EditText.class);
    target.et666 = Utils.findRequiredViewAsType(source, R.id.et_666, "field 'et666'", EditText.class);
    target.huanfutieSb = Utils.findRequiredViewAsType(source, R.id.huanfutie_sb, "field 'huanfutieSb'", SwitchButton.class);
    target.chuxueSb = Utils.findRequiredViewAsType(source, R.id.chuxue_sb, "field 'chuxueSb'", SwitchButton.class);
    target.jingmaiyanSb = Utils.findRequiredViewAsType(source, R.id.jingmaiyan_sb, "field 'jingmaiyanSb'", SwitchButton.class);
    target.et777 = Utils.findRequiredViewAsType(source, R.id.et_777, "field 'et777'", EditText.class);
    target.zhuanjietouSb = Utils.findRequiredViewAsType(source, R.id.zhuanjietou_sb, "field 'zhuanjietouSb'", SwitchButton.class);
    target.ganranSb = Utils.findRequiredViewAsType(source, R.id.ganran_sb, "field 'ganranSb'", SwitchButton.class);
    target.et888 = Utils.findRequiredViewAsType(source, R.id.et_888, "field 'et888'", EditText.class);
    target.et999 = Utils.findRequiredViewAsType(source, R.id.et_999, "field 'et999'", EditText.class);
    target.etTime2 = Utils.findRequiredViewAsType(source, R.id.et_time2, "field 'etTime2'", TextView.class);
    // This id feeds both a field and a click handler. The view is found once untyped, then cast
    // for the field and reused for the listener; the description names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.select_date_layout, "field 'selectDateLayout' and method 'onViewClicked'");
    target.selectDateLayout = Utils.castView(view, R.id.select_date_layout, "field 'selectDateLayout'", RelativeLayout.class);
    selectDateLayoutView = view;
    // Debouncing drops a click that arrives before the previous click's re-enable has run on the
    // main thread, so a double tap calls onViewClicked once. The fragment must tell the two click
    // sources apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.waiyuanTv = Utils.findRequiredViewAsType(source, R.id.waiyuan_tv, "field 'waiyuanTv'", TextView.class);
    target.mTvHospitalName = Utils.findRequiredViewAsType(source, R.id.tvHospitalName, "field 'mTvHospitalName'", TextView.class);
    target.mTvDepName = Utils.findRequiredViewAsType(source, R.id.tvDepName, "field 'mTvDepName'", TextView.class);
    target.mTvImportReason = Utils.findRequiredViewAsType(source, R.id.tvImportReason, "field 'mTvImportReason'", TextView.class);
    // Only the click handler needs this view, so it is not cast to a type.
    view = Utils.findRequiredView(source, R.id.pinggu_tv, "method 'onViewClicked'");
    pingguView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PiccWeihuFragment target = this.target;
    // A second unbind fails fast here instead of clearing fields on a fragment that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on every later call.
    this.target = null;

    // Dropping each view reference stops the fragment from keeping the old view hierarchy
    // reachable after unbinding.
    target.headerView = null;
    target.huanzhiNameTv = null;
    target.weihuTagTv = null;
    target.huanzhiAddressTv = null;
    target.huanzhiBinghaoTv = null;
    target.chuanghaoTv = null;
    target.daoguanpinpaiTv = null;
    target.zhirushijianTv = null;
    target.zhirushenduTv = null;
    target.chuancibuweiTv = null;
    target.daoguanzhongleiTv = null;
    target.pingguShangbi = null;
    target.chuyuanSb = null;
    target.baguanSb = null;
    target.et11 = null;
    target.et222 = null;
    target.et333 = null;
    target.et444 = null;
    target.et555 = null;
    target.et666 = null;
    target.huanfutieSb = null;
    target.chuxueSb = null;
    target.jingmaiyanSb = null;
    target.et777 = null;
    target.zhuanjietouSb = null;
    target.ganranSb = null;
    target.et888 = null;
    target.et999 = null;
    target.etTime2 = null;
    target.selectDateLayout = null;
    target.waiyuanTv = null;
    target.mTvHospitalName = null;
    target.mTvDepName = null;
    target.mTvImportReason = null;

    // Each anonymous listener captures target. Removing it from the view breaks the
    // view-to-fragment reference, and the view field is then dropped too.
    selectDateLayoutView.setOnClickListener(null);
    selectDateLayoutView = null;
    pingguView.setOnClickListener(null);
    pingguView = null;
  }
}
