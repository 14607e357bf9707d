/*
 * Looks up each view of the fragment's layout, assigns it to the matching field, and routes
 * confirm taps to onViewClicked. The constructor does all of this in one pass, and unbind reverses
 * it by nulling the fields and removing the listener.
 */
package com.dorlavo.zxyhzd.person.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

public class OneKeySetFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private OneKeySetFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View confirmView;

  public OneKeySetFragment_ViewBinding(final OneKeySetFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has a different type, so a layout
    // change fails at binding time.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.firstPersonEt = Utils.findRequiredViewAsType(source, R.id.first_person_et, "field 'firstPersonEt'", EditText.class);
    target.firstPersonTelEt = Utils.findRequiredViewAsType(source, R.id.first_person_tel_et, "field 'firstPersonTelEt'", EditText.class);
    target.secondPersonEt = Utils.findRequiredViewAsType(source, R.id.second_person_et, "field 'secondPersonEt'", EditText.class);
    target.secondPersonTelEt = Utils.findRequiredViewAsType(source, R.id.second_person_tel_et, "field 'secondPersonTelEt'", EditText.class);
    target.threePersonEt = Utils.findRequiredViewAsType(source, R.id.three_person_et, "field 'threePersonEt'", EditText.class);
    target.threePersonTelEt = Utils.findRequiredViewAsType(source, R.id.three_person_tel_et, "field 'threePersonTelEt'", EditText.class);
    // The view is looked up once and then used both for the field and for the click handler.
    View view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmView = view;
    // The debouncing listener ignores repeated taps in quick succession, which limits duplicate
    // save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OneKeySetFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.firstPersonEt = null;
    target.firstPersonTelEt = null;
    target.secondPersonEt = null;
    target.secondPersonTelEt = null;
    target.threePersonEt = null;
    target.threePersonTelEt = null;
    target.confirmTv = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
