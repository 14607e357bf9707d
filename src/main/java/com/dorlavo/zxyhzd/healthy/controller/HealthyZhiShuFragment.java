/*
 * Shows a health index screen: four scores for the current user are fetched from the network, each
 * is written to a TextView, and together they are drawn as a four-slice pie chart. initView sets
 * the title, back handling, and the chart's four colors and blank names. initData shows a progress
 * HUD and starts the fetch. The response body is kept in mBodyBean, and refreshData pushes it to
 * the text views and the chart. Tapping three of the four row layouts opens a detail fragment
 * through the activity.
 */
package com.dorlavo.zxyhzd.healthy.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.common.widget.PieChartView;
import com.dorlavo.zxyhzd.healthy.model.HealthIndexBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@BindLayout(R.layout.healthy_fragment_layout)
public class HealthyZhiShuFragment extends BaseEasyFragment {
    private static final String TAG = HealthyZhiShuFragment.class.getSimpleName();
    @BindView(R.id.headerView)
    CustomHeaderView headerView;
    @BindView(R.id.percentPieView)
    PieChartView percentPieView;
    @BindView(R.id.zhishu_1_tv)
    TextView zhishu1Tv;
    @BindView(R.id.person_info_layout)
    RelativeLayout personInfoLayout;
    @BindView(R.id.zhishu_2_tv)
    TextView zhishu2Tv;
    @BindView(R.id.shouhuan_layout)
    RelativeLayout shouhuanLayout;
    @BindView(R.id.zhishu_3_tv)
    TextView zhishu3Tv;
    @BindView(R.id.ziping_layout)
    RelativeLayout zipingLayout;
    @BindView(R.id.zhishu_4_tv)
    TextView zhishu4Tv;
    @BindView(R.id.tijian_layout)
    RelativeLayout tijianLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    public HealthyZhiShuFragment() {
        // Required empty public constructor
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public static HealthyZhiShuFragment newInstance(String param1, String param2) {
        HealthyZhiShuFragment fragment = new HealthyZhiShuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Slice values in the order personal basic, monitor, self evaluation, physical; the same order
     * as the four text views and colors.
     */
    private float data[];

    /**
     * One color per slice; colors[i] goes with data[i].
     */
    private int[] colors;
    /**
     * Four empty strings passed to the chart as slice names, one for each data value.
     */
    private String name[];
    private HealthIndexBean.BodyBean mBodyBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        headerView.setTitle("健康管理指数");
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
        // Set here so refreshData can hand all three arrays to the chart once the response
        // arrives; each has four entries.
        name = new String[]{"", "", "", ""};
        colors = new int[]{
                mFragmentActivity.getResources().getColor(R.color.color_608FED),
                mFragmentActivity.getResources().getColor(R.color.color_00B597),
                mFragmentActivity.getResources().getColor(R.color.color_F06646),
                mFragmentActivity.getResources().getColor(R.color.color_F4C230)};

    }

    @Override
    protected void initData() {
        super.initData();
        showProgressHUD("加载中...",TAG);
        getHealthIndexCount();
    }

    @OnClick({R.id.person_info_layout, R.id.shouhuan_layout, R.id.ziping_layout, R.id.tijian_layout})
    public void onViewClicked(View view) {
        // Person info opens HealPersonInfoFragment, shouhuan opens HealDataFragment and ziping
        // opens CePingZhiShuFragment, each created with empty arguments; tijian is bound but has
        // no action.
        switch (view.getId()) {
            case R.id.person_info_layout:
                mFragmentActivity.addFullContentAdd(HealPersonInfoFragment.newInstance("",""));
                break;
            case R.id.shouhuan_layout:
                mFragmentActivity.addFullContentAdd(HealDataFragment.newInstance("",""));
                break;
            case R.id.ziping_layout:
                mFragmentActivity.addFullContentAdd(CePingZhiShuFragment.newInstance("",""));
                break;
            case R.id.tijian_layout:
                break;
        }
    }

    /**
     * 健康数据
     */
    private void getHealthIndexCount() {
        // Fetches the four index values for the activity's current user id on the io scheduler and
        // handles them on the main thread; a null response or null body changes nothing on screen.
        InitRetrafit.getNet().getHealthIndexCount(mFragmentActivity.chainUserInfoBean.getBody().getUserId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<HealthIndexBean>(this) {
                    @Override
                    public void end(HealthIndexBean healthIndexBean) {
                        super.end(healthIndexBean);
                        if (healthIndexBean == null) {
                            return;
                        }
                        if (healthIndexBean.getBody() != null) {
                            mBodyBean = healthIndexBean.getBody();
                            refreshData();
                        }
                    }
                });
    }

    private void refreshData(){
        // Each text view shows one index value in the same order as data, so text view n matches
        // slice n.
        zhishu1Tv.setText(String.valueOf(mBodyBean.getPersonalBasic()));
        zhishu2Tv.setText(String.valueOf(mBodyBean.getMonitor()));
        zhishu3Tv.setText(String.valueOf(mBodyBean.getSelfEvaluation()));
        zhishu4Tv.setText(String.valueOf(mBodyBean.getPhysical()));
        // The same four getters are read again in the text-view order, keeping slice i aligned
        // with colors[i] and name[i].
        data = new float[]{mBodyBean.getPersonalBasic(),mBodyBean.getMonitor(),mBodyBean.getSelfEvaluation(),
                mBodyBean.getPhysical()};
        percentPieView.setData(data, name, colors);
        percentPieView.startAnimation(1000);
    }
}
