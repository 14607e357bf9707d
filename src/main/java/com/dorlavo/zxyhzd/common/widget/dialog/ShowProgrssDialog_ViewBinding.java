/*
 * ButterKnife view binding for ShowProgrssDialog. The constructor finds the content text, the
 * animation image and the description text by id under the source view, and unbind sets them to
 * null.
 */
package com.dorlavo.zxyhzd.common.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;

public class ShowProgrssDialog_ViewBinding implements Unbinder {
  private ShowProgrssDialog target;

  public ShowProgrssDialog_ViewBinding(ShowProgrssDialog target) {
    // Without a source view, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShowProgrssDialog_ViewBinding(ShowProgrssDialog target, View source) {
    this.target = target;

    target.dialogContentText = Utils.findRequiredViewAsType(source, R.id.dialog_content_text, "field 'dialogContentText'", TextView.class);
    // The image must exist and be an ImageView, otherwise this throws with the field name in the
    // message.
    target.animIv = Utils.findRequiredViewAsType(source, R.id.anim_iv, "field 'animIv'", ImageView.class);
    target.dialogDesText = Utils.findRequiredViewAsType(source, R.id.dialog_des_text, "field 'dialogDesText'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowProgrssDialog target = this.target;
    // Clearing the target on the first unbind makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogContentText = null;
    target.animIv = null;
    target.dialogDesText = null;
  }
}
