/*
 * Shows a user's health readings (the two blood pressure values, movement steps and heart rate)
 * for a chosen span of 7, 30, 90 or 180 days, both as a list and as a four-line chart. onCreate
 * sets up the shared state, initView configures the chart, list and pull-to-refresh, and initData
 * makes the first 7-day request. The span lives in dateCount. Each request sends the span to the
 * network service. Its response replaces teamAcmBeanList, rebinds the adapter, and clears and
 * rebuilds the chart through setChartData. The fragment also registers itself with the activity as
 * the back-press listener, and onBackKeyPressed removes that registration.
 */
package com.dorlavo.zxyhzd.healthy.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.DateUtil;
import com.dorlavo.zxyhzd.common.utils.ToolUtils;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.healthy.model.HealthDataBean;
import com.dorlavo.zxyhzd.home.controller.ShouhuanSearchFragment;
import com.dorlavo.zxyhzd.person.model.PersonInfoBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.pedometer.utils.GlobalVariable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康数据
 */
@BindLayout(R.layout.healthy_data_fragment_layout)
public class HealDataFragment extends BaseEasyFragment implements
        OnChartValueSelectedListener, MainActivity.IOnBackPressedListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "HealDataFragment";


    @BindView(R.id.chart1)
    LineChart chart;
    @BindView(R.id.top_btn_1_tv)
    TextView topBtn1Tv;
    @BindView(R.id.top_btn_2_tv)
    TextView topBtn2Tv;
    @BindView(R.id.top_btn_3_tv)
    TextView topBtn3Tv;
    @BindView(R.id.top_btn_4_tv)
    TextView topBtn4Tv;
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.headerView)
    CustomHeaderView headerView;
    @BindView(R.id.lianjie_hint_layout)
    RelativeLayout lianjieHintLayout;

    private String mParam1;
    private String mParam2;

    private PersonInfoBean.BodyBean personInfoBean;
    /**
     * Rows currently shown. The list starts empty, and each successful response replaces it whole
     * rather than merging into it. Both the adapter and setChartData read from it.
     */
    private List<HealthDataBean.BodyBean> teamAcmBeanList;
    private BaseQuickAdapter mAdapter;
    /**
     * Selected day span, one of 7, 30, 90 or 180. It is sent as startTime and is the smallest
     * number of points the chart draws.
     */
    private int dateCount;
    private SharedPreferences mWatchSharedPreferences;
    /**
     * Re-read from the watch settings store on every resume.
     */
    private boolean ble_connecte;


    /**
     * Stores both strings in the arguments Bundle so that onCreate can read them after the
     * fragment is recreated.
     */
    public static HealDataFragment newInstance(String param1, String param2) {
        HealDataFragment fragment = new HealDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to false when the settings store has no "ble_connected" key.
        ble_connecte = mWatchSharedPreferences.getBoolean("ble_connected", false);
        // The connect hint is shown only while the activity's isBand flag is false. Tapping the
        // hint opens the band search screen.
        lianjieHintLayout.setVisibility(mFragmentActivity.isBand ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Created here, before initView, because the adapter is built around this list instance.
        teamAcmBeanList = new ArrayList<>();
        dateCount = 7;
        mWatchSharedPreferences = mActivity.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);

        // Makes this fragment the activity's back-press listener until onBackKeyPressed clears it.
        mFragmentActivity.setIOnBackPressedListener(this);

    }

    /**
     * Configures the chart once: touch, drag and pinch zoom are on, the legend and right axis are
     * off, and all four series plot against the left axis.
     */
    private void initChart() {

        chart.setOnChartValueSelectedListener(this);

        // 禁用图例说明文字
        chart.getDescription().setEnabled(false);


        // enable touch gestures
        chart.setTouchEnabled(true);

        // MPAndroidChart takes a value from 0 to 1 here; a value this close to 1 lets a fling
        // coast for a long time.
        chart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(true);

        // set an alternative background color
        // 背景颜色
        chart.setBackgroundColor(Color.WHITE);
        // 进入 展示动画
        chart.animateX(1500);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(0xFF656565);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(0xFF1F9F96);
        // A fixed 0 to 210 range keeps the scale the same across spans, and the scaled step line
        // (50 to 200) always fits inside it.
        leftAxis.setAxisMaximum(210f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        headerView.setTitle("健康数据");
        // Only the back icon is handled; it sends the activity's own back press.
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                if (view.getId() == R.id.title_bar_back_iv) {
                    mFragmentActivity.onBackPressed();
                }
            }
        });

        initChart();

        bingliListRv.setLayoutManager(new LinearLayoutManager(mFragmentActivity, LinearLayoutManager.VERTICAL, false));
        bingliListRv.setItemAnimator(new DefaultItemAnimator());
        bingliListRv.setHasFixedSize(true);
        bingliListRv.setNestedScrollingEnabled(false);
        // Each row shows diastolic/shrink pressure, movement steps in the xueyang_tv slot, heart
        // rate, and the creation time as month-day. The time is parsed with the pattern yyyy-MM-dd
        // HH:mm:ss.
        mAdapter = new BaseQuickAdapter<HealthDataBean.BodyBean, BaseViewHolder>(R.layout.heal_data_list_item_layout, teamAcmBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, HealthDataBean.BodyBean item) {
                helper.setText(R.id.xueya_tv, item.getDiastolicBloodPressure() + "/" + item.getShrinkBloodPressure())
                        .setText(R.id.xueyang_tv, item.getMovementSteps())
                        .setText(R.id.xinlv_tv, item.getHeartRate())
                        .setText(R.id.data_time_tv, DateUtil.getFormatTime(
                                        DateUtil.getDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "MM-dd"
                                )
                        );
            }
        };
        bingliListRv.setAdapter(mAdapter);

        // A pull always resets the span to 7 days. The refresh indicator is stopped in uiFinish,
        // not here.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                showProgressHUD("加载中...", TAG);
                dateCount = 7;
                getHealthInfo(dateCount);
                selectStatus(dateCount);
            }
        });

    }


    private void refreshData() {
    }

    /**
     * Builds one series for each reading and uses each record's list index as its x value, so
     * points are evenly spaced whatever their timestamps.
     */
    private void setChartData(int count, float range) {

        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();
        ArrayList<Entry> values4 = new ArrayList<>();

        int w = 0;

        for (HealthDataBean.BodyBean b : teamAcmBeanList) {
            // Steps are divided by 100 and clamped to 50..200 so they share the blood pressure
            // axis. For example, 3000 steps gives 30 and is raised to 50, 12000 gives 120, and
            // 25000 gives 250 and is cut to 200. A non-numeric string makes parseFloat throw
            // NumberFormatException.
            float val4 = Float.parseFloat(b.getMovementSteps()) / 100;
            if (val4 < 50) {
                val4 = 50;
            } else if (val4 > 200) {
                val4 = 200;
            }

            // Series order: set1 shrink pressure, set2 diastolic pressure, set3 scaled steps, set4
            // heart rate.
            values1.add(new Entry(w, Float.parseFloat(b.getShrinkBloodPressure())));
            values2.add(new Entry(w, Float.parseFloat(b.getDiastolicBloodPressure())));
            values3.add(new Entry(w, val4));
            values4.add(new Entry(w, Float.parseFloat(b.getHeartRate())));

            w++;
        }

        // pad with zero points up to the requested number of days
        if (teamAcmBeanList.size() - count < 0) {
            int num = count - teamAcmBeanList.size();
            int ww = teamAcmBeanList.size();
            for (int i = ww; i < num + ww; i++) {
                values1.add(new Entry(i, 0));
                values2.add(new Entry(i, 0));
                values3.add(new Entry(i, 0));
                values4.add(new Entry(i, 0));
            }
        }

        LineDataSet set1;
        LineDataSet set2;
        LineDataSet set3;
        LineDataSet set4;

        // Reuses the existing data sets by index 0 to 3, so it relies on the four sets having been
        // created in the order below. The response handler calls chart.clear() first, which leaves
        // the chart with no data, so that path builds new sets.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
            set3 = (LineDataSet) chart.getData().getDataSetByIndex(2);
            set4 = (LineDataSet) chart.getData().getDataSetByIndex(3);
            set1.setValues(values1);
            set2.setValues(values2);
            set3.setValues(values3);
            set4.setValues(values4);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values1, "DataSet 1");

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(0xFF297CFB);
            set1.setCircleColor(0xFF297CFB);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(0xFF297CFB);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);


            set1.setFormSize(count);

            set2 = new LineDataSet(values2, "DataSet 2");

            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(0xFFFF3131);
            set2.setCircleColor(0xFFFF3131);
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            set2.setFillColor(0xFFFF3131);
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.rgb(244, 117, 117));


            set3 = new LineDataSet(values3, "DataSet 3");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(0xFFFCAD00);
            set3.setCircleColor(0xFFFCAD00);
            set3.setLineWidth(2f);
            set3.setCircleRadius(3f);
            set3.setFillAlpha(65);
            set3.setFillColor(0xFFFCAD00);
            set3.setDrawCircleHole(false);
            set3.setHighLightColor(Color.rgb(244, 117, 117));

            set4 = new LineDataSet(values4, "DataSet 4");
            set4.setAxisDependency(YAxis.AxisDependency.LEFT);
            set4.setColor(0xFF0CCA53);
            set4.setCircleColor(0xFF0CCA53);
            set4.setLineWidth(2f);
            set4.setCircleRadius(3f);
            set4.setFillAlpha(65);
            set4.setFillColor(0xFF0CCA53);
            set4.setDrawCircleHole(false);
            set4.setHighLightColor(Color.rgb(244, 117, 117));

            // create a data object with the data sets
            LineData data = new LineData(set1, set2, set3, set4);
            // Hides the number labels on each point.
            data.setDrawValues(false);

            // set data
            chart.setData(data);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressHUD("加载中...", TAG);
        dateCount = 7;
        getHealthInfo(dateCount);
        selectStatus(dateCount);
        // Draws at once from whatever the list holds; on first entry that is empty, so 7 zero
        // points appear. The asynchronous response then clears the chart and redraws it.
        setChartData(dateCount, 50f);
    }

    @Override
    public void uiFinish(NetMessageInfo smg) {
        super.uiFinish(smg);
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Sends the span as a day count under "startTime". A JSONException is only logged, and the
     * request still goes out with whichever fields were already put.
     */
    private void getHealthInfo(int day) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("sickPersonId", mFragmentActivity.chainUserInfoBean.getBody().getUserId());
            jsonObject.put("startTime", day);
        } catch (JSONException e) {
            Log.d(TAG, "getHealthInfo: ====" + e.getMessage());
        }

        // The request runs on the io scheduler. The result is delivered on the main thread because
        // the handler touches views.
        InitRetrafit.getNet().getHealthInfo(HttpUtils.getRequestBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<HealthDataBean>(this) {
                    @Override
                    public void end(HealthDataBean bean) {
                        super.end(bean);
                        // A null bean or a null body leaves the list and the chart as they were.
                        if (bean == null) {
                            return;
                        }
                        if (bean.getBody() != null) {
                            // The adapter is handed the new list instance. The chart is cleared so
                            // that setChartData builds fresh sets, and the padding uses the day
                            // value this request was made with, not the current dateCount.
                            teamAcmBeanList = bean.getBody();
                            mAdapter.setNewInstance(teamAcmBeanList);
                            mAdapter.notifyDataSetChanged();
                            chart.clear();
                            setChartData(day, 50f);
                            chart.animateX(1500);
                        }
                    }
                });

    }


    /**
     * Taps for which ToolUtils.isFastClick(200) returns true are dropped. Each span button sets
     * dateCount, requests data for that span, and marks the matching button.
     */
    @OnClick({R.id.top_btn_1_tv, R.id.top_btn_2_tv, R.id.top_btn_3_tv,
            R.id.top_btn_4_tv, R.id.lianjie_hint_layout})
    public void onViewClicked(View view) {
        if (ToolUtils.isFastClick(200)) {
            return;
        }
        switch (view.getId()) {
            case R.id.lianjie_hint_layout:
                // Opens ShouhuanSearchFragment with empty arguments through the activity.
                mFragmentActivity.addFullContentAdd(ShouhuanSearchFragment.newInstance("", ""));
                break;
            case R.id.top_btn_1_tv:
                dateCount = 7;
                getHealthInfo(dateCount);
                selectStatus(dateCount);
                break;
            case R.id.top_btn_2_tv:
                dateCount = 30;
                getHealthInfo(dateCount);
                selectStatus(dateCount);
                break;
            case R.id.top_btn_3_tv:
                dateCount = 90;
                getHealthInfo(dateCount);
                selectStatus(dateCount);
                break;
            case R.id.top_btn_4_tv:
                dateCount = 180;
                getHealthInfo(dateCount);
                selectStatus(dateCount);
                break;
        }
    }

    /**
     * Marks exactly one button for 7, 30, 90 or 180; any other value leaves none marked.
     */
    private void selectStatus(int what) {
        topBtn1Tv.setSelected(what == 7);
        topBtn2Tv.setSelected(what == 30);
        topBtn3Tv.setSelected(what == 90);
        topBtn4Tv.setSelected(what == 180);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        chart.centerViewToAnimated(e.getX(), e.getY(), chart.getData().getDataSetByIndex(h.getDataSetIndex())
                .getAxisDependency(), 500);
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onBackKeyPressed(String what) {
        lianjieHintLayout.setVisibility(mFragmentActivity.isBand ? View.GONE : View.VISIBLE);
        mFragmentActivity.setIOnBackPressedListener(null);
        mFragmentActivity.onBackPressed();
    }
}
