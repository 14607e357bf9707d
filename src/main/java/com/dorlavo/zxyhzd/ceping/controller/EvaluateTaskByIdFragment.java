/*
 * Loads and shows the evaluation tasks for the task id passed as the first argument, together with
 * a suggestion text, an optional QR code and an optional nutrition banner. onCreate reads the
 * arguments and creates the task list, and initView wires the header, the list adapter over that
 * list, the click handlers and pull-to-refresh. initData and each refresh call
 * getDayEvaluatingDetail, whose response is stored in mBodyBean, drawn by refreshData and swapped
 * into the adapter. An EventBus event tagged "evaResult" triggers the same reload, and uiFinish
 * stops the refresh spinner.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.bingli.controller.QRIamgeFragment;
import com.dorlavo.zxyhzd.ceping.model.ScanBean;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.DesentyUtil;
import com.dorlavo.zxyhzd.common.utils.ImageTools;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.StringUtil;
import com.dorlavo.zxyhzd.common.utils.ToolUtils;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.nutrition.NutritionDetailFragment;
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

/**
 * @des 评估任务列表：普通页面
 */
@BindLayout(R.layout.evaluate_task_list_fragment_layout)
public class EvaluateTaskByIdFragment extends BaseEasyFragment {

    /**
     * These keys link newInstance to onCreate, and param1 is the id sent with every detail
     * request.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = EvaluateTaskByIdFragment.class.getSimpleName();
    @BindView(R.id.sqr_iv)
    ImageView sqrIv;
    @BindView(R.id.fangda_tv)
    TextView fangdaTv;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.iv_programme)
    ImageView mIvProgrammerImageView;
    @BindView(R.id.title_bar_view)
    CustomHeaderView headerView;
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.pinggu_result_tv)
    TextView pingguResultTv;

    /**
     * The adapter is built over this list, and end replaces the field and the adapter data
     * together, so click positions index the same items the adapter shows.
     */
    private List<ScanBean.BodyBean.EvaluatingTasksBean> teamAcmBeanList;
    private BaseQuickAdapter mAdapter;
 // ..评估任务id
    private String mParam1;
    private String mParam2;
    /**
     * Stays null until the first response with a body; refreshData and the QR click read it.
     */
    private ScanBean.BodyBean mBodyBean;
  /**
   * Both strings go into the arguments bundle, so they are read back in onCreate rather than
   * through fields set here.
   */
  public static EvaluateTaskByIdFragment newInstance(String param1, String param2) {
        EvaluateTaskByIdFragment fragment = new EvaluateTaskByIdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public EvaluateTaskByIdFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both params stay null, and the detail request is then sent with a null
        // id.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created before initView so the adapter starts over a non-null, empty list.
        teamAcmBeanList = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Paired with the unregister in onDestroy; onMessageEvent receives the events.
        EventBus.getDefault().register(this);
        headerView.setTitle("评测任务");
        headerView.setRightTextVisibility(View.GONE);
        headerView.setRightTextColor(mFragmentActivity.getResources().getColor(R.color.chain_26A095_color));
        headerView.setRightTitle(R.string.finish_str);
        // Only the back icon is handled, since the right title is hidden above.
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                if (v.getId()==R.id.title_bar_back_iv){
                    mFragmentActivity.onBackPressed();
                }
            }
        });
  bingliListRv.setLayoutManager(new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false));
        bingliListRv.setItemAnimator(new DefaultItemAnimator());
        bingliListRv.setHasFixedSize(true);
        bingliListRv.setNestedScrollingEnabled(false);
        (mAdapter = new BaseQuickAdapter<ScanBean.BodyBean.EvaluatingTasksBean, BaseViewHolder>(R.layout.evaluate_list_item_layout, teamAcmBeanList) {

            @Override
            protected void convert(BaseViewHolder holder, ScanBean.BodyBean.EvaluatingTasksBean item) {
                Log.d(TAG, "convert: ===========11======="+teamAcmBeanList.size());
                holder.setText(R.id.task_item_tv, item.getEvaluatingProjectTypeName());
                // FULFILL tasks show the result layout with the suggestion and the mapped result
                // label, and every other state shows the pending layout with its mapped state
                // label.
                if (TextUtils.equals(item.getTaskState(), "FULFILL")) {
                    holder.setGone(R.id.eval_result_layout, false);
                    holder.setGone(R.id.need_eval_layout, true);
                    holder.setText(R.id.suggest_tv, item.getExerciseSuggest());
                    // A null or empty result is looked up with the key "" so the map is never
                    // queried with null.
                    holder.setText(R.id.result_tv, ToolUtils.getResultMap().get(TextUtils.isEmpty(item.getResult()) ? "" : item.getResult()));
                    TextView tv = holder.getView(R.id.result_tv);
                    // Only HIGH_RISK gets the plain hint icon, and any other result, including
                    // none, gets the yellow one.
                    if (TextUtils.equals(item.getResult(), "HIGH_RISK")){
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_hint, 0, 0, 0);
                    } else {
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_hint_yellow, 0, 0, 0);
                    }
                } else {
                    holder.setGone(R.id.eval_result_layout, true);
                    holder.setGone(R.id.need_eval_layout, false);
                    TextView tv = holder.getView(R.id.need_eval_tv);
                    tv.setText(ToolUtils.getTaskStateMap().get(item.getTaskState()));
                    // NEED_NOT gets its own icon, and every other unfinished state uses the plain
                    // hint icon.
                    tv.setCompoundDrawablesWithIntrinsicBounds(TextUtils.equals(item.getTaskState(), "NEED_NOT") ? R.mipmap.icon_wuxu : R.mipmap.icon_hint, 0, 0, 0);
                }
                // The arrow is shown only for WAIT tasks, matching the item click below, which
                // opens a task only in that state.
                holder.setGone(R.id.bingli_item_arrow, !TextUtils.equals(item.getTaskState(), "WAIT"));
            }
        }).addChildClickViewIds(R.id.tv_check_detail);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the field by position, which holds because it is the same list the adapter
                // displays.
                if (TextUtils.equals(teamAcmBeanList.get(position).getTaskState(), "WAIT")) {
                    mFragmentActivity.addFullContentAdd(EvaluateItemFragment.newInstance(teamAcmBeanList.get(position).getTaskType()
                    ,teamAcmBeanList.get(position).getId()));

                }
            }
        });
        // Fires only for ids passed to addChildClickViewIds, and opens the check page for the task
        // whatever its state.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_check_detail) {
                    ScanBean.BodyBean.EvaluatingTasksBean item = (ScanBean.BodyBean.EvaluatingTasksBean) adapter.getItem(position);
                   mFragmentActivity.addFullContentAdd(EvaluateItemCheckFragment.newInstance(
                           item.getTaskType(),item.getId()));
                }
            }
        });
        bingliListRv.setAdapter(mAdapter);

        // The HUD is shown again here, and the spinner started by the pull is stopped in uiFinish.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showProgressHUD("加载中...", TAG);
                getDayEvaluatingDetail();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressHUD("加载中...", TAG);
        getDayEvaluatingDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        L.getInstance().debug("url == ", event.getTag());
        // Only the "evaResult" tag reloads the tasks, and any other tag is ignored.
        switch (event.getTag()) {
            case "evaResult":
                getDayEvaluatingDetail();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs mBodyBean set, and is called only from end right after it is assigned.
     */
    private void refreshData() {
        pingguResultTv.setText(TextUtils.isEmpty(mBodyBean.getSuggest()) ? "" : mBodyBean.getSuggest());
        if (!TextUtils.isEmpty(mBodyBean.getRecommendUrl())) {
            sqrIv.setVisibility(View.VISIBLE);
            fangdaTv.setVisibility(View.VISIBLE);
            // The QR code is square at 100 times the screen density, so a density of 2 gives 200
            // by 200 pixels.
            sqrIv.setImageBitmap(ImageTools.createQRCode(mBodyBean.getRecommendUrl(),
                    DesentyUtil.getDensity(mFragmentActivity) * 100, DesentyUtil.getDensity(mFragmentActivity) * 100));
        }
        ScanBean.BodyBean.NutritionInfo nutritionProjectFiles = mBodyBean.getNutritionInfo();
        // The banner is shown only when nutrition info has a non-empty id. The first banner file,
        // if any, is then read as the image.
        if (nutritionProjectFiles != null && !StringUtil.isEmpty(nutritionProjectFiles.getId())) {
            bottomLayout.setVisibility(View.VISIBLE);
            if (!nutritionProjectFiles.getBannerFileList().isEmpty()) {
                ImageUtil.loadImage(mActivity, nutritionProjectFiles.getBannerFileList().get(0), mIvProgrammerImageView);
            }
            // Opens the nutrition detail with the info id and an empty second argument.
            mIvProgrammerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragmentActivity
                            .addFullContentAdd(NutritionDetailFragment.Companion.newInstance(nutritionProjectFiles.getId(),""));
                }
            });
        }
    }
      @Override
    public void uiFinish(NetMessageInfo messageInfo) {
        super.uiFinish(messageInfo);
        // Guarded so that loads not started by a pull, such as the first load or an event reload,
        // leave the refresh layout alone.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }
 // ..根据评估任务id获取评估任务详情
    private void getDayEvaluatingDetail() {
        // The request runs on an IO thread and the result is observed on the main thread, so end
        // can touch views directly.
        InitRetrafit.getNet().getDayEvaluatingDetail(mParam1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<ScanBean>(this) {
                    @Override
                    public void end(ScanBean scanInfo) {
                        super.end(scanInfo);
                        // A response without a body is ignored, and the screen keeps what it
                        // showed before.
                        if (scanInfo != null&&scanInfo.getBody()!=null) {
                            // When a list arrives the field points at it, and setNewInstance below
                            // hands the same list to the adapter so click positions match.
                            List<ScanBean.BodyBean.EvaluatingTasksBean> tasks = scanInfo.getBody().getEvaluatingTasks();
                            Log.d(TAG, "convert: ========22==========" + (tasks == null ? 0 : tasks.size()));
                            mBodyBean = scanInfo.getBody();
                            refreshData();
                            // A null task list leaves the previously shown tasks in place, while
                            // the suggestion, QR code and banner are still redrawn.
                            if (tasks != null) {
                                teamAcmBeanList = tasks;
                                mAdapter.setNewInstance(teamAcmBeanList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
    /**
     * Opens a full-size view of the QR code using the stored recommend URL.
     */
    @OnClick({R.id.sqr_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.sqr_iv) {
            mFragmentActivity.addFullContentAdd(QRIamgeFragment.newInstance(mBodyBean.getRecommendUrl(), ""));
        }
    }
}
