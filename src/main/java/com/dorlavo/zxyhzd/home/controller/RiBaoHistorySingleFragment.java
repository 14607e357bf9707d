/*
 * Shows one saved health daily report from the server, read-only, for a chosen day. onCreate reads
 * the arguments and creates the image map and list, then initData picks the day (the passed
 * string, or today when none is given) and calls getHealthDayHistory. That method posts the
 * request off the main thread; on a non-empty reply it stores the body in mBodyBean and calls
 * refreshData. refreshData fills the measurement and description fields, resets seven checkbox and
 * image slots, marks the slots named by the risk list and records their file paths in imgMap.
 * onViewClicked later reads imgMap to open the tapped image in a browser, and showDatePickerDialog
 * re-runs the same query for a picked day.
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
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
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

/**
 * 用于显示日报历史的fragment
 */

@BindLayout(R.layout.ribao_history_single_fragment_layout)
public class RiBaoHistorySingleFragment extends BaseEasyFragment {
    
    private static final String TAG = "RiBaoHistorySingleFragment";
    /**
     * Bundle key for the report day; onCreate copies it into mParam1 and initData queries that day
     * when it is non-empty.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle key for the second newInstance argument, copied into mParam2 in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";
    
    //日报创建日期
    @BindView(R.id.ribao_date_tv)
    TextView ribaoDateTv;
    //上报日期
    @BindView(R.id.shangbao_date_tv)
    TextView shangbaoDateTv;
    //评估结果
    @BindView(R.id.pinggu_result_tv)
    TextView pingguResultTv;
    //头部View
    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    //体重
    @BindView(R.id.et_111)
    EditText et111;
    //心率
    @BindView(R.id.et_222)
    EditText et222;
    //血压（高压）
    @BindView(R.id.et_333)
    EditText et333;
    //血压（低压）
    @BindView(R.id.et_444)
    EditText et444;
    //体温
    @BindView(R.id.et_555)
    EditText et555;
    //步数
    @BindView(R.id.et_666)
    EditText et666;
    //风险类型101的描述
    @BindView(R.id.et_777)
    EditText et777;
    //风险类型102的描述
    @BindView(R.id.et_888)
    EditText et888;
    //风险类型999的描述
    @BindView(R.id.et_999)
    EditText et999;
    
    /**
     * Slots 1 to 7 each pair a checkbox with an image view: refreshData checks slot n and loads
     * its image when a risk entry of type n arrives, and the binding sends clicks on every image
     * view to onViewClicked.
     */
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
    
    //获取当前的日期
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Body of the last non-empty reply; refreshData reads only this field, so it must be set
     * before refreshData runs.
     */
    private RiBaoHistoryBean.BodyBean mBodyBean;
    /**
     * Slot number 1 to 7 mapped to the bare file path of that slot's image, rebuilt on each
     * refresh; onViewClicked looks clicks up here, so a slot with no entry opens nothing.
     */
    private Map<Integer, String> imgMap;
    private int indexImg;
    
    /**
     * One list reused for every click; it is cleared first so it holds only the tapped image.
     */
    private ArrayList<String> stringList;
    
    
    /**
     * Puts both strings into the arguments Bundle rather than fields, so onCreate can read them
     * back after the fragment is recreated.
     */
    public static RiBaoHistorySingleFragment newInstance(String param1, String param2) {
        RiBaoHistorySingleFragment fragment = new RiBaoHistorySingleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    
    private String mParam1;
    private String mParam2;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance; both params then stay
        // null and initData falls back to today.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created here so they exist before the first reply reaches refreshData or the first image
        // click reaches onViewClicked.
        imgMap = new HashMap<>();
        stringList = new ArrayList<>();
    }
    
    @Override
    protected void initView(View contentV) {
        super.initView(contentV);
        headerView.setTitle("健康日报");
        // Only the back icon is handled; clicks on any other header view do nothing.
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                if (v.getId() == R.id.title_bar_back_iv) {
                    mFragmentActivity.onBackPressed();
                }
            }
        });
    }
    
    /**
     * 显示DatePickerDialog，选择日期后查询该日期的日报
     * @param activity
     * @param themeResId
     * @param calendar 初始显示的日期
     */
    public void showDatePickerDialog(Activity activity, int themeResId, final Calendar calendar) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            // 绑定监听器(How the parent is notified that the date is set.)
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added, and no part is zero-padded:
                // year Y, month index 2 and day 5 give the string Y-3-5, which goes to the server
                // as is.
                getHealthDayHistory(year + "-" + (month + 1) + "-" + dayOfMonth);
                
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        
    }
    
    
    @Override
    protected void initData() {
        super.initData();
        
        //初始化时默认按照当前的日期信息进行查询,如果按照日期进入，则按照指定日期进行查询
        String creatDay = TextUtils.isEmpty(mParam1) ? DateUtil.getCurrentDateYMD2() : mParam1;
        // TextUtils.isEmpty covers both null and empty, so either case queries today's date from
        // DateUtil; otherwise the passed string is sent unchanged.
        getHealthDayHistory(creatDay);
    }
    
    @Override
    public void uiFinish(NetMessageInfo ret) {
        super.uiFinish(ret);
    }
    
    /**
     * 获取历史的日报记录
     * @param creatDay  创建日期
     */
    private void getHealthDayHistory(final String creatDay) {
        RiBaoHisReqBean reqBean = new RiBaoHisReqBean();
        // The request holds the logged-in user's id from the hosting activity plus the day string;
        // chainUserInfoBean and its body must already be non-null here.
        reqBean.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        reqBean.setCreateTime(creatDay);
        
        // The JSON body is sent on an IO thread and the reply is delivered on the main thread,
        // which refreshData needs because it writes to views.
        InitRetrafit.getNet().getHealthDayHistory(HttpUtils.getRequestBody(JsonAndObject.toJson(reqBean)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<RiBaoHistoryBean>(this) {
                    @Override
                    public void end(RiBaoHistoryBean riBaoHistoryBean) {
                        // The base observer's end runs first; after it a null reply does nothing,
                        // and a reply with no body shows a toast naming the requested day and
                        // leaves the screen showing what it had.
                        super.end(riBaoHistoryBean);
                        if (riBaoHistoryBean == null) return;
                        if (riBaoHistoryBean.getBody() != null) {
                            mBodyBean = riBaoHistoryBean.getBody();
                            refreshData();
                        } else {
                            showToast("未查询到" + creatDay + "日报");
                        }
                    }
                });
        
    }
    
    /**
     * 刷新数据
     */
    private void refreshData() {
        //日期的转换
        ribaoDateTv.setText(DateUtil.getFormatTime(DateUtil.getDate(mBodyBean.getCreateTime()
                , "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
        
        // The upload label shows the raw createTime string, while the line above parses that same
        // value with pattern yyyy-MM-dd HH:mm:ss and keeps only its yyyy-MM-dd part.
        shangbaoDateTv.setText(mBodyBean.getCreateTime());
        // Each measurement is written only when present, so an absent value leaves the text the
        // field already had.
        if (!TextUtils.isEmpty(mBodyBean.getWeight()))
            et111.setText(mBodyBean.getWeight());
        if (mBodyBean.getHeartRate() != null)
            et222.setText(String.valueOf(mBodyBean.getHeartRate()));
        if (mBodyBean.getSystolicPressure() != null)
            et333.setText(String.valueOf(mBodyBean.getSystolicPressure()));
        if (mBodyBean.getDiastolicPressure() != null)
            et444.setText(String.valueOf(mBodyBean.getDiastolicPressure()));
        if (!TextUtils.isEmpty(mBodyBean.getTemperature()))
            et555.setText(mBodyBean.getTemperature());
        if (mBodyBean.getStepNumber() != null)
            et666.setText(String.valueOf(mBodyBean.getStepNumber()));
        // All seven image slots, their checks and their map entries are reset before the risk list
        // is applied, so slot state from an earlier day does not carry into this report.
        imgMap.clear();
        check1.setChecked(false);
        check2.setChecked(false);
        check3.setChecked(false);
        check4.setChecked(false);
        check5.setChecked(false);
        check6.setChecked(false);
        check7.setChecked(false);
        iv1.setImageResource(R.mipmap.img_placeholder_s);
        iv2.setImageResource(R.mipmap.img_placeholder_s);
        iv3.setImageResource(R.mipmap.img_placeholder_s);
        iv4.setImageResource(R.mipmap.img_placeholder_s);
        iv5.setImageResource(R.mipmap.img_placeholder_s);
        iv6.setImageResource(R.mipmap.img_placeholder_s);
        iv7.setImageResource(R.mipmap.img_placeholder_s);
        // A null or empty risk list leaves all seven slots unchecked and showing placeholders.
        if (mBodyBean.getPiccRiskInfos() != null && !mBodyBean.getPiccRiskInfos().isEmpty()) {
            
            for (RiBaoHistoryBean.BodyBean.PiccRiskInfosBean piccRiskInfosBean : mBodyBean.getPiccRiskInfos()) {
                
                // Types 101, 102 and 999 fill the three description fields, types 1 to 7 select an
                // image slot, and any other type is skipped. If one type appears twice, the later
                // entry overwrites the earlier text, image and map entry.
                switch (piccRiskInfosBean.getRiskType()) {
                    case 101:
                        et777.setText(piccRiskInfosBean.getDescription());
                        break;
                    case 102:
                        et888.setText(piccRiskInfosBean.getDescription());
                        break;
                    case 999:
                        et999.setText(piccRiskInfosBean.getDescription());
                        break;
                    case 1:
                        check1.setChecked(true);
                        // A checked slot with an empty file path keeps its placeholder and gets no
                        // map entry, so tapping its image opens nothing.
                        if (!TextUtils.isEmpty(piccRiskInfosBean.getFilePath())) {
                            // The thumbnail loads from the fixed file-server prefix joined to the
                            // path, while imgMap keeps only the bare path.
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + piccRiskInfosBean.getFilePath(), iv1, R.mipmap.img_placeholder_s);
                            imgMap.put(1, piccRiskInfosBean.getFilePath());
                        }
                        
                        break;
                    case 2:
                        check2.setChecked(true);
                        if (!TextUtils.isEmpty(piccRiskInfosBean.getFilePath())) {
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + piccRiskInfosBean.getFilePath(), iv2, R.mipmap.img_placeholder_s);
                            imgMap.put(2, piccRiskInfosBean.getFilePath());
                        }
                        
                        break;
                    case 3:
                        check3.setChecked(true);
                        if (!TextUtils.isEmpty(piccRiskInfosBean.getFilePath())) {
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + piccRiskInfosBean.getFilePath(), iv3, R.mipmap.img_placeholder_s);
                            imgMap.put(3, piccRiskInfosBean.getFilePath());
                        }
                        
                        break;
                    case 4:
                        check4.setChecked(true);
                        if (!TextUtils.isEmpty(piccRiskInfosBean.getFilePath())) {
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + piccRiskInfosBean.getFilePath(), iv4, R.mipmap.img_placeholder_s);
                            imgMap.put(4, piccRiskInfosBean.getFilePath());
                        }
                        
                        break;
                    case 5:
                        check5.setChecked(true);
                        if (!TextUtils.isEmpty(piccRiskInfosBean.getFilePath())) {
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + piccRiskInfosBean.getFilePath(), iv5, R.mipmap.img_placeholder_s);
                            imgMap.put(5, piccRiskInfosBean.getFilePath());
                        }
                        
                        break;
                    case 6:
                        check6.setChecked(true);
                        if (!TextUtils.isEmpty(piccRiskInfosBean.getFilePath())) {
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + piccRiskInfosBean.getFilePath(), iv6, R.mipmap.img_placeholder_s);
                            imgMap.put(6, piccRiskInfosBean.getFilePath());
                        }
                        
                        break;
                    case 7:
                        check7.setChecked(true);
                        if (!TextUtils.isEmpty(piccRiskInfosBean.getFilePath())) {
                            ImageUtil.loadImage(mFragmentActivity, "https://files.example//file/" + piccRiskInfosBean.getFilePath(), iv7, R.mipmap.img_placeholder_s);
                            imgMap.put(7, piccRiskInfosBean.getFilePath());
                        }
                        
                        break;
                }
                
            }
            
        }
        
        
        // 评估结果（ PENDING：待评估 SUCCEED：已评估 RISK：有风险）
        // 根据不同的评估结果来显示不同的提示
        if ("PENDING".equals(mBodyBean.getAssessResult())) {
            //待评估
            pingguResultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hint_yellow, 0);
            // The icon set on the line above goes in the right-hand slot (arguments are left, top,
            // right, bottom). An assessResult other than the three checked values, null included,
            // changes neither label nor icon.
            pingguResultTv.setText("待评估");
        } else if ("SUCCEED".equals(mBodyBean.getAssessResult())) {
            //已评估
            pingguResultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_succeed_green, 0);
            pingguResultTv.setText("已评估");
            
        } else if ("RISK".equals(mBodyBean.getAssessResult())) {
            //有风险
            pingguResultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hint, 0);
            pingguResultTv.setText("有风险");
        }
        
        
    }
    
    /**
     * The seven ids map one to one onto imgMap keys 1 to 7.
     */
    @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7})
    public void onViewClicked(View view) {
        stringList.clear();
        // imgMap.get returns null for a slot without a loaded image, and TextUtils.isEmpty treats
        // null like an empty string, so such a click does nothing.
        String imgUrl = "";
        switch (view.getId()) {
            case R.id.iv_1:
                imgUrl = imgMap.get(1);
                break;
            case R.id.iv_2:
                imgUrl = imgMap.get(2);
                break;
            case R.id.iv_3:
                imgUrl = imgMap.get(3);
                break;
            case R.id.iv_4:
                imgUrl = imgMap.get(4);
                break;
            case R.id.iv_5:
                imgUrl = imgMap.get(5);
                break;
            case R.id.iv_6:
                imgUrl = imgMap.get(6);
                break;
            case R.id.iv_7:
                imgUrl = imgMap.get(7);
                break;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            stringList.add(imgUrl);
            // The browser gets a one-element list and start index 0, holding the bare stored path
            // rather than the prefixed URL the thumbnail used.
            mFragmentActivity.addFullContentAdd(ImageBrowseFragment.newInstance(0, stringList));
        }
        
    }
    
}
