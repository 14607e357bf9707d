/*
 * Shows one user's medical-record list in a paged RecyclerView with pull-to-refresh and load-more.
 * listPage posts a JSON page request on an IO thread and handles the reply on the main thread,
 * replacing the shared list for page 1 and appending for later pages. pageIndex is the state
 * linking these paths: refresh, initData and an EventBus "refreshBList" event reset it to 1, and
 * each non-empty reply advances it. Row taps open a detail fragment for the tapped record, and the
 * header's add icon opens a create fragment.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.bingli.model.ListPageBean;
import com.dorlavo.zxyhzd.common.Constants;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.StringUtil;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindLayout(R.layout.bingli_list_fragment_layout)
public class BingLiListFragment extends BaseEasyFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = BingLiListFragment.class.getSimpleName();

    /**
     * The same list object is handed to the adapter, so adapter positions index it directly; it is
     * replaced on page 1 and appended to on later pages.
     */
    private List<ListPageBean.BodyBean.DataBean> teamAcmBeanList;

    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;

    private String mParam1;
    private String mParam2;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based number of the next page to request; it equals 1 after any reset.
     */
    private int pageIndex;
    private BaseQuickAdapter mAdapter;


    public BingLiListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BingLiListFragment.
     */
    public static BingLiListFragment newInstance(String param1, String param2) {
        // The two strings go into the arguments Bundle, which Android restores when it recreates
        // the fragment, and onCreate reads them back.
        BingLiListFragment fragment = new BingLiListFragment();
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
        // Created here so the adapter built in initView has a non-null list to wrap.
        teamAcmBeanList = new ArrayList<>();
        pageIndex = 1;

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        headerView.setTitle("病历表");
        // Registered here and unregistered in onDestroy, so events reach this fragment between
        // those two points.
        EventBus.getDefault().register(this);
        headerView.setRightVisibility(View.VISIBLE);
        headerView.setHomeImageView(R.mipmap.btn_add_circle);
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                // The back icon closes this screen, while the right-hand home icon, made visible
                // above, opens the record-creation fragment.
                if (v.getId() == R.id.title_bar_back_iv) {
                    mFragmentActivity.onBackPressed();
                } else if (v.getId() == R.id.title_bar_home_iv) {
                    mFragmentActivity.addFullContentAdd(CreateBLFragment.newInstance("", ""));
                }
            }
        });
        bingliListRv.setLayoutManager(new LinearLayoutManager(mFragmentActivity, LinearLayoutManager.VERTICAL, false));
        bingliListRv.setItemAnimator(new DefaultItemAnimator());
        bingliListRv.setHasFixedSize(true);
        //为了忽略嵌套滑动
        bingliListRv.setNestedScrollingEnabled(false);
        mAdapter = new BaseQuickAdapter<ListPageBean.BodyBean.DataBean, BaseViewHolder>(R.layout.bingli_list_item_layout, teamAcmBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, ListPageBean.BodyBean.DataBean item) {
                Log.d(TAG, "convert: ======222=========");
                helper.setText(R.id.binglii_time_tv, item.getClinicTime());
                helper.setText(R.id.tvHospitalName, item.getHospital());
                helper.setText(R.id.tvDepName, item.getClinicDepartment());
                helper.setText(R.id.tvChiefComplaint, item.getMainSuit());
                // An empty doctor name shows nothing; otherwise the "医生" suffix is appended, so a
                // doctor field of "王" displays "王医生".
                helper.setText(R.id.tvDoctorName, TextUtils.isEmpty(item.getDoctor()) ? "" : (item.getDoctor() + "医生"));
                helper.setGone(R.id.bingli_item_error_iv, !item.isIssueSecureInform());

                // Records of the SELF type never show the error icon; any other type shows it only
                // when isIssueSecureInform is true.
                if (Constants.EVALUATYPE_ENUM.SELF.name().equalsIgnoreCase(item.getType())) {
                    helper.setGone(R.id.bingli_item_error_iv, true);
                } else {
                    helper.setGone(R.id.bingli_item_error_iv, !item.isIssueSecureInform());
                }
                helper.setText(R.id.tv_type, StringUtil.getEvTypeStr(item.getType()));

                // Rows are recycled, so every image slot is hidden first; otherwise a row could
                // keep thumbnails from the item it last showed.
                LinearLayout layout = helper.getView(R.id.ll_image_layout);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    layout.getChildAt(i).setVisibility(View.GONE);
                }
                List<ListPageBean.BodyBean.ReportFilesBean> reportFilesList = item.getReportFiles();
                if (reportFilesList != null && reportFilesList.size() > 0) {
                    layout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < reportFilesList.size(); i++) {
                        ListPageBean.BodyBean.ReportFilesBean mBean = reportFilesList.get(i);
                        // Only as many files as there are child ImageViews are shown; with 3
                        // children and 5 files, files 4 and 5 are skipped.
                        if (i < layout.getChildCount()) {
                            ImageView view = (ImageView) layout.getChildAt(i);
                            view.setVisibility(View.VISIBLE);
                            ImageUtil.loadImage(getContext(), mBean.getReportFile(), view);
                        }

                    }
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Log.d(TAG, "onItemChildClick: =======");
                // The position indexes teamAcmBeanList, which matches the adapter because every
                // update passes that same list through setNewInstance.
                mFragmentActivity.addFullContentAdd(BingliDetailFragment.newInstance(teamAcmBeanList.get(position).getId(), ""));
            }
        });
        bingliListRv.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageIndex already points past the last page that returned records, so after page
                // 1 loads this requests page 2.
                listPage(pageIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 before the request makes the reply replace the list rather than
                // append to it.
                pageIndex = 1;
                listPage(pageIndex);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The initial load shows a progress indicator that the pull-to-refresh paths do not.
        showProgressHUD("加载中...", TAG);
        pageIndex = 1;
        listPage(pageIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        L.getInstance().debug("url == ", eventBusBean.getTag());
        // Only the "refreshBList" tag is handled; any other tag is ignored.
        switch (eventBusBean.getTag()) {
            //刷新病历列表
            case "refreshBList":
                pageIndex = 1;
                listPage(pageIndex);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void uiFinish(NetMessageInfo info) {
        super.uiFinish(info);
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * The parameter shadows the field; the request uses the parameter, but the reply handler reads
     * the field at arrival time to decide between replace and append.
     */
    private void listPage(int pageIndex) {


        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageIndex);
            // Pages are fixed at 20 records each.
            object.put("pageSize", 20);
            object.put("sickPersonId", mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        } catch (JSONException e) {
            Log.d(TAG, "login: ====" + e.getMessage());
        }
        // subscribeOn sends the network call to an IO thread, and observeOn brings end back to the
        // main thread, where the adapter and list may safely be touched.
        InitRetrafit.getNet().listPage(HttpUtils.getRequestBody(object.toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<ListPageBean>(this) {
                    @Override
                    public void end(ListPageBean o) {
                        super.end(o);
                        // A null or body-less response changes nothing. An empty page 1 clears the
                        // list. pageIndex only moves when records arrive.
                        if (o != null && o.getBody() != null && o.getBody().getData() != null && !o.getBody().getData().isEmpty()) {
                            // Page 1 replaces the list with the reply's own list object, and later
                            // pages append to that same object.
                            if (BingLiListFragment.this.pageIndex == 1) {
                                teamAcmBeanList = o.getBody().getData();
                            } else {
                                teamAcmBeanList.addAll(o.getBody().getData());
                            }
                            // setNewInstance hands the adapter the current list object, which
                            // matters after page 1 swaps it for a new one.
                            mAdapter.setNewInstance(teamAcmBeanList);
                            mAdapter.notifyDataSetChanged();
                            // A full first page of 20 records moves pageIndex from 1 to 2, ready
                            // for load-more.
                            BingLiListFragment.this.pageIndex++;
                        } else if (o != null && o.getBody() != null && BingLiListFragment.this.pageIndex == 1) {
                            teamAcmBeanList = new ArrayList<>();
                            mAdapter.setNewInstance(teamAcmBeanList);
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }
}
