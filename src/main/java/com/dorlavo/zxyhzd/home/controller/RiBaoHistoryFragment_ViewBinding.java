/*
 * Wires the views of RiBaoHistoryFragment's layout to its fields with ButterKnife and routes taps
 * on the seven image views to onViewClicked. The constructor looks up each view by id in the given
 * root and assigns it to the fragment. unbind reverses this by clearing those fields and removing
 * the click listeners. The object holds the fragment and the clickable views between the two
 * calls, and unbind may run only once.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.RoundRectangleImageView;

public class RiBaoHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private RiBaoHistoryFragment target;

  /**
   * Kept only so unbind can remove the listener placed on the first image view. The six fields
   * below do the same for images 2 to 7.
   */
  private View iv1ClickView;

  private View iv2ClickView;

  private View iv3ClickView;

  private View iv4ClickView;

  private View iv5ClickView;

  private View iv6ClickView;

  private View iv7ClickView;

  /**
   * source is the root view to search. Each id used here must exist in it, because the required
   * lookups fail rather than return null.
   */
  public RiBaoHistoryFragment_ViewBinding(final RiBaoHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.et111 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et111'", EditText.class);
    target.et222 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et222'", EditText.class);
    target.et333 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'et333'", EditText.class);
    target.et444 = Utils.findRequiredViewAsType(source, R.id.et_4, "field 'et444'", EditText.class);
    target.et555 = Utils.findRequiredViewAsType(source, R.id.et_5, "field 'et555'", EditText.class);
    target.et666 = Utils.findRequiredViewAsType(source, R.id.et_6, "field 'et666'", EditText.class);
    target.et777 = Utils.findRequiredViewAsType(source, R.id.et_7, "field 'et777'", EditText.class);
    target.et888 = Utils.findRequiredViewAsType(source, R.id.et_8, "field 'et888'", EditText.class);
    target.check1 = Utils.findRequiredViewAsType(source, R.id.check_1, "field 'check1'", CheckBox.class);
    // The image view is looked up once as a plain View and cast to its field type. It is then
    // given a click listener that forwards to onViewClicked, and images 2 to 7 repeat this
    // pattern.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", RoundRectangleImageView.class);
    iv1ClickView = view;
    // The debouncing listener drops clicks that arrive before its reset, posted to the main
    // thread, has run. This guards against a rapid repeated tap opening the browser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.check2 = Utils.findRequiredViewAsType(source, R.id.check_2, "field 'check2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", RoundRectangleImageView.class);
    iv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.check3 = Utils.findRequiredViewAsType(source, R.id.check_3, "field 'check3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv_3, "field 'iv3'", RoundRectangleImageView.class);
    iv3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.check4 = Utils.findRequiredViewAsType(source, R.id.check_4, "field 'check4'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_4, "field 'iv4' and method 'onViewClicked'");
    target.iv4 = Utils.castView(view, R.id.iv_4, "field 'iv4'", RoundRectangleImageView.class);
    iv4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.check5 = Utils.findRequiredViewAsType(source, R.id.check_5, "field 'check5'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_5, "field 'iv5' and method 'onViewClicked'");
    target.iv5 = Utils.castView(view, R.id.iv_5, "field 'iv5'", RoundRectangleImageView.class);
    iv5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.check6 = Utils.findRequiredViewAsType(source, R.id.check_6, "field 'check6'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_6, "field 'iv6' and method 'onViewClicked'");
    target.iv6 = Utils.castView(view, R.id.iv_6, "field 'iv6'", RoundRectangleImageView.class);
    iv6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.check7 = Utils.findRequiredViewAsType(source, R.id.check_7, "field 'check7'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_7, "field 'iv7' and method 'onViewClicked'");
    target.iv7 = Utils.castView(view, R.id.iv_7, "field 'iv7'", RoundRectangleImageView.class);
    iv7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining text views and the panel are plain field bindings with no listeners, so unbind
    // only has to null them.
    target.et999 = Utils.findRequiredViewAsType(source, R.id.et_9, "field 'et999'", EditText.class);
    target.shangbaoDateTv = Utils.findRequiredViewAsType(source, R.id.shangbao_date_tv, "field 'shangbaoDateTv'", TextView.class);
    target.pingguResultTv = Utils.findRequiredViewAsType(source, R.id.pinggu_result_tv, "field 'pingguResultTv'", TextView.class);
    target.ribaoDateTv = Utils.findRequiredViewAsType(source, R.id.ribao_date_tv, "field 'ribaoDateTv'", TextView.class);
    target.ribaoHintTv = Utils.findRequiredViewAsType(source, R.id.ribao_hint_tv, "field 'ribaoHintTv'", TextView.class);
    target.mPiccInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_picc_info, "field 'mPiccInfoLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RiBaoHistoryFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment sees null in each view field. Any code that runs in the fragment
    // after unbind must not touch these views.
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
    target.shangbaoDateTv = null;
    target.pingguResultTv = null;
    target.ribaoDateTv = null;
    target.ribaoHintTv = null;
    target.mPiccInfoLayout = null;

    // The listeners are removed so the views no longer reach target through the anonymous listener
    // objects.
    iv1ClickView.setOnClickListener(null);
    iv1ClickView = null;
    iv2ClickView.setOnClickListener(null);
    iv2ClickView = null;
    iv3ClickView.setOnClickListener(null);
    iv3ClickView = null;
    iv4ClickView.setOnClickListener(null);
    iv4ClickView = null;
    iv5ClickView.setOnClickListener(null);
    iv5ClickView = null;
    iv6ClickView.setOnClickListener(null);
    iv6ClickView = null;
    iv7ClickView.setOnClickListener(null);
    iv7ClickView = null;
  }
}
