/*
 * Connects an inflated layout to a MessageFragment by putting eleven views into its fields. Five
 * of those views (voice, text input, record, more and send) pass their clicks to the fragment's
 * single onViewClicked, which gets the clicked view so it can tell them apart. The constructor
 * needs a fully inflated source, because every lookup is required and fails with the quoted
 * description if the id is absent. unbind undoes both the fields and the listeners and may be
 * called once only.
 */
package com.dorlavo.zxyhzd.message.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Holds the clickable view for unbind to use, because unbind clears the fragment's own field
   * before it detaches the listeners.
   */
  private View voiceImgBtnView;

  private View chatEditView;

  private View recordBtnView;

  private View moreBtnView;

  private View sendBtnView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'headerView'", CustomHeaderView.class);
    target.messageListRv = Utils.findRequiredViewAsType(source, R.id.message_list_rv, "field 'messageListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Each clickable view is first found as a plain View, so one reference serves the typed field,
    // the listener and the saved copy. castView then checks the actual class.
    view = Utils.findRequiredView(source, R.id.voice_img_btn, "field 'voiceImgBtn' and method 'onViewClicked'");
    target.voiceImgBtn = Utils.castView(view, R.id.voice_img_btn, "field 'voiceImgBtn'", ImageView.class);
    voiceImgBtnView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_edit, "field 'chatEdit' and method 'onViewClicked'");
    target.chatEdit = Utils.castView(view, R.id.chat_edit, "field 'chatEdit'", EditText.class);
    chatEditView = view;
    // Clicks on the text input go to the same onViewClicked as the buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_btn, "field 'recordBtn' and method 'onViewClicked'");
    target.recordBtn = Utils.castView(view, R.id.record_btn, "field 'recordBtn'", TextView.class);
    recordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", ImageView.class);
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.rlChatMeun = Utils.findRequiredViewAsType(source, R.id.rl_chat_meun, "field 'rlChatMeun'", RelativeLayout.class);
    target.messageMainLayout = Utils.findRequiredViewAsType(source, R.id.message_main_layout, "field 'messageMainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the work starts, so any later unbind is rejected even though this
    // one is still running.
    this.target = null;

    target.headerView = null;
    target.messageListRv = null;
    target.smartRefreshLayout = null;
    target.voiceImgBtn = null;
    target.chatEdit = null;
    target.recordBtn = null;
    target.moreBtn = null;
    target.sendBtn = null;
    target.leftLayout = null;
    target.rlChatMeun = null;
    target.messageMainLayout = null;

    // Each anonymous listener holds the fragment it captured. Removing the listeners stops the
    // views from keeping the fragment alive.
    voiceImgBtnView.setOnClickListener(null);
    voiceImgBtnView = null;
    chatEditView.setOnClickListener(null);
    chatEditView = null;
    recordBtnView.setOnClickListener(null);
    recordBtnView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
