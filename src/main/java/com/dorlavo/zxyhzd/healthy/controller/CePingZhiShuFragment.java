/*
 * Shows the current user's evaluation results as a list, each row with creation time, project type
 * name, evaluation type and a colored risk level. Results load in initData and on each
 * pull-to-refresh through getDayEvaluatingResultList. An "evaResult" event on the default
 * EventBus, registered in initView and unregistered in onDestroy, also triggers it. The header's
 * right icon opens CePingItemFragment to choose a new item, and tapping a row opens
 * EvaluateTaskByIdFragment for that result's id. addSelfEvaluating creates a self evaluation,
 * reloads the list and opens the new task.
 */
package com.dorlavo.zxyhzd.healthy.controller;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorlavo.zxyhzd.ceping.controller.EvaluateTaskByIdFragment;
import com.dorlavo.zxyhzd.ceping.model.AddEvaBean;
import com.dorlavo.zxyhzd.ceping.model.DatEvaBean;
import com.dorlavo.zxyhzd.common.Constants;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.StringUtil;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.cepingzhishu_fragment_layout)
public class CePingZhiShuFragment extends BaseEasyFragment {
    /**
     * Also passed as the second argument to every showProgressHUD call here.
     */
    private static final String TAG = CePingZhiShuFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;



    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;



    /**
     * Starts empty in onCreate and is handed to the adapter in initView; each successful load
     * replaces it with the response list.
     */
    private List<DatEvaBean.BodyBean> teamAcmBeanList;

    private BaseQuickAdapter mAdapter;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    public CePingZhiShuFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CePingZhiShuFragment.
     */
    public static CePingZhiShuFragment newInstance(String param1, String param2) {
        CePingZhiShuFragment fragment = new CePingZhiShuFragment();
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
        // Must exist before initView passes it to the adapter as its initial data.
        teamAcmBeanList = new ArrayList<>();
    }


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        EventBus.getDefault().register(this);
        headerView.setTitle("评测指数");
        // Shows the right-hand icon with the add image; its clicks arrive with id
        // title_bar_home_iv.
        headerView.setRightVisibility(View.VISIBLE);
        headerView.setHomeImageView(R.mipmap.btn_add_circle);
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                if (view.getId() == R.id.title_bar_back_iv){
                    mFragmentActivity.onBackPressed();
                }else if (view.getId() == R.id.title_bar_home_iv){
                    // Both params are empty strings, so the item screen forwards "" as its
                    // mParam1.
                    mFragmentActivity.addFullContentAdd(CePingItemFragment.newInstance("", ""));
                }
            }
        });
        bingliListRv.setLayoutManager(new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false));
        bingliListRv.setItemAnimator(new DefaultItemAnimator());
        bingliListRv.setHasFixedSize(true);
        bingliListRv.setNestedScrollingEnabled(false);
        mAdapter = new BaseQuickAdapter<DatEvaBean.BodyBean, BaseViewHolder>(R.layout.cepingzhishu_list_item_layout, teamAcmBeanList){
            @Override
            protected void convert(BaseViewHolder helper, DatEvaBean.BodyBean item) {
                helper.setText(R.id.test_time_tv, item.getCreateTime());
                // Only the exact result "LOW_RISK" gets the first color; any other value,
                // including null or empty, gets the second.
                if (TextUtils.equals("LOW_RISK", item.getResult())){
                    helper.setTextColorRes(R.id.fengxian_level_tv, R.color.chain_00c3b1_color);
                }else {
                    helper.setTextColorRes(R.id.fengxian_level_tv, R.color.chain_BB121A_color);
                }
                helper.setText(R.id.test_title, item.getEvaluatingProjectTypeName());
                // The risk text is looked up in ToolUtils.getResultMap by result, with a null or
                // empty result looked up under the "" key.
                helper.setText(R.id.fengxian_level_tv, (CharSequence) ToolUtils.getResultMap().get(TextUtils.isEmpty(item.getResult()) ? "" : item.getResult()));
                // The raw evaluation type is turned into display text by StringUtil.getEvTypeStr.
                helper.setText(R.id.tv_type, StringUtil.getEvTypeStr(item.getEvaluatingType()));
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Log.d(TAG, "onItemChildClick: =======");
                DatEvaBean.BodyBean datEvaBean = (DatEvaBean.BodyBean) adapter.getItem(position);

                // Opens the task for this result's id, with an empty second argument.
                mFragmentActivity.addFullContentAdd(EvaluateTaskByIdFragment.newInstance(datEvaBean.getId(), ""));
            }
        });
        bingliListRv.setAdapter(mAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showProgressHUD("加载中...", TAG);
                getDayEvaluatingResultList();
            }
        });
    }
    @Override
    protected void initData() {
        super.initData();
        showProgressHUD("加载中...", TAG);
        getDayEvaluatingResultList();
    }

    @Override
    public void uiFinish(NetMessageInfo netMessageInfo) {
        super.uiFinish(netMessageInfo);
        // The refresh spinner is finished only when one is running, so loads from initData or an
        // event leave the layout alone.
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
                // Reloads without showing the progress HUD, unlike initData and pull-to-refresh.
                getDayEvaluatingResultList();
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
     * 评测结果列表
     */
    private void getDayEvaluatingResultList(){
        // Needs the activity's chainUserInfoBean and its body to be set, since the user id is read
        // from them. Results arrive on the main thread; a null response or body keeps the current
        // rows.
        InitRetrafit.getNet()
                .getDayEvaluatingResultList(mFragmentActivity.chainUserInfoBean.getBody().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<DatEvaBean>(this){
                    @Override
                    public void end(DatEvaBean datEvaBean) {
                        super.end(datEvaBean);
                        if (datEvaBean == null){
                            return;
                        }
                        if (datEvaBean.getBody() != null){
                            // The field is reassigned so it and the adapter hold the same new
                            // list.
                            teamAcmBeanList = datEvaBean.getBody();
                            mAdapter.setNewInstance(teamAcmBeanList);
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }


    /**
     * 添加自主评测
     */
    private void addSelfEvaluating(){
        // The type argument is the enum constant's name, "SELF".
        InitRetrafit.getNet()
                .addSelfEvaluating(mFragmentActivity.chainUserInfoBean.getBody().getUserId(), Constants.EVALUATYPE_ENUM.SELF.name())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<AddEvaBean>(this){
                    @Override
                    public void end(AddEvaBean addEvaBean) {
                        super.end(addEvaBean);
                        if (addEvaBean == null){
                            return;
                        }
                        // A non-null body counts as success and is used as the new task's id. The
                        // list reloads and the task screen opens; a null body shows a failure
                        // toast.
                        if (addEvaBean.getBody() != null){
                            getDayEvaluatingResultList();
                            //添加自主评测成功.开始评测
                            mFragmentActivity.addFullContentAdd(EvaluateTaskByIdFragment.newInstance(addEvaBean.getBody(), ""));

                        }else {
                            mFragmentActivity.showToast("添加失败");
                        }

                    }
                });
    }
}
