/*
 * Connects the views of a BingliDetailFragment layout to the fragment's fields and sends clicks
 * from five of them to the fragment's handlers. The constructor looks up each view by id under
 * source and casts it to the field's type. Each clickable view is also kept in a private field, so
 * unbind can detach its listener after the fragment's own fields are gone. unbind runs once per
 * binding: it nulls every bound field, removes the five listeners, and throws
 * IllegalStateException if called again.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.suke.widget.SwitchButton;

public class BingliDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound, held until unbind; null here marks the bindings as cleared, and the
   * guard in unbind relies on that.
   */
  private BingliDetailFragment target;

  /**
   * This and the next four View fields keep the clickable views apart from the fragment's fields,
   * so unbind can still reach them to clear their listeners after nulling the fragment's fields.
   */
  private View viewBingliPingguLayout;

  private View viewBingliAnquanLayout;

  private View viewScannerNoIv;

  private View viewTvComplaint;

  private View viewTvSendMessage;

  /**
   * source is the root of the inflated layout. Utils.findRequiredViewAsType throws if an id is
   * missing or has the wrong type, and the quoted description names the field in that error, so a
   * layout change shows up here at bind time.
   */
  public BingliDetailFragment_ViewBinding(final BingliDetailFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CustomHeaderView.class);
    target.bingliListRv = Utils.findRequiredViewAsType(source, R.id.bingli_list_rv, "field 'bingliListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.sexPersonTv = Utils.findRequiredViewAsType(source, R.id.sex_person_tv, "field 'sexPersonTv'", TextView.class);
    target.agePersonTv = Utils.findRequiredViewAsType(source, R.id.age_person_tv, "field 'agePersonTv'", TextView.class);
    target.yiyuanName = Utils.findRequiredViewAsType(source, R.id.yiyuan_name, "field 'yiyuanName'", TextView.class);
    target.keshiName = Utils.findRequiredViewAsType(source, R.id.keshi_name, "field 'keshiName'", TextView.class);
    target.yishengName = Utils.findRequiredViewAsType(source, R.id.yisheng_name, "field 'yishengName'", TextView.class);
    target.personNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'personNameTv'", TextView.class);
    target.pingguIv = Utils.findRequiredViewAsType(source, R.id.pinggu_iv, "field 'pingguIv'", ImageView.class);
    target.pingguEIv = Utils.findRequiredViewAsType(source, R.id.pinggu_e_iv, "field 'pingguEIv'", ImageView.class);
    // The layout is looked up once as a plain View and then cast, so the same instance both fills
    // the field and gets the click listener.
    view = Utils.findRequiredView(source, R.id.bingli_pinggu_layout, "field 'bingliPingguLayout' and method 'onViewClicked'");
    target.bingliPingguLayout = Utils.castView(view, R.id.bingli_pinggu_layout, "field 'bingliPingguLayout'", RelativeLayout.class);
    viewBingliPingguLayout = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four layouts share onViewClicked, so the fragment must tell them apart by the id of
        // v.
        target.onViewClicked(v);
      }
    });
    target.anquanIv = Utils.findRequiredViewAsType(source, R.id.anquan_iv, "field 'anquanIv'", ImageView.class);
    target.anquanEIv = Utils.findRequiredViewAsType(source, R.id.anquan_e_iv, "field 'anquanEIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bingli_anquan_layout, "field 'bingliAnquanLayout' and method 'onViewClicked'");
    target.bingliAnquanLayout = Utils.castView(view, R.id.bingli_anquan_layout, "field 'bingliAnquanLayout'", RelativeLayout.class);
    viewBingliAnquanLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.jiuzhenTime = Utils.findRequiredViewAsType(source, R.id.jiuzhen_time, "field 'jiuzhenTime'", TextView.class);
    target.bingliType = Utils.findRequiredViewAsType(source, R.id.bingli_type, "field 'bingliType'", TextView.class);
    target.huanzheId = Utils.findRequiredViewAsType(source, R.id.huanzhe_id, "field 'huanzheId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scanner_no_iv, "field 'scannerNoIv' and method 'onViewClicked'");
    target.scannerNoIv = Utils.castView(view, R.id.scanner_no_iv, "field 'scannerNoIv'", ImageView.class);
    viewScannerNoIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complaint, "field 'mTvComplaintView' and method 'onViewClicked'");
    target.mTvComplaintView = Utils.castView(view, R.id.tv_complaint, "field 'mTvComplaintView'", TextView.class);
    viewTvComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the others, this view sends its clicks to onEvent, not onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvSendMessage, "field 'mTvSendMessage' and method 'onEvent'");
    target.mTvSendMessage = Utils.castView(view, R.id.tvSendMessage, "field 'mTvSendMessage'", TextView.class);
    viewTvSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    // The authorize row and its switch are bound as fields only; no listener is attached here, so
    // any behaviour for them has to be set by the fragment.
    target.mRlAuthorizeLayout = Utils.findRequiredViewAsType(source, R.id.rl_authorize, "field 'mRlAuthorizeLayout'", RelativeLayout.class);
    target.mAuthorizeSwich = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'mAuthorizeSwich'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    BingliDetailFragment target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of calling
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views of a layout that is being torn
    // down.
    target.headerView = null;
    target.bingliListRv = null;
    target.smartRefreshLayout = null;
    target.sexPersonTv = null;
    target.agePersonTv = null;
    target.yiyuanName = null;
    target.keshiName = null;
    target.yishengName = null;
    target.personNameTv = null;
    target.pingguIv = null;
    target.pingguEIv = null;
    target.bingliPingguLayout = null;
    target.anquanIv = null;
    target.anquanEIv = null;
    target.bingliAnquanLayout = null;
    target.jiuzhenTime = null;
    target.bingliType = null;
    target.huanzheId = null;
    target.scannerNoIv = null;
    target.mTvComplaintView = null;
    target.mTvSendMessage = null;
    target.mRlAuthorizeLayout = null;
    target.mAuthorizeSwich = null;

    // Each listener is an anonymous class that holds target, so it is removed before the view
    // reference is dropped.
    viewBingliPingguLayout.setOnClickListener(null);
    viewBingliPingguLayout = null;
    viewBingliAnquanLayout.setOnClickListener(null);
    viewBingliAnquanLayout = null;
    viewScannerNoIv.setOnClickListener(null);
    viewScannerNoIv = null;
    viewTvComplaint.setOnClickListener(null);
    viewTvComplaint = null;
    viewTvSendMessage.setOnClickListener(null);
    viewTvSendMessage = null;
  }
}
