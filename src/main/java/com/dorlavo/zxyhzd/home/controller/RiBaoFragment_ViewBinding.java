/*
 * Connects a RiBaoFragment to its form layout. The constructor finds each required view under
 * source, writes thirty-two views into fragment fields, and attaches debouncing click listeners to
 * nine views that all forward to the fragment's onViewClicked. The seven image views iv_1 to iv_7
 * and the lianjie hint layout are both fields and click targets, while shangbao_tv is a click
 * target only. unbind clears every field it set, then detaches the nine listeners, and may run
 * only once.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.common.widget.RoundRectangleImageView;

public class RiBaoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private RiBaoFragment target;

  /**
   * Each of these nine fields keeps a clickable view solely so unbind can remove its listener;
   * they match the setOnClickListener calls in the constructor one for one.
   */
  private View iv1View;

  private View iv2View;

  private View iv3View;

  private View iv4View;

  private View iv5View;

  private View iv6View;

  private View iv7View;

  private View lianjieHintLayoutView;

  private View shangbaoView;

  /**
   * Must be given the inflated root containing every id below. A missing id, or a view that is not
   * the expected class, throws partway through and leaves the fragment's earlier fields already
   * assigned.
   */
  public RiBaoFragment_ViewBinding(final RiBaoFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'headerView'", CustomHeaderView.class);
    // The eight et fields are plain EditText bindings with no listeners.
    target.et111 = Utils.findRequiredViewAsType(source, R.id.et_1_1, "field 'et111'", EditText.class);
    target.et222 = Utils.findRequiredViewAsType(source, R.id.et_2_2, "field 'et222'", EditText.class);
    target.et333 = Utils.findRequiredViewAsType(source, R.id.et_3_3, "field 'et333'", EditText.class);
    target.et444 = Utils.findRequiredViewAsType(source, R.id.et_4_4, "field 'et444'", EditText.class);
    target.et555 = Utils.findRequiredViewAsType(source, R.id.et_5_5, "field 'et555'", EditText.class);
    target.et666 = Utils.findRequiredViewAsType(source, R.id.et_6_6, "field 'et666'", EditText.class);
    target.et777 = Utils.findRequiredViewAsType(source, R.id.et_7_7, "field 'et777'", EditText.class);
    target.et888 = Utils.findRequiredViewAsType(source, R.id.et_8_8, "field 'et888'", EditText.class);
    // Each check box is bound just before its matching image view, giving seven check and image
    // pairs numbered 1 to 7.
    target.check1 = Utils.findRequiredViewAsType(source, R.id.check_1, "field 'check1'", CheckBox.class);
    // The view is looked up once and used for both the typed field and the listener. A tap on iv_1
    // therefore calls onViewClicked with that same RoundRectangleImageView, and the fragment can
    // branch on its id.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
    // castView throws if the layout declares iv_1 as something other than a
    // RoundRectangleImageView.
    target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", RoundRectangleImageView.class);
    iv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.check2 = Utils.findRequiredViewAsType(source, R.id.check_2, "field 'check2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", RoundRectangleImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.check3 = Utils.findRequiredViewAsType(source, R.id.check_3, "field 'check3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv_3, "field 'iv3'", RoundRectangleImageView.class);
    iv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.check4 = Utils.findRequiredViewAsType(source, R.id.check_4, "field 'check4'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_4, "field 'iv4' and method 'onViewClicked'");
    target.iv4 = Utils.castView(view, R.id.iv_4, "field 'iv4'", RoundRectangleImageView.class);
    iv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.check5 = Utils.findRequiredViewAsType(source, R.id.check_5, "field 'check5'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_5, "field 'iv5' and method 'onViewClicked'");
    target.iv5 = Utils.castView(view, R.id.iv_5, "field 'iv5'", RoundRectangleImageView.class);
    iv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.check6 = Utils.findRequiredViewAsType(source, R.id.check_6, "field 'check6'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_6, "field 'iv6' and method 'onViewClicked'");
    target.iv6 = Utils.castView(view, R.id.iv_6, "field 'iv6'", RoundRectangleImageView.class);
    iv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.check7 = Utils.findRequiredViewAsType(source, R.id.check_7, "field 'check7'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_7, "field 'iv7' and method 'onViewClicked'");
    target.iv7 = Utils.castView(view, R.id.iv_7, "field 'iv7'", RoundRectangleImageView.class);
    iv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // et999 and the date text view carry no listener; in this group only the hint layout below is
    // clickable.
    target.et999 = Utils.findRequiredViewAsType(source, R.id.et_9_9, "field 'et999'", EditText.class);
    target.ribaoDateTv = Utils.findRequiredViewAsType(source, R.id.ribao_date_tv, "field 'ribaoDateTv'", TextView.class);
    // Tapping the hint layout reaches the same onViewClicked as the images, so that method must
    // handle this id as well.
    view = Utils.findRequiredView(source, R.id.lianjie_hint_layout, "field 'lianjieHintLayout' and method 'onViewClicked'");
    target.lianjieHintLayout = Utils.castView(view, R.id.lianjie_hint_layout, "field 'lianjieHintLayout'", RelativeLayout.class);
    lianjieHintLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These six views, two layouts and four edit texts, are field bindings only.
    target.mLPiccInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_picc_info, "field 'mLPiccInfoLayout'", LinearLayout.class);
    target.mLlyldInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_yld_info, "field 'mLlyldInfoLayout'", LinearLayout.class);
    target.mEditFetalMovement = Utils.findRequiredViewAsType(source, R.id.edFetalMovement, "field 'mEditFetalMovement'", EditText.class);
    target.mEditFetalHeart = Utils.findRequiredViewAsType(source, R.id.editFetalHeart, "field 'mEditFetalHeart'", EditText.class);
    target.mEditAbdominal = Utils.findRequiredViewAsType(source, R.id.editAbdominal, "field 'mEditAbdominal'", EditText.class);
    target.mEditOther = Utils.findRequiredViewAsType(source, R.id.editOther, "field 'mEditOther'", EditText.class);
    // shangbao_tv has no fragment field, so shangbaoView is the only reference that lets unbind
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.shangbao_tv, "method 'onViewClicked'");
    shangbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * target is taken and nulled first, so a second call throws before any view is touched.
   */
  @Override
  public void unbind() {
    RiBaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field clearing follows the constructor's order; any new binding added above needs a matching
    // null assignment here.
    target.headerView = null;
    target.et111 = null;
    target.et222 = null;
    target.et333 = null;
    target.et444 = null;
    target.et555 = null;
    target.et666 = null;
    target.et777 = null;
    target.et888 = null;
    target.check1 = null;
    target.iv1 = null;
    target.check2 = null;
    target.iv2 = null;
    target.check3 = null;
    target.iv3 = null;
    target.check4 = null;
    target.iv4 = null;
    target.check5 = null;
    target.iv5 = null;
    target.check6 = null;
    target.iv6 = null;
    target.check7 = null;
    target.iv7 = null;
    target.et999 = null;
    target.ribaoDateTv = null;
    target.lianjieHintLayout = null;
    target.mLPiccInfoLayout = null;
    target.mLlyldInfoLayout = null;
    target.mEditFetalMovement = null;
    target.mEditFetalHeart = null;
    target.mEditAbdominal = null;
    target.mEditOther = null;

    // The listeners capture the fragment, so each one is set to null to drop the view's reference
    // to it before the field itself is released.
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    iv3View.setOnClickListener(null);
    iv3View = null;
    iv4View.setOnClickListener(null);
    iv4View = null;
    iv5View.setOnClickListener(null);
    iv5View = null;
    iv6View.setOnClickListener(null);
    iv6View = null;
    iv7View.setOnClickListener(null);
    iv7View = null;
    lianjieHintLayoutView.setOnClickListener(null);
    lianjieHintLayoutView = null;
    shangbaoView.setOnClickListener(null);
    shangbaoView = null;
  }
}
