/*
 * ButterKnife view binding for ShowConfirmDialog. The constructor finds the content, title and
 * confirm views by id under the source view and assigns them to the dialog, and unbind sets them
 * back to null.
 */
package com.dorlavo.zxyhzd.common.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;

public class ShowConfirmDialog_ViewBinding implements Unbinder {
  private ShowConfirmDialog target;

  public ShowConfirmDialog_ViewBinding(ShowConfirmDialog target) {
    // With no source view given, ids are looked up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShowConfirmDialog_ViewBinding(ShowConfirmDialog target, View source) {
    this.target = target;

    target.dialogContentText = Utils.findRequiredViewAsType(source, R.id.dialog_content_text, "field 'dialogContentText'", TextView.class);
    // The title field is looked up by dialog_content_title_text, matching the annotation on the
    // dialog.
    target.dialogTitleText = Utils.findRequiredViewAsType(source, R.id.dialog_content_title_text, "field 'dialogTitleText'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowConfirmDialog target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogContentText = null;
    target.dialogTitleText = null;
    target.btnSure = null;
  }
}
