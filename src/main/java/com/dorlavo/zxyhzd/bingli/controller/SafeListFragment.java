/*
 * Shows a pull-to-refresh list of items fetched for the first argument. Each row shows its
 * subject, an icon chosen by its affirmed flag, and the affirm date when one exists. Tapping a row
 * opens a detail page for it. newInstance stores two strings in the arguments bundle, and onCreate
 * reads them back. initView wires the header, the RecyclerView and an adapter built over
 * teamAcmBeanList, and initData runs the first findAll. Each reply replaces teamAcmBeanList and
 * hands the same list to the adapter. A pull gesture or an EventBus event tagged refreshSafeList
 * runs findAll again, and uiFinish stops the refresh animation.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.bingli.model.SafeListBean;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.DateUtil;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.safe_list_fragment_layout)
public class SafeListFragment extends BaseEasyFragment {
    /**
     * Filled in by SafeListFragment_ViewBinding from the inflated view and set back to null when
     * it unbinds, so these views can only be used while bound.
     */
    @BindView(R.id.title_bar_fl)
    CustomHeaderView headerView;
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private static final String TAG = SafeListFragment.class.getSimpleName();
    /**
     * Keys under which newInstance stores the two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Sent as the request argument in findAll; it stays null if the fragment was created without
     * arguments.
     */
    private String mParam1;
    private String mParam2;


    /**
     * Passes the strings through the arguments bundle, which the framework keeps when it recreates
     * the fragment, unlike plain constructor fields.
     */
    public static SafeListFragment newInstance(String param1, String param2) {
        SafeListFragment fragment = new SafeListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Starts empty; findAll later swaps in the server list, and the click handler reads rows
        // from whichever list is current.
        teamAcmBeanList = new ArrayList<>();
    }

    /**
     * Delivered on the main thread. Only the tag refreshSafeList triggers a reload, and other tags
     * are logged and ignored. A null tag would make the String switch throw NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        L.getInstance().debug("url == ", eventBusBean.getTag());
        switch (eventBusBean.getTag()) {
            case "refreshSafeList":
                findAll();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a fragment destroyed before initView made its register call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private List<SafeListBean.BodyBean> teamAcmBeanList;
    /**
     * Built in initView over teamAcmBeanList; findAll replaces its data with setNewInstance.
     */
    private BaseQuickAdapter mAdapter;

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        // Paired with the guarded unregister in onDestroy, so refresh events reach this fragment
        // only between these two points.
        EventBus.getDefault().register(this);

        headerView.setTitle("安全告知项目");
        // Only the back icon is handled, and it defers to the hosting activity's back handling.
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                switch (view.getId()) {
                    case R.id.title_bar_back_iv:
                        mFragmentActivity.onBackPressed();
                        break;
                }
            }
        });

        //初始化适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mFragmentActivity, LinearLayoutManager.VERTICAL,
                false);
        bingliListRv.setLayoutManager(linearLayoutManager);
        bingliListRv.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip
        // relayout of itself.
        bingliListRv.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scroll gestures to an enclosing
        // scrolling parent.
        bingliListRv.setNestedScrollingEnabled(false);

        // The adapter starts on the same list object as teamAcmBeanList, so the two agree until
        // findAll replaces both together.
        mAdapter = new BaseQuickAdapter<SafeListBean.BodyBean,BaseViewHolder>(R.layout.safe_list_item_layout, teamAcmBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, SafeListBean.BodyBean item) {
                helper.setText(R.id.safe_item_name_tv,item.getSubject());
                if (item.isAffirmStatus() && item.getAffirmTime() != null) {
                    // The stored time is parsed with the full date-and-time pattern and rewritten
                    // as year-month-day, dropping the clock part.
                    helper.setText(R.id.bingli_item_time_tv, DateUtil.getFormatTime(DateUtil.getDate(item.getAffirmTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
                }
                // BaseViewHolder.setVisible hides a view as INVISIBLE, so the icon keeps its space
                // on affirmed rows. The time view below uses setGone, so it gives up its space.
                helper.setVisible(R.id.bingli_item_error_iv,!item.isAffirmStatus());
                helper.setImageResource(R.id.bingli_item_error_iv, item.isAffirmStatus() ? R.mipmap.icon_correct : R.mipmap.icon_hint);
                // The time is hidden for unaffirmed rows and rows without a time, so text a
                // recycled holder kept from an earlier item is not shown.
                helper.setGone(R.id.bingli_item_time_tv,!item.isAffirmStatus() || item.getAffirmTime() == null);

            }

        };

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Log.d(TAG, "onItemChildClick: =======");
                // The tapped row is turned into JSON and passed as the detail fragment's first
                // argument. position indexes teamAcmBeanList, which matches the adapter's rows
                // because findAll sets both to the same list.
                mFragmentActivity.addFullContentAdd(SafeContentFragment.newInstance(JsonAndObject.toJson(teamAcmBeanList.get(position)), ""));

            }
        });
        bingliListRv.setAdapter(mAdapter);

        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull shows the same loading dialog as the first load before fetching again.
                showProgressHUD("加载中...", TAG);
                findAll();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The first load, run once when the fragment sets up its data.
        showProgressHUD("加载中...", TAG);
        findAll();
    }

    @Override
    public void uiFinish(NetMessageInfo netMessageInfo) {
        super.uiFinish(netMessageInfo);
        // finishRefresh runs only while a pull refresh is in progress, so the first load and
        // event-driven loads leave the layout alone.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }



    /**
     * Requests the list for mParam1 on the IO scheduler and handles the reply on the main thread,
     * where the adapter may be changed. NetObserver, given this fragment, delivers the parsed
     * result to end.
     */
    private void findAll(){
        InitRetrafit.getNet().findAll(mParam1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<SafeListBean>(this) {
                    @Override
                    public void end(SafeListBean safeListBean) {
                        super.end(safeListBean);
                        // A null result leaves the rows already shown in place.
                        if (safeListBean == null) {
                            return;
                        }
                        // A null body also keeps the old rows, while an empty body clears the
                        // list.
                        if (safeListBean.getBody() != null) {
                            teamAcmBeanList = safeListBean.getBody();
                            // teamAcmBeanList and the adapter must hold the same list object so
                            // that a click reads the row that was shown.
                            mAdapter.setNewInstance(teamAcmBeanList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
