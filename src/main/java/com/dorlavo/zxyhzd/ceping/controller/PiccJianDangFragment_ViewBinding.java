/*
 * Connects a PiccJianDangFragment to the views under a root view and routes three views' clicks to
 * the fragment's onViewClicked. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it into the fragment, so the fragment's view fields are usable only
 * after construction. The three clickable views are also kept here, because unbind needs them to
 * detach their listeners. unbind clears the fragment's view fields, detaches the listeners and
 * works once; a second call throws.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.suke.widget.SwitchButton;

public class PiccJianDangFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * cleared, which unbind checks first.
   */
  private PiccJianDangFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the fragment's et444 field points
   * to the same view.
   */
  private View et444View;

  /**
   * jiandang_tv has no field in the fragment, so this reference is the only way unbind can reach
   * it to remove its listener.
   */
  private View jiandangTvView;

  /**
   * As with jiandangTvView, the view is kept only for unbind, since the fragment has no field for
   * it.
   */
  private View selectDateIvView;

  /**
   * Each Utils lookup throws if the id is not found under source or the view has the wrong type,
   * and the quoted description names the field or method in that error. A layout that lacks any of
   * these ids therefore fails here rather than later.
   */
  public PiccJianDangFragment_ViewBinding(final PiccJianDangFragment target, View source) {
    this.target = target;

    // Reused for the three views that need a click listener, so each one can be stored and wired
    // right after lookup.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.huanzhiNameTv = Utils.findRequiredViewAsType(source, R.id.huanzhi_name_tv, "field 'huanzhiNameTv'", TextView.class);
    target.huanzhiAddressTv = Utils.findRequiredViewAsType(source, R.id.huanzhi_address_tv, "field 'huanzhiAddressTv'", TextView.class);
    target.huanzhiBinghaoTv = Utils.findRequiredViewAsType(source, R.id.huanzhi_binghao_tv, "field 'huanzhiBinghaoTv'", TextView.class);
    target.waidaiSb = Utils.findRequiredViewAsType(source, R.id.waidai_sb, "field 'waidaiSb'", SwitchButton.class);
    target.et222 = Utils.findRequiredViewAsType(source, R.id.et_222, "field 'et222'", EditText.class);
    // et_444 is both a field and a click target, so it is found once as a plain View and then
    // cast. The cast TextView and the listener's view are therefore the same instance.
    view = Utils.findRequiredView(source, R.id.et_444, "field 'et444' and method 'onViewClicked'");
    target.et444 = Utils.castView(view, R.id.et_444, "field 'et444'", TextView.class);
    et444View = view;
    // The debouncing listener filters rapid repeated taps before doClick runs, so a quick double
    // tap is not meant to call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same handler, so onViewClicked must tell the sources apart
        // by v's id (et_444, jiandang_tv or select_date_iv).
        target.onViewClicked(v);
      }
    });
    target.et555 = Utils.findRequiredViewAsType(source, R.id.et_555, "field 'et555'", EditText.class);
    target.zuoshangzhiSb = Utils.findRequiredViewAsType(source, R.id.zuoshangzhi_sb, "field 'zuoshangzhiSb'", SwitchButton.class);
    target.youshangzhiSb = Utils.findRequiredViewAsType(source, R.id.youshangzhi_sb, "field 'youshangzhiSb'", SwitchButton.class);
    target.toujingmaiSb = Utils.findRequiredViewAsType(source, R.id.toujingmai_sb, "field 'toujingmaiSb'", SwitchButton.class);
    target.guiyaojingmaiSb = Utils.findRequiredViewAsType(source, R.id.guiyaojingmai_sb, "field 'guiyaojingmaiSb'", SwitchButton.class);
    target.zhouzhengzhongSb = Utils.findRequiredViewAsType(source, R.id.zhouzhengzhong_sb, "field 'zhouzhengzhongSb'", SwitchButton.class);
    target.sanxiangSb = Utils.findRequiredViewAsType(source, R.id.sanxiang_sb, "field 'sanxiangSb'", SwitchButton.class);
    target.naigaoyaSb = Utils.findRequiredViewAsType(source, R.id.naigaoya_sb, "field 'naigaoyaSb'", SwitchButton.class);
    target.anquanSb = Utils.findRequiredViewAsType(source, R.id.anquan_sb, "field 'anquanSb'", SwitchButton.class);
    target.mangchuanSb = Utils.findRequiredViewAsType(source, R.id.mangchuan_sb, "field 'mangchuanSb'", SwitchButton.class);
    target.et666 = Utils.findRequiredViewAsType(source, R.id.et_666, "field 'et666'", EditText.class);
    target.chaodaoSb = Utils.findRequiredViewAsType(source, R.id.chaodao_sb, "field 'chaodaoSb'", SwitchButton.class);
    target.et777 = Utils.findRequiredViewAsType(source, R.id.et_777, "field 'et777'", EditText.class);
    target.et888 = Utils.findRequiredViewAsType(source, R.id.et_888, "field 'et888'", EditText.class);
    target.et999 = Utils.findRequiredViewAsType(source, R.id.et_999, "field 'et999'", EditText.class);
    target.yexiaSb = Utils.findRequiredViewAsType(source, R.id.yexia_sb, "field 'yexiaSb'", SwitchButton.class);
    target.suoguxiaSb = Utils.findRequiredViewAsType(source, R.id.suoguxia_sb, "field 'suoguxiaSb'", SwitchButton.class);
    target.shangqiangjingmaiSb = Utils.findRequiredViewAsType(source, R.id.shangqiangjingmai_sb, "field 'shangqiangjingmaiSb'", SwitchButton.class);
    target.etC1 = Utils.findRequiredViewAsType(source, R.id.et_c_1, "field 'etC1'", EditText.class);
    target.shifoushunliSb = Utils.findRequiredViewAsType(source, R.id.shifoushunli_sb, "field 'shifoushunliSb'", SwitchButton.class);
    target.huanfutieSb = Utils.findRequiredViewAsType(source, R.id.huanfutie_sb, "field 'huanfutieSb'", SwitchButton.class);
    target.chuxueSb = Utils.findRequiredViewAsType(source, R.id.chuxue_sb, "field 'chuxueSb'", SwitchButton.class);
    target.jingmaiyanSb = Utils.findRequiredViewAsType(source, R.id.jingmaiyan_sb, "field 'jingmaiyanSb'", SwitchButton.class);
    target.etSbbw3 = Utils.findRequiredViewAsType(source, R.id.et_sbbw_3, "field 'etSbbw3'", EditText.class);
    target.zhuanjietouSb = Utils.findRequiredViewAsType(source, R.id.zhuanjietou_sb, "field 'zhuanjietouSb'", SwitchButton.class);
    target.ganranSb = Utils.findRequiredViewAsType(source, R.id.ganran_sb, "field 'ganranSb'", SwitchButton.class);
    target.etDgwl3 = Utils.findRequiredViewAsType(source, R.id.et_dgwl_3, "field 'etDgwl3'", EditText.class);
    target.etQtbf2 = Utils.findRequiredViewAsType(source, R.id.et_qtbf_2, "field 'etQtbf2'", EditText.class);
    target.mEditReason = Utils.findRequiredViewAsType(source, R.id.editImportReason, "field 'mEditReason'", EditText.class);
    target.mEditHospitalName = Utils.findRequiredViewAsType(source, R.id.editHospitalName, "field 'mEditHospitalName'", EditText.class);
    target.mEditDepName = Utils.findRequiredViewAsType(source, R.id.editDepName, "field 'mEditDepName'", EditText.class);
    // Only a click binding is made here; no fragment field receives jiandang_tv.
    view = Utils.findRequiredView(source, R.id.jiandang_tv, "method 'onViewClicked'");
    jiandangTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // select_date_iv also gets only a click binding and shares the same handler.
    view = Utils.findRequiredView(source, R.id.select_date_iv, "method 'onViewClicked'");
    selectDateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before any clearing, so a repeated call hits the check below.
    // For example, calling unbind twice throws IllegalStateException on the second call.
    PiccJianDangFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields read as null, so fragment code that touches them
    // after unbind must expect null.
    target.headerView = null;
    target.huanzhiNameTv = null;
    target.huanzhiAddressTv = null;
    target.huanzhiBinghaoTv = null;
    target.waidaiSb = null;
    target.et222 = null;
    target.et444 = null;
    target.et555 = null;
    target.zuoshangzhiSb = null;
    target.youshangzhiSb = null;
    target.toujingmaiSb = null;
    target.guiyaojingmaiSb = null;
    target.zhouzhengzhongSb = null;
    target.sanxiangSb = null;
    target.naigaoyaSb = null;
    target.anquanSb = null;
    target.mangchuanSb = null;
    target.et666 = null;
    target.chaodaoSb = null;
    target.et777 = null;
    target.et888 = null;
    target.et999 = null;
    target.yexiaSb = null;
    target.suoguxiaSb = null;
    target.shangqiangjingmaiSb = null;
    target.etC1 = null;
    target.shifoushunliSb = null;
    target.huanfutieSb = null;
    target.chuxueSb = null;
    target.jingmaiyanSb = null;
    target.etSbbw3 = null;
    target.zhuanjietouSb = null;
    target.ganranSb = null;
    target.etDgwl3 = null;
    target.etQtbf2 = null;
    target.mEditReason = null;
    target.mEditHospitalName = null;
    target.mEditDepName = null;

    // Removing the listener drops the view's reference to the listener, and through it to the
    // fragment, before the stored reference is cleared.
    et444View.setOnClickListener(null);
    et444View = null;
    jiandangTvView.setOnClickListener(null);
    jiandangTvView = null;
    selectDateIvView.setOnClickListener(null);
    selectDateIvView = null;
  }
}
