/*
 * Butter Knife binder that finds the header view and the QR ImageView in the fragment's layout,
 * stores them in the fragment's fields, and clears them again on unbind.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

public class QRIamgeFragment_ViewBinding implements Unbinder {
  private QRIamgeFragment target;

  public QRIamgeFragment_ViewBinding(QRIamgeFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
    target.qrImageIv = Utils.findRequiredViewAsType(source, R.id.qr_image_iv, "field 'qrImageIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    QRIamgeFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.qrImageIv = null;
  }
}
