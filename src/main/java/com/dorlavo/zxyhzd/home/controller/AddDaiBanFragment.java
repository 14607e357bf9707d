/*
 * Screen for adding or editing a to-do item: the user picks a date and time, types a description
 * and chooses a repeat option, then confirms from the header. onCreate decides the mode and, when
 * editing, parses the existing item from the first argument. initView sets up the picker and
 * defaults, and initData fills the repeat labels. On confirm the chosen time is checked against
 * the moment the view was built, then dbSave or dbUpdate sends the item, writes a device calendar
 * event with a recurrence rule, goes back and posts "refreshDBList" on EventBus. The fields mDate,
 * chongfu and bodyBean carry state between these steps.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnobex.pickdatetime.DateTimePickerView;
import com.melnobex.pickdatetime.OnChangeListener;
import com.melnobex.pickdatetime.bean.DateParams;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.JSONBeanUtil;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.DateUtil;
import com.dorlavo.zxyhzd.common.utils.calendar.CalendarReminderUtils;
import com.dorlavo.zxyhzd.common.utils.calendar.ReuseTextUtils;
import com.dorlavo.zxyhzd.common.widget.ChongfuWIndow;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.home.model.AddDaiBanBean;
import com.dorlavo.zxyhzd.home.model.AddDaiBanReqBean;
import com.dorlavo.zxyhzd.home.model.DaiBanBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@BindLayout(R.layout.add_daiban_fragment_layout)
public class AddDaiBanFragment extends BaseEasyFragment implements ChongfuWIndow.RefounditemClickListener {

    /**
     * Used both as the log tag and as the key for the progress HUD shown while saving.
     */
    private static final String TAG = "AddDaiBanFragment";
    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    /**
     * Argument keys: the first carries the item as JSON when editing, the second carries the mode
     * string.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.wheelLayout)
    DateTimePickerView wheelLayout;
    @BindView(R.id.daiban_shuoming_et)
    EditText daibanShuomingEt;
    @BindView(R.id.chongfu_tv)
    TextView chongfuTv;
    @BindView(R.id.add_daiban_layout)
    LinearLayout addDaibanLayout;
    private String mParam1;
    private String mParam2;
    private ChongfuWIndow mChongfuWIndow;
    private List<String> xueList;
    /**
     * In edit mode this is parsed from the first argument; in add mode it stays null until a save
     * succeeds and is then created only to hold the returned line number.
     */
    private DaiBanBean.BodyBean bodyBean;
    /**
     * Stored repeat value, not the label shown to the user; it defaults to "ONE" in initView.
     */
    private String chongfu;
    /**
     * Null until the picker reports a change; the confirm handler fills it from the picker if the
     * user never moved it.
     */
    private Date mDate;
    /**
     * Captured once in initView and used both as the picker's start and as the lower limit on
     * confirm, so "now" means the time the view was built.
     */
    private Calendar todayCal;

    public AddDaiBanFragment() {
        // Required empty public constructor
    }

    public static AddDaiBanFragment newInstance(String param1, String param2) {
        AddDaiBanFragment fragment = new AddDaiBanFragment();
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
        // Only the "bianji" mode parses an existing item; initView still checks bodyBean for null
        // before using it.
        if ("bianji".equals(mParam2)) {
            bodyBean = JSONBeanUtil.getObjectFromJson(mParam1, DaiBanBean.BodyBean.class);
        }
        xueList = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        headerView.setTitle("待办事项");
        headerView.setRightVisibility(View.VISIBLE);
        headerView.setHomeImageView(R.mipmap.btn_complete);
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                if (view.getId() == R.id.title_bar_back_iv) {
                    mFragmentActivity.onBackPressed();
                } else if (view.getId() == R.id.title_bar_home_iv) {
                    if (mDate == null) {
                        mDate = wheelLayout.getSelectDate();
                    }
                    // The comparison uses todayCal rather than the current clock: a view built at
                    // 10:00 and confirmed at 10:05 accepts a chosen time of 10:02.
                    if (mDate.before(todayCal.getTime())) {
                        showToast("不能小于当前时间");
                    } else {
                        showProgressHUD("加载中...", TAG);
                        // The same header button saves in both modes; the mode string picks update
                        // or create.
                        if ("bianji".equals(mParam2)) {
                            dbUpdate();
                        } else {
                            dbSave();
                        }
                    }
                }
            }
        });
        wheelLayout.setOnChangeListener(new OnChangeListener() {
            @Override
            public void onChanged(Date date) {
                mDate = date;
                Log.d(TAG, "onChanged: =======" + mDate);
            }
        });
        todayCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        //设置默认结束时间为六年
        endCal.add(Calendar.YEAR, 6);

        DateParams dateParams = new DateParams();
        dateParams.types = new int[]{2, 4, 8, 16};
        if ("bianji".equals(mParam2) && bodyBean != null) {
            // Edit mode opens the picker at the saved backlog time and falls back to now if that
            // text cannot be parsed.
            dateParams.currentDate = DateUtil.getDate(bodyBean.getBacklogTime(), "yyyy-MM-dd HH:mm:ss");
            if (dateParams.currentDate == null)
                dateParams.currentDate = todayCal.getTime();
        } else {
            dateParams.currentDate = todayCal.getTime();
        }
        dateParams.startDate = startCal.getTime();
        dateParams.endDate = endCal.getTime();
        wheelLayout.show(dateParams);

        // In edit mode this default is replaced by the stored repeat value, and the label comes
        // from the item's reuse text.
        chongfu = "ONE";
        if (bodyBean != null) {
            if (!TextUtils.isEmpty(bodyBean.getDescription())) {
                daibanShuomingEt.setText(bodyBean.getDescription());
            }
            chongfuTv.setText(bodyBean.getReuseText());
            chongfu = bodyBean.getReuse();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The order of these labels is the order shown in the repeat window; itemClick receives
        // the chosen label.
        xueList.add("仅一次");
        xueList.add("每天");
        xueList.add("周一至周五");
        xueList.add("每周");
        xueList.add("每月");
        xueList.add("每年");
    }

    /**
     * Creates the item on the server; the calendar event is written only after the server returns
     * a line number, because that number becomes the event id.
     */
    private void dbSave() {
        AddDaiBanReqBean addDaiBanReqBean = new AddDaiBanReqBean();

        addDaiBanReqBean.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        addDaiBanReqBean.setDescription(daibanShuomingEt.getText().toString());
        addDaiBanReqBean.setReuse(chongfu);
        addDaiBanReqBean.setType("ZKB");
        addDaiBanReqBean.setBacklogTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mDate));
        InitRetrafit.getNet().dbSave(HttpUtils.getRequestBody(JsonAndObject.toJson(addDaiBanReqBean)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<AddDaiBanBean>(this) {
                    @Override
                    public void end(AddDaiBanBean addDaiBanBean) {
                        super.end(addDaiBanBean);
                        bodyBean = new DaiBanBean.BodyBean();
                        bodyBean.setLineNo(addDaiBanBean.getBody().getLineNo());
                        saveCalendarEvent();
                        mFragmentActivity.onBackPressed();
                        EventBus.getDefault().post(new EventBusBean("refreshDBList"));
                    }
                });
    }

    /**
     * Builds the device calendar event for the current item. Its begin time is mDate formatted to
     * seconds and parsed back, so 10:00:30.750 becomes 10:00:30.000. The event id comes from the
     * item's line number.
     */
    private void saveCalendarEvent() {
        long xueTime = 0;
        long begime = DateUtil.getDate(getDateTime(), "yyyy-MM-dd HH:mm:ss").getTime();
        try {
            // If the line number is missing or not numeric, a toast is shown and the id stays 0.
            xueTime = Long.parseLong(bodyBean.getLineNo());
        } catch (Exception e) {
            showToast("待办ID转换失败");
        }
        String rule = "";
        // A one-time item leaves the rule empty. Otherwise, the work-week rule stops after 10
        // occurrences, weekly after 3, monthly after 3 and yearly after 5. The weekly and monthly
        // rules take their weekday and day of month from the chosen time.
        if (!chongfu.equalsIgnoreCase(ReuseTextUtils.Companion.getONE())) {
            if (chongfu.equalsIgnoreCase(ReuseTextUtils.Companion.getDAY())) {
                rule = "FREQ=DAILY;INTERVAL=1";
            } else if (chongfu.equalsIgnoreCase(ReuseTextUtils.Companion.getWORK_WEEK())) {
                //每周一到周五
                rule = "FREQ=WEEKLY;INTERVAL=1;COUNT=10;WKST=SU;BYDAY=MO,TU,WE,TH,FR";
            } else if (chongfu.equalsIgnoreCase(ReuseTextUtils.Companion.getWEEK())) {
                //每周：WEEKLY
                rule = "FREQ=WEEKLY;INTERVAL=1;COUNT=3;WKST=SU;BYDAY=" + DateUtil.getWeek(getDateTime());
            } else if (chongfu.equalsIgnoreCase(ReuseTextUtils.Companion.getMONTH())) {
                //每月
                rule = "FREQ=MONTHLY;COUNT=3;BYMONTHDAY=" + DateUtil.getDay(getDateTime());
            } else if (chongfu.equalsIgnoreCase(ReuseTextUtils.Companion.getYEAR())) {
                //每年
                rule = "FREQ=YEARLY;INTERVAL=1;COUNT=5";
            }
        }
        // The delete uses the same id as the add that follows, so an edited item's earlier event
        // is targeted before the new one is written.
        CalendarReminderUtils.deleteCalendarEvent(mFragmentActivity, "", xueTime + "");
        CalendarReminderUtils.addCalendarEvent(mFragmentActivity, "待办事项", xueTime, daibanShuomingEt.getText().toString(), begime
                , 0, rule);
    }

    /**
     * The calendar event is written before the request is sent, so the device calendar changes
     * even if the server update then fails. bodyBean must already hold the edited item's id and
     * line number.
     */
    private void dbUpdate() {
        saveCalendarEvent();
        AddDaiBanReqBean addDaiBanReqBean = new AddDaiBanReqBean();

        addDaiBanReqBean.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        addDaiBanReqBean.setDescription(daibanShuomingEt.getText().toString());
        addDaiBanReqBean.setReuse(chongfu);
        addDaiBanReqBean.setId(bodyBean.getId());
        addDaiBanReqBean.setBacklogTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mDate));
        InitRetrafit.getNet().dbUpdate(HttpUtils.getRequestBody(JsonAndObject.toJson(addDaiBanReqBean)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean addDaiBanBean) {
                        super.end(addDaiBanBean);
                        mFragmentActivity.onBackPressed();
                        EventBus.getDefault().post(new EventBusBean("refreshDBList"));
                    }
                });
    }

    /**
     * A new window is built on each tap and shown at the bottom of the form; setting this fragment
     * as listener routes the choice to itemClick.
     */
    private void selectXue() {
        mChongfuWIndow = new ChongfuWIndow(mFragmentActivity, xueList);
        mChongfuWIndow.showAtLocation(addDaibanLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);
        mChongfuWIndow.setClickListener(this);
    }

    @OnClick(R.id.chongfu_layout)
    public void onViewClicked() {
        selectXue();
    }

    /**
     * Formats mDate to seconds; mDate must be non-null, which the confirm handler makes sure of
     * before saving.
     */
    public String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date time = mDate;
        String sb = dateFormat.format(time);
        return sb;
    }

    @Override
    public void itemClick(String items) {
        chongfu = items;
        // The label is converted to the stored repeat value that saveCalendarEvent and the request
        // use, while the text view keeps showing the label.
        chongfu = ReuseTextUtils.Companion.conversionReuseTextToValue(items);
        chongfuTv.setText(items);
    }
}
