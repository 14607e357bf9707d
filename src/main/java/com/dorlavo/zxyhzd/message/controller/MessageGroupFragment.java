/*
 * Shows a paged list of message groups for the signed-in patient and opens a MessageFragment for
 * the group that is tapped. initData, pull-to-refresh and load-more all go through
 * messageListPage. That method posts the user id, the page number in index and a page size of 20,
 * then handles the reply on the main thread. The first page replaces the adapter's rows and later
 * pages are added after them. index moves forward after each successful reply, and uiFinish stops
 * whichever refresh indicator is running.
 */
package com.dorlavo.zxyhzd.message.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.message.model.MessageGroupBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@BindLayout(R.layout.message_group_fragment_layout)
public class MessageGroupFragment extends BaseEasyFragment {
  private static final String TAG = "MessageGroupFragment";

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private static final int RESULT_OK = -1;

  @BindView(R.id.title_view)
  CustomHeaderView headerView;

  @BindView(R.id.message_list_rv)
  RecyclerView messageListRv;

  @BindView(R.id.smart_refresh_layout)
  SmartRefreshLayout smartRefreshLayout;

  private MessageGroupAdapter mMessageGroupAdapter;
  /**
   * The 1-based number of the next page to request. Initial load and refresh set it to 1, and each
   * successful reply adds one.
   */
  private int index;

  public MessageGroupFragment() {
  }

  /**
   * The arguments Bundle is attached but stays empty.
   */
  public static MessageGroupFragment newInstance() {
    MessageGroupFragment fragment = new MessageGroupFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initView(View view) {
    super.initView(view);

    headerView.setTitle("消息列表");
    headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
      @Override
      public void onHeaderViewClick(View v) {
        // Only the back icon in the header does anything; all other header clicks are ignored.
        if (v.getId() == R.id.title_bar_back_iv){
          mFragmentActivity.onBackPressed();
        }
      }
    });

    messageListRv.setLayoutManager(new LinearLayoutManager(mFragmentActivity));
    messageListRv.setItemAnimator(new DefaultItemAnimator());
    mMessageGroupAdapter = new MessageGroupAdapter();
    messageListRv.setAdapter(mMessageGroupAdapter);
    mMessageGroupAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int pos) {
        // The cast relies on the adapter holding only MessageGroup items, because those are the
        // only items it is ever given.
        MessageGroupBean.MessageGroup messageGroup = (MessageGroupBean.MessageGroup) baseQuickAdapter.getItem(pos);
        String departId = messageGroup.getDepartId();

        // The tapped group's depart id goes as the first argument, with an empty string as the
        // second.
        mFragmentActivity.addFullContentAdd(MessageFragment.newInstance(departId, ""));
      }
    });

    smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more reuses the current index, which the last successful reply already moved to the
        // next page.
        messageListPage();
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 before the request makes the reply replace the list instead of adding to
        // it.
        index = 1;
        messageListPage();
      }
    });
  }

  @Override
  protected void initData() {
    super.initData();
    index = 1;
    // The progress HUD is shown only for this first load, not for refresh or load-more.
    showProgressHUD("加载中...",TAG);
    messageListPage();
  }

  @Override
  public void uiFinish(NetMessageInfo messageInfo) {
    super.uiFinish(messageInfo);

    // Refresh and load-more are each stopped only if one is running, so this is a no-op after an
    // initial request.
    if (smartRefreshLayout.isRefreshing()) {
      smartRefreshLayout.finishRefresh();
    }
    if (smartRefreshLayout.isLoading()) {
      smartRefreshLayout.finishLoadMore();
    }
  }

  private void messageListPage() {
    // Without user info and its body, no request is sent at all.
    if (mFragmentActivity.chainUserInfoBean != null && mFragmentActivity.chainUserInfoBean.getBody() != null) {
      JSONObject object = new JSONObject();
      try {
        object.put("sickPersonId", mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        object.put("pageNo", index);
        // The 20 here must equal the 20 in the reply check below. Otherwise a full page would be
        // read as the last one.
        object.put("pageSize", 20);
      } catch (JSONException e) {
        // A put failure is only logged, and the request still goes out with whatever fields were
        // added.
        Log.d(TAG, "affirmSecureInform: ====" + e.getMessage());
      }

      InitRetrafit.getNet().messageGroupList(HttpUtils.getRequestBody(object.toString()))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseFragment.NetObserver<MessageGroupBean>(this) {
            @Override
            public void end(MessageGroupBean bean) {
              super.end(bean);

              List<MessageGroupBean.MessageGroup> lists = bean.getBody();

              // Page 1 replaces the rows, for example after a refresh. Any later page is added
              // after the existing rows.
              if (index == 1) {
                mMessageGroupAdapter.setNewInstance(lists);
              } else {
                mMessageGroupAdapter.addData(lists);
              }

              // A short page means the end has been reached. For example, 13 rows turns load-more
              // off. A last page of exactly 20 rows leaves load-more on until a later reply comes
              // back short.
              if (lists.size() < 20) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
              }

              // This runs only on success. A reply to page 1 sets index to 2, so a failed request
              // retries the same page.
              index++;
            }
          });
    }
  }
}
