/*
 * Connects PersonInfoFragment's annotated fields and its click method to views in the inflated
 * layout. The constructor looks up each required view, casts it and stores it in the fragment.
 * Seven clickable views are kept here and all route their clicks to onViewClicked. unbind reverses
 * this: it clears the fragment's view fields and detaches every stored listener, and it may run
 * only once.
 */
package com.dorlavo.zxyhzd.person.controller;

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

public class PersonInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private PersonInfoFragment target;

  /**
   * This and the other stored views exist only so unbind can remove their click listeners.
   */
  private View sexTvView;

  private View addHeadIconView;

  private View xuexingTvView;

  private View addressValueView;

  private View sexArrowView;

  private View xuexingArrowView;

  private View loginOutView;

  /**
   * Each lookup fails when the id is missing or the view has the wrong type, and the quoted text
   * names the field or method for that error.
   */
  public PersonInfoFragment_ViewBinding(final PersonInfoFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.myNameEt = Utils.findRequiredViewAsType(source, R.id.my_name_et, "field 'myNameEt'", EditText.class);
    target.sfzTvTv = Utils.findRequiredViewAsType(source, R.id.sfz_tv_tv, "field 'sfzTvTv'", EditText.class);
    // Views that are both a field and a click target are found first, then cast for the field,
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.sex_tv, "field 'sexTv' and method 'onViewClicked'");
    target.sexTv = Utils.castView(view, R.id.sex_tv, "field 'sexTv'", TextView.class);
    sexTvView = view;
    // The debouncing listener drops further clicks that arrive right after a handled one, so a
    // double tap does not open two pop-ups or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xuexing_tv, "field 'xuexingTv' and method 'onViewClicked'");
    target.xuexingTv = Utils.castView(view, R.id.xuexing_tv, "field 'xuexingTv'", TextView.class);
    xuexingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_head_icon, "field 'addHeadIcon' and method 'onViewClicked'");
    target.addHeadIcon = Utils.castView(view, R.id.add_head_icon, "field 'addHeadIcon'", ImageView.class);
    addHeadIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", EditText.class);
    target.personInfoLayout = Utils.findRequiredViewAsType(source, R.id.person_info_layout, "field 'personInfoLayout'", LinearLayout.class);
    target.shengaoTv = Utils.findRequiredViewAsType(source, R.id.shengao_tv, "field 'shengaoTv'", EditText.class);
    target.tizhongTv = Utils.findRequiredViewAsType(source, R.id.tizhong_tv, "field 'tizhongTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address_value, "field 'mTvAddRessValue' and method 'onViewClicked'");
    target.mTvAddRessValue = Utils.castView(view, R.id.tv_address_value, "field 'mTvAddRessValue'", TextView.class);
    addressValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The arrows and the save view have no field and only receive the shared click handler.
    view = Utils.findRequiredView(source, R.id.sex_arrow_iv, "method 'onViewClicked'");
    sexArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xuexing_arrow_iv, "method 'onViewClicked'");
    xuexingArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out_tv, "method 'onViewClicked'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoFragment target = this.target;
    // Guards against double unbinding before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.myNameEt = null;
    target.sfzTvTv = null;
    target.sexTv = null;
    target.xuexingTv = null;
    target.ageTv = null;
    target.addHeadIcon = null;
    target.addressTv = null;
    target.personInfoLayout = null;
    target.shengaoTv = null;
    target.tizhongTv = null;
    target.mTvAddRessValue = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after it is
    // unbound.
    sexTvView.setOnClickListener(null);
    sexTvView = null;
    xuexingTvView.setOnClickListener(null);
    xuexingTvView = null;
    addHeadIconView.setOnClickListener(null);
    addHeadIconView = null;
    addressValueView.setOnClickListener(null);
    addressValueView = null;
    sexArrowView.setOnClickListener(null);
    sexArrowView = null;
    xuexingArrowView.setOnClickListener(null);
    xuexingArrowView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
  }
}
