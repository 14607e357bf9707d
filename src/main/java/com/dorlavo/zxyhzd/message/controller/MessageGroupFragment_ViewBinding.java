/*
 * Fills MessageGroupFragment's header, list and refresh-layout fields from an inflated layout and
 * sets them back to null on unbind. None of these views gets a click listener, so clicks are
 * handled inside the fragment. Each lookup is required and fails with its quoted description if
 * the id is absent.
 */
package com.dorlavo.zxyhzd.message.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageGroupFragment_ViewBinding implements Unbinder {
  private MessageGroupFragment target;

  public MessageGroupFragment_ViewBinding(MessageGroupFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'headerView'", CustomHeaderView.class);
    target.messageListRv = Utils.findRequiredViewAsType(source, R.id.message_list_rv, "field 'messageListRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageGroupFragment target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.messageListRv = null;
    target.smartRefreshLayout = null;
  }
}
