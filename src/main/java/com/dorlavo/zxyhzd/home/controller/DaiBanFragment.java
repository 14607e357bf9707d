/*
 * Shows the signed-in user's to-do list and lets the user add, edit, delete and mark items,
 * mirroring marked items into the device calendar. initView builds the list and its click
 * handlers; initData loads the list through listPage. Each network call ends by calling listPage
 * again, and a "refreshDBList" EventBus message does the same. teamAcmBeanList is the list both
 * the adapter and the click handlers index by position, so it is replaced on every reload.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.JSONBeanUtil;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.DateUtil;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.ToastUtil;
import com.dorlavo.zxyhzd.common.utils.YNViewUtilsKt;
import com.dorlavo.zxyhzd.common.utils.calendar.CalendarReminderUtils;
import com.dorlavo.zxyhzd.common.utils.calendar.ReuseTextUtils;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.common.widget.RoundRectangleTextView;
import com.dorlavo.zxyhzd.common.widget.SlideRecyclerView;
import com.dorlavo.zxyhzd.home.model.DaiBanBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @Description:待办界面
 */
@BindLayout(R.layout.daiban_fragment_layout)
public class DaiBanFragment extends BaseEasyFragment {
    /**
     * Bundle keys for the two string arguments stored by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "DaiBanFragment";
    @BindView(R.id.headerView)
    CustomHeaderView headerView;
    @BindView(R.id.bingli_list_rv)
    SlideRecyclerView bingliListRv;
    @BindView(R.id.daiban_empty_layout)
    LinearLayout daibanEmptyLayout;


    private String mParam1;
    private String mParam2;
    /**
     * Each reload replaces this reference and hands the same list to the adapter, so adapter
     * positions stay valid indexes into it.
     */
    private List<DaiBanBean.BodyBean> teamAcmBeanList;
    private BaseQuickAdapter mAdapter;
    private int pageIndex;

    public DaiBanFragment() {

    }

    public static DaiBanFragment newInstance(String param1, String param2) {
        DaiBanFragment fragment = new DaiBanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the no-arg constructor rather than
        // newInstance, so the two params stay null then.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        teamAcmBeanList = new ArrayList<>();
        pageIndex = 1;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Paired with the unregister in onDestroy; onMessageEvent gets no events before this runs.
        EventBus.getDefault().register(this);
        headerView.setTitle("待办事项");
        this.headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                // Only the back icon is handled; other header clicks are ignored.
                if (v.getId() == R.id.title_bar_back_iv){
                    mFragmentActivity.onBackPressed();
                }
            }
        });
        bingliListRv.setLayoutManager(new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false));
        bingliListRv.setItemAnimator(new DefaultItemAnimator());
        bingliListRv.setHasFixedSize(true);
        bingliListRv.setNestedScrollingEnabled(false);
        (mAdapter = new BaseQuickAdapter<DaiBanBean.BodyBean, BaseViewHolder>(R.layout.daiban_list_item_layout, teamAcmBeanList) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, @Nullable DaiBanBean.BodyBean item) {
                // Reparses the full timestamp and keeps only hour and minute, so a backlog time
                // ending in 14:05:00 shows "14:05".
                helper.setText(R.id.set_time_tv, DateUtil.getFormatTime(DateUtil.getDate(item.getBacklogTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
                RoundRectangleTextView tvUpcoming=helper.getView(R.id.tv_upcoming);
                // "OFF" gets the 待办 label and the first color; any other status gets 已办 and the
                // grey color.
                if (item.getDisStatus().equalsIgnoreCase("OFF")){
                    tvUpcoming.setText("待办");
                    tvUpcoming.setBackgroundColor(getContext().getResources().getColor(R.color.design_default_color_secondary));
                }else {
                    tvUpcoming.setText("已办");
                    tvUpcoming.setBackgroundColor(getContext().getResources().getColor(R.color.chain_A0A0A0_color));
                }
                RelativeLayout rlLayout=helper.getView(R.id.rl_layout);
                // Rows whose isGrey is "1" draw at full opacity; any other value dims the row's
                // children to 40%.
                if (item.getIsGrey().equalsIgnoreCase("1")){
                    //可用不可用
                    YNViewUtilsKt.setChildAlpha(rlLayout,1.0F);
                }else {
                    //可用不可用
                    YNViewUtilsKt.setChildAlpha(rlLayout,0.4F);
                }
                helper.setText(R.id.daiban_content_tv, item.getReuseText() + " | " + item.getDescription());
            }
        }).addChildClickViewIds(R.id.txt_delete,R.id.tv_upcoming);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                DaiBanBean.BodyBean infoBean = (DaiBanBean.BodyBean) adapter.getItem(position);
                if (id == R.id.tv_upcoming) {
                    // Toggling is allowed only for rows drawn at full opacity whose status is
                    // still "OFF"; other taps on the label do nothing.
                    if (infoBean.getIsGrey().equalsIgnoreCase("1")&&infoBean.getDisStatus().equalsIgnoreCase("OFF")){
                        disStatus(infoBean);
                    }
                } else if (id == R.id.txt_delete) {
                    // The progress HUD shown here is not hidden in this method; dbDelete then
                    // calls listPage to reload.
                    showProgressHUD("加载中...", TAG);
                    dbDelete(teamAcmBeanList.get(position));

                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opens the editor with the row serialized to JSON and the "bianji" mode string;
                // the add button passes two empty strings instead.
                mFragmentActivity.addFullContentAdd(AddDaiBanFragment.newInstance(JSONBeanUtil.getJsonFromObject(teamAcmBeanList.get(position)), "bianji"));
            }
        });
        bingliListRv.setAdapter(mAdapter);
    }

    /**
     * Builds a calendar reminder from the item's backlog time and reuse setting, keyed by its
     * lineNo parsed as a long.
     */
    private void saveCalendarEvent(DaiBanBean.BodyBean item) {
        //时间
        Date date = DateUtil.getDate(DateUtil.getNextDate(item.getBacklogTime(), 1), "yyyy-MM-dd HH:mm:ss");
        // A time string that getDate cannot parse returns null here and no calendar change is
        // made.
        if (date == null) return;
        long reLong = date.getTime();
        //关联键
        long calendarId;
        try {
            calendarId = Long.parseLong(item.getLineNo());
        } catch (Exception e) {
            showToast("待办ID转换失败");
            calendarId = 0;
        }
        String reStr = "";
        // For the ONE setting reStr stays empty, so the old event is removed below and no new one
        // is added.
        if (item.getReuse().equalsIgnoreCase(ReuseTextUtils.Companion.getONE())) {
            //不设置重复规则
        } else if (item.getReuse().equalsIgnoreCase(ReuseTextUtils.Companion.getDAY())) {
            reStr = "FREQ=DAILY;INTERVAL=1";
        } else if (item.getReuse().equalsIgnoreCase(ReuseTextUtils.Companion.getWORK_WEEK())) {
            // Weekly on Monday to Friday, limited to ten occurrences.
            reStr = "FREQ=WEEKLY;INTERVAL=1;COUNT=10;WKST=SU;BYDAY=MO,TU,WE,TH,FR";
        } else if (item.getReuse().equalsIgnoreCase(ReuseTextUtils.Companion.getWEEK())) {
            String time = DateUtil.getNextDate(item.getBacklogTime(), 7);
            // Weekly items start from the date given by getNextDate with 7 instead of 1, and
            // repeat on that date's weekday, three times.
            reLong = DateUtil.getDate(time, "yyyy-MM-dd HH:mm:ss").getTime();
            reStr = "FREQ=WEEKLY;INTERVAL=1;COUNT=3;WKST=SU;BYDAY=" + DateUtil.getWeek(time);
        } else if (item.getReuse().equalsIgnoreCase(ReuseTextUtils.Companion.getMONTH())) {
            String time = DateUtil.getNextMonth(item.getBacklogTime(), 1);
            reLong = DateUtil.getDate(time, "yyyy-MM-dd HH:mm:ss").getTime();
            // Monthly items start from getNextMonth's result and repeat on its day of month, three
            // times.
            reStr = "FREQ=MONTHLY;COUNT=3;BYMONTHDAY=" + DateUtil.getDay(time);
        } else if (item.getReuse().equalsIgnoreCase(ReuseTextUtils.Companion.getYEAR())) {
            String time = DateUtil.getNextYear(item.getBacklogTime(), 1);
            reLong = DateUtil.getDate(time, "yyyy-MM-dd HH:mm:ss").getTime();
            // Yearly items start from getNextYear's result and repeat once a year for five
            // occurrences.
            reStr = "FREQ=YEARLY;INTERVAL=1;COUNT=5";
        }

        // Any earlier event under the same id is removed first, so saving the same item twice
        // leaves one event.
        CalendarReminderUtils.deleteCalendarEvent(mFragmentActivity, "", "" + calendarId);
        if (!TextUtils.isEmpty(reStr)) {
            CalendarReminderUtils.addCalendarEvent(mFragmentActivity, "待办事项", calendarId, item.getDescription(), reLong, 0, reStr);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressHUD("加载中...", TAG);
        // Loads the whole list in one request; the HUD is shown first so it covers the wait.
        listPage();
    }

    /**
     * Delivered on the main thread, so the reload and adapter update run where views may be
     * touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        L.getInstance().debug("url == ", event.getTag());
        // Tags other than "refreshDBList" are only logged.
        switch (event.getTag()) {
            case "refreshDBList":
                listPage();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void dbDelete(DaiBanBean.BodyBean dbBean) {
        InitRetrafit.getNet().dbDelete(dbBean.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
            @Override
            public void end(@Nullable BaseBean bean) {
                super.end(bean);
                // Closes the swiped-open row menu before the list is rebuilt.
                bingliListRv.closeMenu();
                CalendarReminderUtils.deleteCalendarEvent(mFragmentActivity, "待办事项", dbBean.getLineNo());
                listPage();
            }
        });
    }

    private void listPage() {
        // Requests the current user's items with the "ZKB" argument.
        InitRetrafit.getNet().dbQueryList(mFragmentActivity.chainUserInfoBean.getBody().getUserId(), "ZKB").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseFragment.NetObserver<DaiBanBean>(this) {
            @Override
            public void end(@Nullable DaiBanBean bean) {
                super.end(bean);
                // A null bean or body leaves the list and empty view as they were.
                if (bean != null && bean.getBody() != null) {
                    // The empty-state layout shows only when the server returns an empty body.
                    daibanEmptyLayout.setVisibility(bean.getBody().isEmpty() ? View.VISIBLE : View.GONE);
                    teamAcmBeanList = bean.getBody();
                    // The adapter takes the new list, and the click handlers read the same one
                    // through teamAcmBeanList.
                    mAdapter.setNewInstance(teamAcmBeanList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @OnClick(R.id.daiban_add_tv)
    public void onViewClicked() {
        // Opens the editor with empty arguments, the create path, unlike the row click's edit
        // path.
        mFragmentActivity.addFullContentAdd(AddDaiBanFragment.newInstance("",""));
    }
    /**
     *  OFF 禁用 ON 启用
     * @param item
     */
    private void disStatus(DaiBanBean.BodyBean item) {
        String disStatus = "ON";
        // Sends the opposite of the item's current status: "OFF" becomes "ON", anything else
        // becomes "OFF".
        if (item.getDisStatus().equalsIgnoreCase("OFF")) {
            disStatus = "ON";
        } else {
            disStatus = "OFF";
        }
        InitRetrafit.getNet().disEnabled(item.getId(), disStatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
            @Override
            public void end(@Nullable BaseBean bean) {
                super.end(bean);
                // The item object is not changed locally, so "OFF" here means it was just switched
                // to "ON"; only then is a calendar reminder written.
                if (item.getDisStatus().equalsIgnoreCase("OFF")){
                    saveCalendarEvent(item);
                }
                ToastUtil.showShortToast("处理成功");
              // Reloads so the row shows the server's new status.
              listPage();
            }
        });
    }
}
