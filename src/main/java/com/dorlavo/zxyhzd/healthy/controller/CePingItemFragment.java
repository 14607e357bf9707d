/*
 * Lists evaluation item types fetched from the network and opens an evaluation screen for the
 * tapped type. The list loads once in initData and again on each pull-to-refresh. Both paths show
 * the progress HUD and call getTaskTypeList, which replaces the adapter's rows when the response
 * has a body. The fragment registers with the default EventBus in initView and unregisters in
 * onDestroy. In between, an "evaResult" event makes it go back. The mParam1 argument is carried
 * into EvaluateItemFragment alongside the chosen type.
 */
package com.dorlavo.zxyhzd.healthy.controller;

import android.os.Bundle;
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
import com.dorlavo.zxyhzd.ceping.controller.EvaluateItemFragment;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.healthy.model.PingCeItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.cepingzhishu_fragment_layout)
public class CePingItemFragment extends BaseEasyFragment {
    /**
     * Also passed as the second argument to every showProgressHUD call here.
     */
    private static final String TAG = CePingItemFragment.class.getSimpleName();
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Forwarded as the second argument to EvaluateItemFragment.newInstance on each item tap; stays
     * null if the fragment has no arguments.
     */
    private String mParam1;
    private String mParam2;



    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Created in initView with PingCeItemBean.BodyBean rows; refilled by getTaskTypeList.
     */
    private BaseQuickAdapter mAdapter;

    public CePingItemFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CePingItemFragment.
     */
    public static CePingItemFragment newInstance(String param1, String param2) {
        CePingItemFragment fragment = new CePingItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Values go through the arguments bundle, which the framework keeps when it recreates the
        // fragment, rather than through constructor fields.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, leaving both
        // params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Needed for onMessageEvent to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        headerView.setTitle("选择评测项");
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                // Only the back icon is handled; other header clicks do nothing.
                if (view.getId() == R.id.title_bar_back_iv){
                    mFragmentActivity.onBackPressed();
                }
            }
        });
        bingliListRv.setLayoutManager(new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false));
        bingliListRv.setItemAnimator(new DefaultItemAnimator());
        bingliListRv.setHasFixedSize(true);
        bingliListRv.setNestedScrollingEnabled(false);

        // Each row shows just the item's type name, written into the test_time_tv view.
        mAdapter = new BaseQuickAdapter<PingCeItemBean.BodyBean, BaseViewHolder>(R.layout.ceping_project_item_layout){
            @Override
            protected void convert(BaseViewHolder helper, PingCeItemBean.BodyBean item) {
                helper.setText(R.id.test_time_tv, item.getTypeName());
            }
        };

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast matches the row type the adapter was built with.
                PingCeItemBean.BodyBean item = (PingCeItemBean.BodyBean) adapter.getItem(position);

                // Opens the evaluation for this row's task type, passing mParam1 through
                // unchanged.
                mFragmentActivity.addFullContentAdd(EvaluateItemFragment.newInstance(item.getTaskType(), mParam1));

            }
        });
        bingliListRv.setAdapter(mAdapter);

        // A pull reruns the same request as initData, with the progress HUD shown again.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showProgressHUD("加载中...", TAG);
                getTaskTypeList();
            }
        });
    }
    @Override
    protected void initData() {
        super.initData();
        showProgressHUD("加载中...", TAG);
        getTaskTypeList();
    }

    @Override
    public void uiFinish(NetMessageInfo netMessageInfo) {
        super.uiFinish(netMessageInfo);
        // The refresh spinner is finished only when one is running, so a load started from
        // initData leaves the layout alone.
        if (smartRefreshLayout.isRefreshing()){
            smartRefreshLayout.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean messageEvent) {
        L.getInstance().debug("url == ", messageEvent.getTag());
        // Switching on a String throws NullPointerException for a null tag; any tag other than
        // "evaResult" is ignored.
        switch (messageEvent.getTag()) {
            case "evaResult":
                // An "evaResult" event backs out of this screen.
                mFragmentActivity.onBackPressed();
                break;

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling this fragment after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 评测项
     */
    private void getTaskTypeList(){
        // The request runs on an io thread and delivers on the main thread, so the adapter can be
        // updated directly. A null response or a null body leaves the current rows as they are.
        InitRetrafit.getNet()
                .getTaskTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<PingCeItemBean>(this){
                    @Override
                    public void end(PingCeItemBean testReportItemBean) {
                        super.end(testReportItemBean);
                        if (testReportItemBean == null){
                            return;
                        }
                        if (testReportItemBean.getBody() != null){
                            // setNewInstance swaps in the response list as the adapter's data.
                            mAdapter.setNewInstance(testReportItemBean.getBody());
                        }

                    }
                });
    }
}
