/*
 * ButterKnife view binding for ShowChiefComplaintDialog. The two-argument constructor looks up
 * each bound id under the source view and assigns the result to the dialog's field, and unbind
 * clears those fields. When BaseDialog calls ButterKnife.bind(this, v), the inflated layout is the
 * source.
 */
package com.dorlavo.zxyhzd.common.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;

public class ShowChiefComplaintDialog_ViewBinding implements Unbinder {
  private ShowChiefComplaintDialog target;

  public ShowChiefComplaintDialog_ViewBinding(ShowChiefComplaintDialog target) {
    // With no source view given, ids are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShowChiefComplaintDialog_ViewBinding(ShowChiefComplaintDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing or the
    // view is not of the expected type.
    target.dialogContentText = Utils.findRequiredViewAsType(source, R.id.dialog_content_text, "field 'dialogContentText'", EditText.class);
    target.dialogTitleText = Utils.findRequiredViewAsType(source, R.id.dialog_title_text, "field 'dialogTitleText'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowChiefComplaintDialog target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogContentText = null;
    target.dialogTitleText = null;
    target.btnCancel = null;
    target.btnSure = null;
  }
}
