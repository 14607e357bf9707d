/*
 * Connects PersonInfoInputFragment's fields to the views in its layout and forwards clicks to
 * onViewClicked. The constructor looks up each view by id and assigns it to the fragment. For the
 * seven clickable ids it also attaches a listener and keeps the view in its own field. unbind
 * later uses those fields to null the fragment's references and remove the listeners, and a second
 * unbind throws.
 */
package com.dorlavo.zxyhzd.login.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

public class PersonInfoInputFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private PersonInfoInputFragment target;

  /**
   * These view fields exist only so unbind can remove the click listeners from the same views.
   */
  private View viewSexTv;

  private View viewXuexingTv;

  private View viewAddress;

  private View viewSexArrow;

  private View viewAddHeadIcon;

  private View viewXuexingArrow;

  private View viewLoginOut;

  /**
   * Each lookup throws with the quoted field description if the view is missing or has the wrong
   * type, so a layout change that drops an id fails here rather than later.
   */
  public PersonInfoInputFragment_ViewBinding(final PersonInfoInputFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found, assigned to its field if there is one, stored, then
    // given a listener.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'mTvName'", TextView.class);
    target.mTvSexTitle = Utils.findRequiredViewAsType(source, R.id.sex_title_tv, "field 'mTvSexTitle'", TextView.class);
    target.mTvAgeTitle = Utils.findRequiredViewAsType(source, R.id.age_title_tv, "field 'mTvAgeTitle'", TextView.class);
    target.mTvAddressTitle = Utils.findRequiredViewAsType(source, R.id.address_title_tv, "field 'mTvAddressTitle'", TextView.class);
    target.myNameEt = Utils.findRequiredViewAsType(source, R.id.my_name_et, "field 'myNameEt'", EditText.class);
    target.sfzTvEt = Utils.findRequiredViewAsType(source, R.id.sfz_tv_et, "field 'sfzTvEt'", EditText.class);
    // sex_tv is both a bound field and a click source, which is why it is found untyped first and
    // then cast.
    view = Utils.findRequiredView(source, R.id.sex_tv, "field 'sexTv' and method 'onViewClicked'");
    target.sexTv = Utils.castView(view, R.id.sex_tv, "field 'sexTv'", TextView.class);
    viewSexTv = view;
    // DebouncingOnClickListener collapses rapid repeated taps before forwarding to the fragment's
    // single onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xuexing_tv, "field 'xuexingTv' and method 'onViewClicked'");
    target.xuexingTv = Utils.castView(view, R.id.xuexing_tv, "field 'xuexingTv'", TextView.class);
    viewXuexingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'addressTv' and method 'onViewClicked'");
    target.addressTv = Utils.castView(view, R.id.tvAddress, "field 'addressTv'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out_tv, "field 'loginOutTv' and method 'onViewClicked'");
    target.loginOutTv = Utils.castView(view, R.id.login_out_tv, "field 'loginOutTv'", TextView.class);
    viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_head_icon, "field 'addHeadIcon' and method 'onViewClicked'");
    target.addHeadIcon = Utils.castView(view, R.id.add_head_icon, "field 'addHeadIcon'", ImageView.class);
    viewAddHeadIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.personInfoLayout = Utils.findRequiredViewAsType(source, R.id.person_info_layout, "field 'personInfoLayout'", LinearLayout.class);
    target.shengaoTv = Utils.findRequiredViewAsType(source, R.id.shengao_tv, "field 'shengaoTv'", EditText.class);
    target.tizhongTv = Utils.findRequiredViewAsType(source, R.id.tizhong_tv, "field 'tizhongTv'", EditText.class);
    target.mEditHomeAddress = Utils.findRequiredViewAsType(source, R.id.editAddValue, "field 'mEditHomeAddress'", EditText.class);
    // The arrow icons have no field in the fragment; they are looked up only to attach the click
    // forwarder.
    view = Utils.findRequiredView(source, R.id.sex_arrow_iv, "method 'onViewClicked'");
    viewSexArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xuexing_arrow_iv, "method 'onViewClicked'");
    viewXuexingArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target first, so a repeated call hits the null check and throws. It then nulls
   * every bound field on the fragment, so the fragment keeps no view references after unbinding.
   */
  @Override
  public void unbind() {
    PersonInfoInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.mTvName = null;
    target.mTvSexTitle = null;
    target.mTvAgeTitle = null;
    target.mTvAddressTitle = null;
    target.myNameEt = null;
    target.sfzTvEt = null;
    target.sexTv = null;
    target.xuexingTv = null;
    target.ageTv = null;
    target.addressTv = null;
    target.loginOutTv = null;
    target.addHeadIcon = null;
    target.personInfoLayout = null;
    target.shengaoTv = null;
    target.tizhongTv = null;
    target.mEditHomeAddress = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    viewSexTv.setOnClickListener(null);
    viewSexTv = null;
    viewXuexingTv.setOnClickListener(null);
    viewXuexingTv = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewAddHeadIcon.setOnClickListener(null);
    viewAddHeadIcon = null;
    viewSexArrow.setOnClickListener(null);
    viewSexArrow = null;
    viewXuexingArrow.setOnClickListener(null);
    viewXuexingArrow = null;
  }
}
