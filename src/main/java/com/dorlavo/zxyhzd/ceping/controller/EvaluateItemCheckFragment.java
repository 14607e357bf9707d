/*
 * Shows a pull-to-refresh list of already answered evaluation items, each with its number,
 * description and which of two options is marked. The header title comes from looking up the first
 * argument in ToolUtils.getTaskTypeMap. The second argument is the id sent to
 * getAlreadyEvaluatingTaskProjectList. initData and each pull refresh run that request. Its reply
 * replaces teamAcmBeanList and the adapter's data together, and uiFinish stops the refresh
 * animation. The submit view is hidden, and no row has a click handler.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.ceping.model.TaskDetailBean;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.ToolUtils;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.evaluate_task_item_list_fragment_layout)
public class EvaluateItemCheckFragment extends BaseEasyFragment {


    @BindView(R.id.title_bar_fl)
    CustomHeaderView headerView;
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Hidden in initView, and nothing here shows it again.
     */
    @BindView(R.id.ceping_tijiao_tv)
    TextView mTvCeping;

    private static final String TAG = EvaluateItemCheckFragment.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ArrayList<String> selectItem;
    private ArrayList<String> unSelectItem;

    public static EvaluateItemCheckFragment newInstance(String param1, String param2) {
        EvaluateItemCheckFragment fragment = new EvaluateItemCheckFragment();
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
        // The row list starts empty until the first reply arrives.
        teamAcmBeanList = new ArrayList<>();
        selectItem = new ArrayList<>();
        unSelectItem = new ArrayList<>();
    }




    private List<TaskDetailBean.BodyBean> teamAcmBeanList;
    private BaseQuickAdapter mAdapter;

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);

        mTvCeping.setVisibility(View.GONE);
        // A null or empty first argument is looked up as the empty key. The map returns null for a
        // key it lacks, and that null becomes the title.
        headerView.setTitle(ToolUtils.getTaskTypeMap().get(TextUtils.isEmpty(mParam1) ? "" : mParam1));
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
        bingliListRv.setHasFixedSize(true);
        bingliListRv.setNestedScrollingEnabled(false);

        // The adapter is built on the same list object as teamAcmBeanList, so its rows match until
        // the request reply replaces both.
        mAdapter = new BaseQuickAdapter<TaskDetailBean.BodyBean,BaseViewHolder>(R.layout.evaluate_task_item_list_item_layout, teamAcmBeanList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(BaseViewHolder helper, TaskDetailBean.BodyBean item) {
                TextView tvTrue = helper.getView(R.id.ceping_item_true_tv);
                TextView tvFalse = helper.getView(R.id.ceping_item_false_tv);
                // Numbering is one-based. The int sum is computed before the text is joined, so
                // position 2 shows "3. ".
                helper.setText(R.id.xuhao_tv,helper.getAdapterPosition() +1 + ". ");
                // Rows are read from teamAcmBeanList by layout position rather than from item, so
                // that list must stay the same object the adapter holds, as end keeps it.
                helper.setText(R.id.ceping_item_tv, teamAcmBeanList.get(helper.getLayoutPosition()).getDescription());
                // Exactly one of the two option views is selected: the true view when isOptFo is
                // true, and the false view otherwise.
                tvTrue.setSelected(teamAcmBeanList.get(helper.getLayoutPosition()).isOptFo());
                tvFalse.setSelected(!teamAcmBeanList.get(helper.getLayoutPosition()).isOptFo());
            }

        };
        bingliListRv.setAdapter(mAdapter);

        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                showProgressHUD("加载中...", TAG);
                getAlreadyEvaluatingTaskProjectList();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        showProgressHUD("加载中...", TAG);
        getAlreadyEvaluatingTaskProjectList();
    }


    @Override
    public void uiFinish(NetMessageInfo netMessageInfo) {
        super.uiFinish(netMessageInfo);
        // Only a pull refresh in progress is finished, so the first load leaves the layout alone.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }

    private void getAlreadyEvaluatingTaskProjectList() {
        // Uses mParam2 as the request id, runs on the IO scheduler and delivers the reply on the
        // main thread, where the adapter may be changed.
        InitRetrafit.getNet().getAlreadyEvaluatingTaskProjectList(mParam2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<TaskDetailBean>(this) {
                    @Override
                    public void end(TaskDetailBean orderMrgBean) {
                        super.end(orderMrgBean);
                        // A null result or a null body keeps the rows already shown, while an
                        // empty body clears them.
                        if (orderMrgBean == null) {
                            return;
                        }
                        if (orderMrgBean.getBody() != null) {
                            // Both references are set to the same new list, which the row binding
                            // above relies on.
                            teamAcmBeanList = orderMrgBean.getBody();
                            mAdapter.setNewInstance(teamAcmBeanList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
