/*
 * Binds CreateBLFragment's fields to its layout and sends four click sources to onViewClicked.
 * xuexingTv and loginOutTv are both fields and click sources. The xuexing title and arrow views
 * only take clicks and have no field on the fragment. unbind nulls the fields, removes all four
 * listeners, and throws if called a second time.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

public class CreateBLFragment_ViewBinding implements Unbinder {
  private CreateBLFragment target;

  /**
   * These four fields keep every view that got a listener, including the two with no fragment
   * field, so unbind can detach them.
   */
  private View viewXuexingTv;

  private View viewXuexingTitleTv;

  private View viewLoginOutTv;

  private View viewXuexingArrowIv;

  /**
   * Any missing or wrongly typed id makes the Utils lookups throw, naming the field or method in
   * the quoted text.
   */
  public CreateBLFragment_ViewBinding(final CreateBLFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CustomHeaderView.class);
    target.myNameEt = Utils.findRequiredViewAsType(source, R.id.my_name_et, "field 'myNameEt'", TextView.class);
    target.sfzTvTv = Utils.findRequiredViewAsType(source, R.id.sfz_tv_tv, "field 'sfzTvTv'", TextView.class);
    // Bound as an EditText; the fragment reads its text as the age.
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xuexing_tv, "field 'xuexingTv' and method 'onViewClicked'");
    target.xuexingTv = Utils.castView(view, R.id.xuexing_tv, "field 'xuexingTv'", TextView.class);
    viewXuexingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ageTitleTv = Utils.findRequiredViewAsType(source, R.id.age_title_tv, "field 'ageTitleTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", EditText.class);
    target.shengaoTv = Utils.findRequiredViewAsType(source, R.id.shengao_tv, "field 'shengaoTv'", EditText.class);
    target.tizhongTv = Utils.findRequiredViewAsType(source, R.id.tizhong_tv, "field 'tizhongTv'", EditText.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_out_tv, "field 'loginOutTv' and method 'onViewClicked'");
    target.loginOutTv = Utils.castView(view, R.id.login_out_tv, "field 'loginOutTv'", TextView.class);
    viewLoginOutTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description mentions only the method, since the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.xuexing_title_tv, "method 'onViewClicked'");
    viewXuexingTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xuexing_arrow_iv, "method 'onViewClicked'");
    viewXuexingArrowIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateBLFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here, before it reaches listener fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.myNameEt = null;
    target.sfzTvTv = null;
    target.sexTv = null;
    target.xuexingTv = null;
    target.ageTitleTv = null;
    target.ageTv = null;
    target.shengaoTv = null;
    target.tizhongTv = null;
    target.addressTv = null;
    target.loginOutTv = null;

    // Each anonymous listener holds target, so it is removed before the view reference is dropped.
    viewXuexingTv.setOnClickListener(null);
    viewXuexingTv = null;
    viewLoginOutTv.setOnClickListener(null);
    viewLoginOutTv = null;
    viewXuexingTitleTv.setOnClickListener(null);
    viewXuexingTitleTv = null;
    viewXuexingArrowIv.setOnClickListener(null);
    viewXuexingArrowIv = null;
  }
}
