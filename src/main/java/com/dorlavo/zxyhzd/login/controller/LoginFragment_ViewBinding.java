/*
 * Connects LoginFragment's annotated fields and click handler to the views in an inflated layout,
 * and undoes this in unbind. The constructor looks up each required id in source, assigns the
 * field, and routes the code and confirm buttons to onViewClicked. It keeps those two buttons so
 * their listeners can be removed later.
 */
package com.dorlavo.zxyhzd.login.controller;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.common.widget.PassWordView;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View getCodeBtnView;

  private View confirmTvView;

  /**
   * A missing view or one of the wrong type makes the lookup throw with the quoted field
   * description, so a layout that loses an id fails at bind time.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", CustomHeaderView.class);
    target.phonenumCev = Utils.findRequiredViewAsType(source, R.id.phonenum_cev, "field 'phonenumCev'", PassWordView.class);
    target.pwdCev = Utils.findRequiredViewAsType(source, R.id.pwd_cev, "field 'pwdCev'", PassWordView.class);
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onViewClicked'");
    target.getCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'getCodeBtn'", TextView.class);
    getCodeBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.xieyiCb = Utils.findRequiredViewAsType(source, R.id.xieyi_cb, "field 'xieyiCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.phonenumCev = null;
    target.pwdCev = null;
    target.getCodeBtn = null;
    target.confirmTv = null;
    target.xieyiCb = null;

    getCodeBtnView.setOnClickListener(null);
    getCodeBtnView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
