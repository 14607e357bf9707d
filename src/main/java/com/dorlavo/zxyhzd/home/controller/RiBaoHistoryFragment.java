/*
 * Shows one saved daily report for the current user, read-only, for the date passed in or for
 * today by default. After the view is set up, initData asks the server for that date's report
 * through getHealthDayHistory. The answer arrives on the main thread, is kept in mBodyBean, and is
 * written into the form by refreshData, which first resets every field. refreshData also fills
 * imgMap with the file path of each numbered risk image, and onViewClicked later reads that map to
 * open the tapped image full screen. A date picked in showDatePickerDialog goes through the same
 * request and refresh path.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.bingli.controller.ImageBrowseFragment;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.DateUtil;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;
import com.dorlavo.zxyhzd.common.widget.RoundRectangleImageView;
import com.dorlavo.zxyhzd.home.model.RiBaoHisReqBean;
import com.dorlavo.zxyhzd.home.model.RiBaoHistoryBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@BindLayout(value = R.layout.ribao_history_fragment_layout, showStartBar = false)
public class RiBaoHistoryFragment extends BaseEasyFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "RiBaoHistoryFragment";
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private String mParam1;//日期
    private String mParam2;//状态

    /**
     * 出险信息面板
     */
    @BindView(R.id.ll_picc_info)
    LinearLayout mPiccInfoLayout;
    @BindView(R.id.et_1)
    EditText et111;
    @BindView(R.id.et_2)
    EditText et222;
    @BindView(R.id.et_3)
    EditText et333;
    @BindView(R.id.et_4)
    EditText et444;
    @BindView(R.id.et_5)
    EditText et555;
    @BindView(R.id.et_6)
    EditText et666;
    @BindView(R.id.et_7)
    EditText et777;
    @BindView(R.id.et_8)
    EditText et888;
    @BindView(R.id.check_1)
    CheckBox check1;
    @BindView(R.id.iv_1)
    RoundRectangleImageView iv1;
    @BindView(R.id.check_2)
    CheckBox check2;
    @BindView(R.id.iv_2)
    RoundRectangleImageView iv2;
    @BindView(R.id.check_3)
    CheckBox check3;
    @BindView(R.id.iv_3)
    RoundRectangleImageView iv3;
    @BindView(R.id.check_4)
    CheckBox check4;
    @BindView(R.id.iv_4)
    RoundRectangleImageView iv4;
    @BindView(R.id.check_5)
    CheckBox check5;
    @BindView(R.id.iv_5)
    RoundRectangleImageView iv5;
    @BindView(R.id.check_6)
    CheckBox check6;
    @BindView(R.id.iv_6)
    RoundRectangleImageView iv6;
    @BindView(R.id.check_7)
    CheckBox check7;
    @BindView(R.id.iv_7)
    RoundRectangleImageView iv7;
    @BindView(R.id.et_9)
    EditText et999;
    @BindView(R.id.shangbao_date_tv)
    TextView shangbaoDateTv;
    @BindView(R.id.pinggu_result_tv)
    TextView pingguResultTv;
    @BindView(R.id.ribao_date_tv)
    TextView ribaoDateTv;
    @BindView(R.id.ribao_hint_tv)
    TextView ribaoHintTv;

    /**
     * Last report body received. refreshData reads only this field, so it must be set before
     * refreshData runs.
     */
    private RiBaoHistoryBean.BodyBean mBodyBean;
    /**
     * Maps risk types 1 to 7 to the file path of their image in the report on screen. It is
     * cleared on every refresh, so a slot filled for an earlier date cannot be opened after the
     * date changes.
     */
    private Map<Integer, String> imgMap;
    /**
     * Reused list handed to the image browser. It is cleared before each tap, so it holds at most
     * one path.
     */
    private ArrayList<String> stringList;

    public RiBaoHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RiBaoHistoryFragment.
     */
    public static RiBaoHistoryFragment newInstance(String param1, String param2) {
        // The values are stored in the arguments bundle so onCreate reads them again, including
        // when the system recreates the fragment.
        RiBaoHistoryFragment fragment = new RiBaoHistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null. initData then falls back to the current date,
        // and the hint stays visible.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Both collections are created here, before any view callback runs, so refreshData and
        // onViewClicked can use them without null checks.
        imgMap = new HashMap<>();
        stringList = new ArrayList<>();
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // Only the exact value "end" hides the hint. Null or any other value leaves it shown.
        if ("end".equals(mParam2)) {
            ribaoHintTv.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a date picker that starts on the given calendar's day. Choosing a date requests the
     * report for that date.
     */
    public void showDatePickerDialog(Activity activity, int themeResId, final Calendar calendar) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            // 绑定监听器(How the parent is notified that the date is set.)
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, so it is raised by one. The parts are joined
                // with '-' and not padded, e.g. month index 2 and day 5 give year-3-5.
                getHealthDayHistory(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }
                // 设置初始日期
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    protected void initData() {
        super.initData();
        // A null or empty date argument falls back to DateUtil's current-date string.
        String dateStr = TextUtils.isEmpty(mParam1) ? DateUtil.getCurrentDateYMD2() : mParam1;
        getHealthDayHistory(dateStr);
    }

    @Override
    public void uiFinish(NetMessageInfo message) {
        super.uiFinish(message);
    }

    private void getHealthDayHistory(final String createTime) {
        RiBaoHisReqBean reqBean = new RiBaoHisReqBean();
        // The report is looked up by the signed-in user's id. This assumes the host activity's
        // user info and its body are already loaded.
        reqBean.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        reqBean.setCreateTime(createTime);
        // The JSON body is built from reqBean. The call runs on the IO scheduler and its result is
        // delivered on the main thread, so end can update views directly.
        InitRetrafit.getNet().getHealthDayHistory(HttpUtils.getRequestBody(JsonAndObject.toJson(reqBean))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<RiBaoHistoryBean>(this) {
                    @Override
                    public void end(RiBaoHistoryBean message) {
                        super.end(message);
                        // A null response does nothing. A response without a body keeps the
                        // previous report on screen and shows a toast naming the requested date.
                        if (message == null) return;
                        if (message.getBody() != null) {
                            mBodyBean = message.getBody();
                            refreshData();
                        } else {
                            showToast("未查询到" + createTime + "日报");
                        }
                    }
                });
    }


    /**
     * Display info
     */
    private void refreshData() {
        // The risk panel is shown only when the report says it carries this information.
        mPiccInfoLayout.setVisibility(mBodyBean.isPiccInfo() ? View.VISIBLE : View.GONE);
        // createTime is parsed with a time part and reformatted to the day only, e.g. a value
        // ending in 08:30:00 shows just its yyyy-MM-dd part, while the next line shows the full
        // string.
        ribaoDateTv.setText(DateUtil.getFormatTime(DateUtil.getDate(mBodyBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
        shangbaoDateTv.setText(mBodyBean.getCreateTime());
        // Every input and checkbox is reset first, so values from a previously shown date do not
        // remain when the new report leaves them out.
        et111.setText("");
        et222.setText("");
        et333.setText("");
        et444.setText("");
        et555.setText("");
        et666.setText("");
        et777.setText("");
        et888.setText("");
        et999.setText("");
        check1.setChecked(false);
        check2.setChecked(false);
        check3.setChecked(false);
        check4.setChecked(false);
        check5.setChecked(false);
        check6.setChecked(false);
        check7.setChecked(false);
        imgMap.clear();
        // Each field is written only when the server value is present. A null number or an empty
        // string leaves that EditText empty.
        if (!TextUtils.isEmpty(mBodyBean.getWeight())) {
            et111.setText(mBodyBean.getWeight());
        }
        if (mBodyBean.getHeartRate() != null) {
            et222.setText(String.valueOf(mBodyBean.getHeartRate()));
        }
        if (mBodyBean.getSystolicPressure() != null) {
            et333.setText(String.valueOf(mBodyBean.getSystolicPressure()));
        }
        if (mBodyBean.getDiastolicPressure() != null) {
            et444.setText(String.valueOf(mBodyBean.getDiastolicPressure()));
        }
        if (!TextUtils.isEmpty(mBodyBean.getTemperature())) {
            et555.setText(mBodyBean.getTemperature());
        }
        if (mBodyBean.getStepNumber() != null) {
            et666.setText(String.valueOf(mBodyBean.getStepNumber()));
        }
        // Each risk entry is routed by riskType. Types 1 to 7 tick the matching checkbox and, when
        // a file path is present, load its image and remember the path. Types 101, 102 and 999 put
        // the entry's description into their text fields. Any other type is ignored, and a later
        // entry of the same type overwrites an earlier one.
        if (mBodyBean.getPiccRiskInfos() != null && !mBodyBean.getPiccRiskInfos().isEmpty()) {
            for (RiBaoHistoryBean.BodyBean.PiccRiskInfosBean bean : mBodyBean.getPiccRiskInfos()) {
                switch (bean.getRiskType()) {
                    case 1:
                        check1.setChecked(true);
                        if (!TextUtils.isEmpty(bean.getFilePath())) {
                            // The image address is the fixed file prefix plus the server path,
                            // with a small placeholder shown while loading. imgMap keeps only the
                            // bare path.
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + bean.getFilePath(), iv1, R.mipmap.img_placeholder_s);
                            imgMap.put(1, bean.getFilePath());
                        }
                        break;
                    case 2:
                        check2.setChecked(true);
                        if (!TextUtils.isEmpty(bean.getFilePath())) {
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + bean.getFilePath(), iv2, R.mipmap.img_placeholder_s);
                            imgMap.put(2, bean.getFilePath());
                        }
                        break;
                    case 3:
                        check3.setChecked(true);
                        if (!TextUtils.isEmpty(bean.getFilePath())) {
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + bean.getFilePath(), iv3, R.mipmap.img_placeholder_s);
                            imgMap.put(3, bean.getFilePath());
                        }
                        break;
                    case 4:
                        check4.setChecked(true);
                        if (!TextUtils.isEmpty(bean.getFilePath())) {
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + bean.getFilePath(), iv4, R.mipmap.img_placeholder_s);
                            imgMap.put(4, bean.getFilePath());
                        }
                        break;
                    case 5:
                        check5.setChecked(true);
                        if (!TextUtils.isEmpty(bean.getFilePath())) {
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + bean.getFilePath(), iv5, R.mipmap.img_placeholder_s);
                            imgMap.put(5, bean.getFilePath());
                        }
                        break;
                    case 6:
                        check6.setChecked(true);
                        if (!TextUtils.isEmpty(bean.getFilePath())) {
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + bean.getFilePath(), iv6, R.mipmap.img_placeholder_s);
                            imgMap.put(6, bean.getFilePath());
                        }
                        break;
                    case 7:
                        check7.setChecked(true);
                        if (!TextUtils.isEmpty(bean.getFilePath())) {
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + bean.getFilePath(), iv7, R.mipmap.img_placeholder_s);
                            imgMap.put(7, bean.getFilePath());
                        }
                        break;
                    case 101:
                        // The description is set as given, without the empty check used for the
                        // measurement fields.
                        et777.setText(bean.getDescription());
                        break;
                    case 102:
                        et888.setText(bean.getDescription());
                        break;
                    case 999:
                        et999.setText(bean.getDescription());
                        break;
                }
            }
        }
        // The assessment status picks the right-hand icon and the label. A status other than
        // PENDING, SUCCEED or RISK leaves the text view as it was.
        if (TextUtils.equals("PENDING", mBodyBean.getAssessResult())) {//待评估
            pingguResultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hint_yellow, 0);
            pingguResultTv.setText("待评估");
        } else if (TextUtils.equals("SUCCEED", mBodyBean.getAssessResult())) {//已评估
            pingguResultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_succeed_green, 0);
            pingguResultTv.setText("已评估");
        } else if (TextUtils.equals("RISK", mBodyBean.getAssessResult())) {//有风险
            pingguResultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hint, 0);
            pingguResultTv.setText("有风险");
        }
    }

    private int indexImg;

    /**
     * Handles taps on the seven risk images, each mapped to the same-numbered slot in imgMap.
     */
    @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7})
    public void onViewClicked(View view) {
        // Clearing first means the browser never receives a path left over from an earlier tap.
        stringList.clear();
        String url = "";
        switch (view.getId()) {
            case R.id.iv_1:
                // imgMap.get returns null when this slot has no image in the current report, and
                // the empty check below treats that like an empty path.
                url = imgMap.get(1);
                break;
            case R.id.iv_2:
                url = imgMap.get(2);
                break;
            case R.id.iv_3:
                url = imgMap.get(3);
                break;
            case R.id.iv_4:
                url = imgMap.get(4);
                break;
            case R.id.iv_5:
                url = imgMap.get(5);
                break;
            case R.id.iv_6:
                url = imgMap.get(6);
                break;
            case R.id.iv_7:
                url = imgMap.get(7);
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            stringList.add(url);
            // Opens the browser full screen with a one-item list starting at index 0. The entry is
            // the bare file path stored in imgMap.
            mFragmentActivity.addFullContentAdd(ImageBrowseFragment.newInstance(0, stringList));
        }
    }
}
