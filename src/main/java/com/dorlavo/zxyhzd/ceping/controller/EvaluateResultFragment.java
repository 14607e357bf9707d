/*
 * Shows an evaluation result page built only from its arguments, with no network request. onCreate
 * parses mParam1 as JSON into the result body, and mParam2 is a name shown with "结果" in the title
 * and heading. initData fills the result tag from a lookup map and puts three suggestion rows in
 * fixed order into the list. Both the back arrow and the bottom button go back to the previous
 * screen.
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.ceping.model.EvaItemResultBean;
import com.dorlavo.zxyhzd.ceping.model.EvaItemResultListBean;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.utils.ToolUtils;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.evaluate_result_fragment_layout)
public class EvaluateResultFragment extends BaseEasyFragment {
    private static final String TAG = EvaluateResultFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    @BindView(R.id.biaoti_tv)
    TextView biaotiTv;
    @BindView(R.id.result_tag_tv)
    TextView resultTagTv;
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;
    @BindView(R.id.bingli_list_srl)
    SmartRefreshLayout smartRefreshLayout;

    private String mParam1;
    private String mParam2;
    /**
     * Rows are built locally in initData from the parsed body, one for each suggestion kind.
     */
    private List<EvaItemResultListBean> teamAcmBeanList;
    private BaseQuickAdapter mAdapter;
    /**
     * Parsed once in onCreate; initData reads it, so mParam1 must hold the result body JSON.
     */
    private EvaItemResultBean.BodyBean mBodyBean;

    public EvaluateResultFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EvaluateResultFragment.
     */
    public static EvaluateResultFragment newInstance(String param1, String param2) {
        EvaluateResultFragment fragment = new EvaluateResultFragment();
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
        teamAcmBeanList = new ArrayList<>();
        // Parsed here, before initView and initData, so the body is ready for both.
        mBodyBean = JsonAndObject.fromJson(mParam1, EvaItemResultBean.BodyBean.class);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Java string concatenation turns a null mParam2 into the text "null" before "结果".
        headerView.setTitle(mParam2 + "结果");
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

        bingliListRv.setHasFixedSize(true);
        bingliListRv.setNestedScrollingEnabled(false);

        // Each row shows the item's name as its title and its suggest text as its body.
        mAdapter = new BaseQuickAdapter<EvaItemResultListBean, BaseViewHolder>(R.layout.evaluate_result_list_item_layout, teamAcmBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, EvaItemResultListBean item) {
                helper.setText(R.id.result_title_tv, item.getName());
                helper.setText(R.id.result_content_tv, item.getSuggest());
            }
        };

        bingliListRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        biaotiTv.setText(mParam2 + "结果");
        // Maps the result code to a label; a null or empty code is looked up as "".
        resultTagTv.setText((CharSequence) ToolUtils.getResultMap().get(TextUtils.isEmpty(mBodyBean.getResult()) ? "" : mBodyBean.getResult()));
        // Fixed order: life, exercise and then physical suggestions.
        teamAcmBeanList.add(new EvaItemResultListBean("生活预防建议", mBodyBean.getLifeSuggest()));
        teamAcmBeanList.add(new EvaItemResultListBean("运动预防建议", mBodyBean.getExerciseSuggest()));
        teamAcmBeanList.add(new EvaItemResultListBean("物理预防建议", mBodyBean.getGuardSuggest()));

        // The adapter already wraps this list; setNewInstance and notifyDataSetChanged make it
        // draw the three new rows.
        mAdapter.setNewInstance(teamAcmBeanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void uiFinish(NetMessageInfo netMessageInfo) {
        super.uiFinish(netMessageInfo);
        // Stops the refresh animation only if one is running.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }

    }

    @OnClick(R.id.ceping_tijiao_tv)
    public void onViewClicked() {
        // The bottom button only leaves the page; nothing is sent.
        mFragmentActivity.onBackPressed();
    }
}
