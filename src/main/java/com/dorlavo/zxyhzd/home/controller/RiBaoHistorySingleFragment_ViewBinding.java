/*
 * Connects RiBaoHistorySingleFragment's annotated fields to views in its inflated layout, routes
 * clicks on the seven image views to onViewClicked, and undoes both in unbind. The constructor
 * looks each view up by id, checks its type and assigns it to the matching fragment field. Each
 * clickable image view is also kept in a private field so unbind can detach its listener. unbind
 * works once: it clears target first, so a second call throws.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.common.widget.RoundRectangleImageView;

public class RiBaoHistorySingleFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; null after unbind, which is how a repeated unbind is detected.
     */
    private RiBaoHistorySingleFragment target;

    /**
     * Image views carrying click listeners, kept so unbind can remove the listeners from the views
     * themselves.
     */
    private View iv1ClickView;
    private View iv2ClickView;
    private View iv3ClickView;
    private View iv4ClickView;
    private View iv5ClickView;
    private View iv6ClickView;
    private View iv7ClickView;

    /**
     * source is the root view searched for every id; each lookup is required, so a layout missing
     * one of these ids, or holding a view of another type there, fails here with a message naming
     * the field.
     */
    public RiBaoHistorySingleFragment_ViewBinding(final RiBaoHistorySingleFragment target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CustomHeaderView.class);
        target.et111 = Utils.findRequiredViewAsType(source, R.id.et_111, "field 'et111'", EditText.class);
        target.et222 = Utils.findRequiredViewAsType(source, R.id.et_222, "field 'et222'", EditText.class);
        target.et333 = Utils.findRequiredViewAsType(source, R.id.et_333, "field 'et333'", EditText.class);
        target.et444 = Utils.findRequiredViewAsType(source, R.id.et_444, "field 'et444'", EditText.class);
        target.et555 = Utils.findRequiredViewAsType(source, R.id.et_555, "field 'et555'", EditText.class);
        target.et666 = Utils.findRequiredViewAsType(source, R.id.et_666, "field 'et666'", EditText.class);
        target.et777 = Utils.findRequiredViewAsType(source, R.id.et_777, "field 'et777'", EditText.class);
        target.et888 = Utils.findRequiredViewAsType(source, R.id.et_888, "field 'et888'", EditText.class);
        target.check1 = Utils.findRequiredViewAsType(source, R.id.check_1, "field 'check1'", CheckBox.class);
        // For clickable views the lookup and the type check are split, so the one View object both
        // fills the field and receives the listener; the description names the method too, so an
        // error message shows both uses.
        View view1 = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
        target.iv1 = Utils.castView(view1, R.id.iv_1, "field 'iv1'", RoundRectangleImageView.class);
        iv1ClickView = view1;
        // DebouncingOnClickListener drops repeated clicks in quick succession, so fast taps open
        // the browser once; the clicked view is passed on so onViewClicked can tell the slots
        // apart by id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.check2 = Utils.findRequiredViewAsType(source, R.id.check_2, "field 'check2'", CheckBox.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
        target.iv2 = Utils.castView(view2, R.id.iv_2, "field 'iv2'", RoundRectangleImageView.class);
        iv2ClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.check3 = Utils.findRequiredViewAsType(source, R.id.check_3, "field 'check3'", CheckBox.class);
        View view3 = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
        target.iv3 = Utils.castView(view3, R.id.iv_3, "field 'iv3'", RoundRectangleImageView.class);
        iv3ClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.check4 = Utils.findRequiredViewAsType(source, R.id.check_4, "field 'check4'", CheckBox.class);
        View view4 = Utils.findRequiredView(source, R.id.iv_4, "field 'iv4' and method 'onViewClicked'");
        target.iv4 = Utils.castView(view4, R.id.iv_4, "field 'iv4'", RoundRectangleImageView.class);
        iv4ClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.check5 = Utils.findRequiredViewAsType(source, R.id.check_5, "field 'check5'", CheckBox.class);
        View view5 = Utils.findRequiredView(source, R.id.iv_5, "field 'iv5' and method 'onViewClicked'");
        target.iv5 = Utils.castView(view5, R.id.iv_5, "field 'iv5'", RoundRectangleImageView.class);
        iv5ClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.check6 = Utils.findRequiredViewAsType(source, R.id.check_6, "field 'check6'", CheckBox.class);
        View view6 = Utils.findRequiredView(source, R.id.iv_6, "field 'iv6' and method 'onViewClicked'");
        target.iv6 = Utils.castView(view6, R.id.iv_6, "field 'iv6'", RoundRectangleImageView.class);
        iv6ClickView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.check7 = Utils.findRequiredViewAsType(source, R.id.check_7, "field 'check7'", CheckBox.class);
        View view7 = Utils.findRequiredView(source, R.id.iv_7, "field 'iv7' and method 'onViewClicked'");
        target.iv7 = Utils.castView(view7, R.id.iv_7, "field 'iv7'", RoundRectangleImageView.class);
        iv7ClickView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each lookup is independent of the others, so the order in which fields are bound does
        // not matter.
        target.et999 = Utils.findRequiredViewAsType(source, R.id.et_999, "field 'et999'", EditText.class);
        target.shangbaoDateTv = Utils.findRequiredViewAsType(source, R.id.shangbao_date_tv, "field 'shangbaoDateTv'", TextView.class);
        target.pingguResultTv = Utils.findRequiredViewAsType(source, R.id.pinggu_result_tv, "field 'pingguResultTv'", TextView.class);
        target.ribaoDateTv = Utils.findRequiredViewAsType(source, R.id.ribao_date_tv, "field 'ribaoDateTv'", TextView.class);
    }

    @Override
    public void unbind() {
        RiBaoHistorySingleFragment target = this.target;
        // target is read and cleared before any other step, so a second unbind finds null and
        // throws instead of touching fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null so the fragment no longer holds the old view hierarchy;
        // code reaching these fields after unbind finds null.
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
        target.shangbaoDateTv = null;
        target.pingguResultTv = null;
        target.ribaoDateTv = null;

        // Removing the listeners from the views stops a view that outlives the binding from
        // calling back into the fragment, and nulling the fields drops the binding's own view
        // references.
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
