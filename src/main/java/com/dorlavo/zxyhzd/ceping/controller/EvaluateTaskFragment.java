/*
 * Shows a pull-to-refresh list of evaluating tasks from a scan request, plus a bottom panel with
 * suggestion text and an optional QR code. The first factory argument is sent as the scan request
 * body. Each successful response replaces the adapter's list and redraws the bottom panel through
 * refreshData. Loading runs from initData, on pull-to-refresh, and on any EventBus event tagged
 * "evaResult". Tapping a row in state WAIT opens EvaluateItemFragment with that task's type and
 * id. The EventBus registration made in initView is released in onDestroy.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.ceping.model.ScanBean;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.DesentyUtil;
import com.dorlavo.zxyhzd.common.utils.ImageTools;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.ToolUtils;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.evaluate_task_list_fragment_layout)
public class EvaluateTaskFragment extends BaseEasyFragment {

    private static final String TAG = "EvaluateTaskFragment";

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;
    @BindView(R.id.pinggu_result_tv)
    TextView pingguResultTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.sqr_iv)
    ImageView sqrIv;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.fangda_tv)
    TextView fangdaTv;
    /**
     * Read from the arguments in onCreate; scan passes mParam1 to HttpUtils.getRequestBody as the
     * request body.
     */
    private String mParam1;
    private String mParam2;
    private BaseQuickAdapter mAdapter;

    /**
     * Backing list of the adapter. It starts empty in onCreate, and scan swaps in the list from
     * the response and passes the same object to setNewInstance. That keeps the positions used by
     * the click listener in step with the drawn rows.
     */
    private List<ScanBean.BodyBean.EvaluatingTasksBean> teamAcmBeanList;
    /**
     * Last response body. It stays null until the first scan with a non-null body, and only
     * refreshData reads it.
     */
    private ScanBean.BodyBean mBodyBean;


    public EvaluateTaskFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EvaluateTaskFragment.
     */
    public static EvaluateTaskFragment newInstance(String param1, String param2) {
        EvaluateTaskFragment fragment = new EvaluateTaskFragment();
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
        // Created before initView builds the adapter around it, so the adapter starts with an
        // empty list rather than null.
        teamAcmBeanList = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Paired with the unregister call in onDestroy; onMessageEvent receives events only
        // between the two.
        EventBus.getDefault().register(this);
        headerView.setTitle("评测任务");
        // The right title is styled and given text here but stays hidden.
        headerView.setRightTextVisibility(View.GONE);
        headerView.setRightTextColor(mFragmentActivity.getResources().getColor(R.color.chain_26A095_color));
        headerView.setRightTitle(R.string.finish_str);
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                // Only the back arrow is handled; clicks on other header views fall through the
                // switch.
                switch (view.getId()) {
                    case R.id.title_bar_back_iv:
                        mFragmentActivity.onBackPressed();
                        break;
                }
            }
        });
        bingliListRv.setLayoutManager(new LinearLayoutManager(mFragmentActivity, LinearLayoutManager.VERTICAL, false));
        bingliListRv.setItemAnimator(new DefaultItemAnimator());
        bingliListRv.setHasFixedSize(true);
        bingliListRv.setNestedScrollingEnabled(false);
        (mAdapter = new BaseQuickAdapter<ScanBean.BodyBean.EvaluatingTasksBean, BaseViewHolder>(R.layout.evaluate_list_item_layout, teamAcmBeanList) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, ScanBean.BodyBean.EvaluatingTasksBean bodyBean) {
                // An empty task type is looked up under the empty-string key instead of null,
                // because ConcurrentHashMap.get throws on a null key.
                ConcurrentHashMap<String, String> taskTypeMap =ToolUtils.getTaskTypeMap();
                baseViewHolder.setText(R.id.task_item_tv,
                        taskTypeMap.get(TextUtils.isEmpty(bodyBean.getTaskType()) ? "" : bodyBean.getTaskType()));
                // FULFILL rows show the result block with suggestion and result label and hide the
                // need-evaluation block. Every other state does the reverse.
                if (TextUtils.equals(bodyBean.getTaskState(), "FULFILL")) {
                    baseViewHolder.setGone(R.id.eval_result_layout, false);
                    baseViewHolder.setGone(R.id.need_eval_layout, true);
                    baseViewHolder.setText(R.id.suggest_tv,bodyBean.getExerciseSuggest());
                    baseViewHolder.setText(R.id.result_tv,ToolUtils.getResultMap().get(TextUtils.isEmpty(bodyBean.getResult()) ? "" : bodyBean.getResult()));
                    TextView resultTv = baseViewHolder.getView(R.id.result_tv);
                    // HIGH_RISK gets icon_hint, and any other result, including an empty one, gets
                    // icon_hint_yellow.
                    if (TextUtils.equals(bodyBean.getResult(), "HIGH_RISK")) {
                        resultTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_hint, 0, 0, 0);
                    } else {
                        resultTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_hint_yellow, 0, 0, 0);
                    }
                } else {
                    baseViewHolder.setGone(R.id.eval_result_layout, true);
                    baseViewHolder.setGone(R.id.need_eval_layout, false);
                    TextView needEvalTv = baseViewHolder.getView(R.id.need_eval_tv);
                    needEvalTv.setText(ToolUtils.getTaskStateMap().get(bodyBean.getTaskState()));
                    // For non-FULFILL rows, NEED_NOT shows icon_wuxu and every other state shows
                    // icon_hint.
                    needEvalTv.setCompoundDrawablesWithIntrinsicBounds(TextUtils.equals(bodyBean.getTaskState(), "NEED_NOT") ? R.mipmap.icon_wuxu : R.mipmap.icon_hint, 0, 0, 0);
                }
                // The arrow shows only on WAIT rows, matching the click listener below, which
                // opens a detail screen only for WAIT.
                baseViewHolder.setGone(R.id.bingli_item_arrow, !TextUtils.equals(bodyBean.getTaskState(), "WAIT"));
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Position i indexes teamAcmBeanList, the same object last handed to the adapter,
                // so it matches the tapped row.
                if (TextUtils.equals(teamAcmBeanList.get(i).getTaskState(), "WAIT")) {
                    mFragmentActivity.addFullContentAdd(EvaluateItemFragment.newInstance(teamAcmBeanList.get(i).getTaskType(), teamAcmBeanList.get(i).getId()));
                }
            }
        });
        bingliListRv.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Shows the progress HUD before reloading; uiFinish later stops the refresh
                // animation.
                showProgressHUD("加载中...", TAG);
                scan();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // First load, made once the view has been initialised.
        showProgressHUD("加载中...", TAG);
        scan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        L.getInstance().debug("url == ", eventBusBean.getTag());
        // Only the "evaResult" tag triggers a reload; other tags are logged and ignored.
        switch (eventBusBean.getTag()) {
            case "evaResult":
                scan();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides the bottom panel only when result, suggest and recommendUrl are all empty. For
     * example, a non-empty result with empty suggest and URL still shows the panel, but with empty
     * text and no QR code. It needs mBodyBean to be non-null, and scan sets it before calling
     * here.
     */
    private void refreshData() {
        if (TextUtils.isEmpty(mBodyBean.getResult()) && TextUtils.isEmpty(mBodyBean.getSuggest()) && TextUtils.isEmpty(mBodyBean.getRecommendUrl())) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        pingguResultTv.setText(TextUtils.isEmpty(mBodyBean.getSuggest()) ? "" : mBodyBean.getSuggest());
        if (!TextUtils.isEmpty(mBodyBean.getRecommendUrl())) {
            sqrIv.setVisibility(View.VISIBLE);
            fangdaTv.setVisibility(View.VISIBLE);
            // The QR image is 100 density-independent pixels square. At density 3.0 that is 300 by
            // 300 px, and the int cast drops any fraction, so 2.625 gives 262.
            sqrIv.setImageBitmap(ImageTools.createQRCode(mBodyBean.getRecommendUrl(), (int) (100 * DesentyUtil.getDensity(mFragmentActivity)), (int) (100 * DesentyUtil.getDensity(mFragmentActivity))));
        } else {
            sqrIv.setVisibility(View.GONE);
            fangdaTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void uiFinish(NetMessageInfo messageInfo) {
        super.uiFinish(messageInfo);
        // Stops the pull-to-refresh animation only when one is running, so loads started from
        // initData or an event leave it alone.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }

    private void scan() {
        // The request runs on the io scheduler and results arrive on the main thread, because
        // end() touches views and the adapter.
        InitRetrafit.getNet().scan(HttpUtils.getRequestBody(mParam1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseFragment.NetObserver<ScanBean>(this) {
            @Override
            public void end(ScanBean scanBean) {
                super.end(scanBean);
                // A null response or null body leaves both the list and the panel unchanged.
                if (scanBean != null && scanBean.getBody() != null) {
                    // A null task list keeps the previous list, so the old rows stay while the
                    // bottom panel still updates from the new body.
                    if (scanBean.getBody().getEvaluatingTasks() != null) {
                        teamAcmBeanList = scanBean.getBody().getEvaluatingTasks();
                    }
                    mBodyBean = scanBean.getBody();
                    refreshData();
                    if (teamAcmBeanList != null) {
                        // setNewInstance installs the list, and notifyDataSetChanged then redraws
                        // every row.
                        mAdapter.setNewInstance(teamAcmBeanList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Butter Knife routes clicks from both sqr_iv and fangda_tv here through
     * EvaluateTaskFragment_ViewBinding.
     */
    @OnClick({R.id.sqr_iv, R.id.fangda_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }
}
