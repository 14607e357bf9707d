/*
 * Lists the check items of an evaluation task, lets the user mark each one true or false, and
 * submits the true ones. onCreate reads two string arguments and creates the list and the two mark
 * sets; initView builds the header, list, adapter and pull-to-refresh; initData starts the first
 * load. getEvaluatingProject swaps in the server's items, and taps on a row's two marks move its
 * project type between selectItem and unSelectItem. Submit needs every row answered, sends
 * selectItem, posts two EventBus events, goes back, and then opens EvaluateTaskByIdFragment with
 * the returned result id.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.ceping.model.EvaItemResultBean;
import com.dorlavo.zxyhzd.ceping.model.EvaReqBean;
import com.dorlavo.zxyhzd.ceping.model.TaskDetailBean;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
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

import org.greenrobot.eventbus.EventBus;

@BindLayout(R.layout.evaluate_task_item_list_fragment_layout)
public class EvaluateItemFragment extends BaseEasyFragment {

    /**
     * Also used as the key for every progress HUD this fragment shows.
     */
    private static final String TAG = EvaluateItemFragment.class.getSimpleName();
    /**
     * mParam1 is the task type: it is the title lookup key, the load request argument and the
     * submitted task type.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * mParam2 is sent as the evaluating task id on submit.
     */
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;
    @BindView(R.id.bingli_list_srl)
    SmartRefreshLayout smartRefreshLayout;

    private String mParam1;
    private String mParam2;
    /**
     * The rows shown; the load handler replaces this reference and hands the same list to the
     * adapter, so convert and the click handler index the adapter's own data.
     */
    private List<TaskDetailBean.BodyBean> teamAcmBeanList;
    private BaseQuickAdapter mAdapter;
    /**
     * Project types marked true. The click handler keeps this set and unSelectItem free of
     * duplicates and of each other, and a reload does not clear either.
     */
    private ArrayList<String> selectItem;
    private ArrayList<String> unSelectItem;

    public EvaluateItemFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EvaluateItemFragment.
     */
    public static EvaluateItemFragment newInstance(String param1, String param2) {
        EvaluateItemFragment fragment = new EvaluateItemFragment();
        // The bundle keeps both strings across fragment re-creation, and onCreate reads them back.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, and the title lookup in initView then uses the
        // "" key.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created before initView so the adapter wraps this exact list instance.
        teamAcmBeanList = new ArrayList<>();
        selectItem = new ArrayList<>();
        unSelectItem = new ArrayList<>();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Maps the task type to a display title; a null or empty type is looked up as "".
        headerView.setTitle((String) ToolUtils.getTaskTypeMap().get(TextUtils.isEmpty(mParam1) ? "" : mParam1));
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                switch (v.getId()) {
                    case R.id.title_bar_back_iv:
                        mFragmentActivity.onBackPressed();
                        break;
                }
            }
        });

        bingliListRv.setLayoutManager(new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false));
        bingliListRv.setItemAnimator(new DefaultItemAnimator());

        // Row changes do not resize the RecyclerView, so it can skip a full re-layout on item
        // updates.
        bingliListRv.setHasFixedSize(true);
        bingliListRv.setNestedScrollingEnabled(false);

        (mAdapter = new BaseQuickAdapter<TaskDetailBean.BodyBean, BaseViewHolder>(R.layout.evaluate_task_item_list_item_layout, teamAcmBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, TaskDetailBean.BodyBean item) {
                TextView trueTv = helper.getView(R.id.ceping_item_true_tv);
                TextView falseTv = helper.getView(R.id.ceping_item_false_tv);
                // Numbering is 1-based: the row at index 0 shows "1. ".
                helper.setText(R.id.xuhao_tv, (helper.getAdapterPosition() + 1) + ". ");
                helper.setText(R.id.ceping_item_tv, teamAcmBeanList.get(helper.getLayoutPosition()).getDescription());

                // The marks are drawn from the sets and not the bean, so a redrawn row shows what
                // was tapped: true only, false only, or neither if the row is still unanswered.
                if (selectItem.contains(teamAcmBeanList.get(helper.getLayoutPosition()).getProjectType())) {
                    trueTv.setSelected(true);
                    falseTv.setSelected(false);
                } else {
                    // The true mark is cleared here, and the false mark follows unSelectItem
                    // on this branch.
                    trueTv.setSelected(false);
                    if (unSelectItem.contains(teamAcmBeanList.get(helper.getLayoutPosition()).getProjectType())) {
                        falseTv.setSelected(true);
                    } else {
                        falseTv.setSelected(false);
                    }
                }
            }
        }).addChildClickViewIds(R.id.ceping_item_false_tv, R.id.ceping_item_true_tv);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ceping_item_false_tv:
                        // The false mark pulls the type out of selectItem and adds it to
                        // unSelectItem at most once; notifyItemChanged then redraws only this row
                        // through convert.
                        selectItem.remove(teamAcmBeanList.get(position).getProjectType());
                        if (!unSelectItem.contains(teamAcmBeanList.get(position).getProjectType()))
                            unSelectItem.add(teamAcmBeanList.get(position).getProjectType());
                        mAdapter.notifyItemChanged(position);
                        break;
                    case R.id.ceping_item_true_tv:
                        // Mirrors the false case, so one type is never in both sets.
                        if (!selectItem.contains(teamAcmBeanList.get(position).getProjectType()))
                            selectItem.add(teamAcmBeanList.get(position).getProjectType());
                        unSelectItem.remove(teamAcmBeanList.get(position).getProjectType());
                        mAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });

        bingliListRv.setAdapter(mAdapter);

        // Pull-to-refresh fetches the items again; marks stay because they are keyed by project
        // type.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showProgressHUD("加载中...", TAG);
                getEvaluatingProject();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // First load when the fragment opens; no refresh animation is running yet.
        showProgressHUD("加载中...", TAG);
        getEvaluatingProject();
    }

    @Override
    public void uiFinish(NetMessageInfo netMessageInfo) {
        super.uiFinish(netMessageInfo);
        // Ends the pull-to-refresh animation only when a refresh started it.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @OnClick(R.id.ceping_tijiao_tv)
    public void onViewClicked() {
        // The sets hold distinct types, so their sizes count answered rows: with 5 rows, 3 true
        // and 1 false, 4 < 5 shows the toast and nothing is sent.
        if (unSelectItem.size() + selectItem.size() < teamAcmBeanList.size()) {
            mFragmentActivity.showToast("您有测试项尚未选取");
            return;
        }
        showProgressHUD("加载中...", TAG);
        taskEvaluating();
    }

    private void taskEvaluating() {
        // Only the true types are sent; rows marked false are left out of the request.
        EvaReqBean evaReqBean = new EvaReqBean();
        evaReqBean.setEvaluatingTaskId(mParam2);
        evaReqBean.setProjectType(selectItem);
        // The user id comes from the hosting activity's logged-in user info.
        evaReqBean.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        evaReqBean.setTaskType(mParam1);
        InitRetrafit.getNet()
                .taskEvaluating(HttpUtils.getRequestBody(JsonAndObject.toJson(evaReqBean)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<EvaItemResultBean>(this) {
                    @Override
                    public void end(EvaItemResultBean response) {
                        super.end(response);
                        // Both events go out before the page is left, so subscribers can refresh
                        // their screens.
                        EventBus.getDefault().post(new EventBusBean("evaResult"));
                        EventBus.getDefault().post(new EventBusBean("refreshBingliDetail"));
                        // The fragment goes back first; the result page is opened only when the
                        // response has a body.
                        mFragmentActivity.onBackPressed();
                        if (response == null || response.getBody() == null) return;
                        mFragmentActivity.addFullContentAdd(EvaluateTaskByIdFragment.newInstance(response.getBody().getResultId(), ""));
                    }
                });
    }

    /**
     * 执行中的评测任务的检测项目
     */
    private void getEvaluatingProject() {
        // Requests the items by task type (mParam1), not by task id.
        InitRetrafit.getNet()
                .getEvaluatingProject(mParam1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<TaskDetailBean>(this) {
                    @Override
                    public void end(TaskDetailBean response) {
                        super.end(response);
                        // A null response or body leaves the current list and marks untouched.
                        if (response == null) return;

                        if (response.getBody() != null) {
                            // Replacing the reference and calling setNewInstance keeps the field
                            // and the adapter on the same list.
                            teamAcmBeanList = response.getBody();
                            mAdapter.setNewInstance(teamAcmBeanList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
