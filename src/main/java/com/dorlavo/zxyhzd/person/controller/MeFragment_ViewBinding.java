/*
 * Wires MeFragment to its inflated layout. The constructor looks up each required view in source,
 * stores seven of them into the fragment's fields and attaches a debouncing listener to nineteen
 * views, each forwarding to target.onViewClicked. Every view that gets a listener is also kept in
 * a field here, so unbind can detach that listener later. unbind clears the fragment's view fields
 * and these references, and it may be called only once.
 */
package com.dorlavo.zxyhzd.person.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, which is how a second unbind call is detected.
   */
  private MeFragment target;

  /**
   * Held only so unbind can remove the listener; these view fields are separate from the
   * fragment's own fields.
   */
  private View touxaingLayoutView;

  private View tvAgentNameView;

  private View backIconIvView;

  private View personInfoLayoutView;

  private View onekeyHelpLayoutView;

  private View ewmIconIvView;

  private View shouhuanLayoutView;

  private View guanyuLayoutView;

  private View loginOutTvView;

  private View rlEventsView;

  private View rlMyReportView;

  private View rlFeedBackView;

  private View rlPrivateProtocolView;

  private View rlRegisterProtocolView;

  private View rlOrderListView;

  private View rlAddressListView;

  private View rlDDLayoutView;

  private View rlContactUsView;

  private View rlSensingView;

  /**
   * Each lookup throws IllegalStateException if the id is missing from source, and the message
   * carries the description string, so the layout must contain every one of these ids.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // touxaing_layout is both the touxaingIv field and a click target. It is looked up once, cast
    // to CircleImageView and reused for the listener.
    view = Utils.findRequiredView(source, R.id.touxaing_layout, "field 'touxaingIv' and method 'onViewClicked'");
    target.touxaingIv = Utils.castView(view, R.id.touxaing_layout, "field 'touxaingIv'", CircleImageView.class);
    touxaingLayoutView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the first one has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures target, which is why unbind must clear it from every view.
        target.onViewClicked(v);
      }
    });
    // Field-only views get no listener; findRequiredViewAsType finds the view and checks its type
    // in one step.
    target.myNameTv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'myNameTv'", TextView.class);
    // Bound the same way as touxaing_layout: one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tvAgentName, "field 'tvAgentName' and method 'onViewClicked'");
    target.tvAgentName = Utils.castView(view, R.id.tvAgentName, "field 'tvAgentName'", TextView.class);
    tvAgentNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.promotionStatisticsLayout = Utils.findRequiredViewAsType(source, R.id.promotion_statistics_layout, "field 'promotionStatisticsLayout'", RelativeLayout.class);
    target.meTopLayout = Utils.findRequiredViewAsType(source, R.id.me_top_layout, "field 'meTopLayout'", RelativeLayout.class);
    target.yibangdingTv = Utils.findRequiredViewAsType(source, R.id.yibangding_tv, "field 'yibangdingTv'", TextView.class);
    target.arrow3 = Utils.findRequiredViewAsType(source, R.id.arrow_3, "field 'arrow3'", ImageView.class);
    // From here on the views are click targets only, and no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.back_icon_iv, "method 'onViewClicked'");
    backIconIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_info_layout, "method 'onViewClicked'");
    personInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.onekey_help_layout, "method 'onViewClicked'");
    onekeyHelpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ewm_icon_iv, "method 'onViewClicked'");
    ewmIconIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouhuan_layout, "method 'onViewClicked'");
    shouhuanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guanyu_layout, "method 'onViewClicked'");
    guanyuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out_tv, "method 'onViewClicked'");
    loginOutTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_events, "method 'onViewClicked'");
    rlEventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMyReport, "method 'onViewClicked'");
    rlMyReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "method 'onViewClicked'");
    rlFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_private_protocol, "method 'onViewClicked'");
    rlPrivateProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register_protocol, "method 'onViewClicked'");
    rlRegisterProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_list, "method 'onViewClicked'");
    rlOrderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_list, "method 'onViewClicked'");
    rlAddressListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDDLayout, "method 'onViewClicked'");
    rlDDLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact_us, "method 'onViewClicked'");
    rlContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the nineteen listeners. A new clickable row needs a lookup, a field here, a listener
    // and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.rlSensing, "method 'onViewClicked'");
    rlSensingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local so the field can be nulled first; a second call then finds null
    // and throws.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets a fragment that outlives its view drop the old view tree.
    target.touxaingIv = null;
    target.myNameTv = null;
    target.tvAgentName = null;
    target.promotionStatisticsLayout = null;
    target.meTopLayout = null;
    target.yibangdingTv = null;
    target.arrow3 = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // captured target, and the view reference is then nulled too.
    touxaingLayoutView.setOnClickListener(null);
    touxaingLayoutView = null;
    tvAgentNameView.setOnClickListener(null);
    tvAgentNameView = null;
    backIconIvView.setOnClickListener(null);
    backIconIvView = null;
    personInfoLayoutView.setOnClickListener(null);
    personInfoLayoutView = null;
    onekeyHelpLayoutView.setOnClickListener(null);
    onekeyHelpLayoutView = null;
    ewmIconIvView.setOnClickListener(null);
    ewmIconIvView = null;
    shouhuanLayoutView.setOnClickListener(null);
    shouhuanLayoutView = null;
    guanyuLayoutView.setOnClickListener(null);
    guanyuLayoutView = null;
    loginOutTvView.setOnClickListener(null);
    loginOutTvView = null;
    rlEventsView.setOnClickListener(null);
    rlEventsView = null;
    rlMyReportView.setOnClickListener(null);
    rlMyReportView = null;
    rlFeedBackView.setOnClickListener(null);
    rlFeedBackView = null;
    rlPrivateProtocolView.setOnClickListener(null);
    rlPrivateProtocolView = null;
    rlRegisterProtocolView.setOnClickListener(null);
    rlRegisterProtocolView = null;
    rlOrderListView.setOnClickListener(null);
    rlOrderListView = null;
    rlAddressListView.setOnClickListener(null);
    rlAddressListView = null;
    rlDDLayoutView.setOnClickListener(null);
    rlDDLayoutView = null;
    rlContactUsView.setOnClickListener(null);
    rlContactUsView = null;
    // A missed pair here would leave that view holding its listener, and through it the fragment,
    // after unbind.
    rlSensingView.setOnClickListener(null);
    rlSensingView = null;
  }
}
