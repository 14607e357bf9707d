/*
 * Shows one patient's PICC catheter record for in-hospital maintenance, lets staff edit vitals,
 * discharge, catheter removal and risk flags, and submits the result. On startup initData shows a
 * progress indicator and calls searchUser; its response is stored in mBodyBean and refreshData
 * draws it into the read-only rows, a coloured assessment summary and the editable fields.
 * mBodyBean is the shared state: a submit click is ignored until it is set, and piccUpkeepFile
 * reads its file id. The risk codes piccUpkeepFile writes (1001 to 1005, 2001, 2002, 9999) are the
 * same codes refreshData switches on when laying out the summary. After a successful submit the
 * fragment posts an EventBus event and backs out of the screen.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.ceping.model.WeiHuDetailBean;
import com.dorlavo.zxyhzd.ceping.model.WeihuReqBean;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.DateUtil;
import com.dorlavo.zxyhzd.common.utils.PiccSwitchManager;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.suke.widget.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple Fragment subclass.
 * Use the {@link PiccWeihuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@BindLayout(R.layout.fragment_picc_yuannei_weihu)
public class PiccWeihuFragment extends BaseEasyFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; the value stored under ARG_PARAM1 becomes
     * mParam1, which every request in this fragment sends.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "PiccWeihuFragment";
    @BindView(R.id.headerView)
    CustomHeaderView headerView;
    @BindView(R.id.select_date_layout)
    RelativeLayout selectDateLayout;
    @BindView(R.id.waiyuan_tv)
    TextView waiyuanTv;
    @BindView(R.id.huanzhi_name_tv)
    TextView huanzhiNameTv;
    @BindView(R.id.huanzhi_address_tv)
    TextView huanzhiAddressTv;
    @BindView(R.id.huanzhi_binghao_tv)
    TextView huanzhiBinghaoTv;
    @BindView(R.id.weihu_tag_tv)
    TextView weihuTagTv;
    @BindView(R.id.chuanghao_tv)
    TextView chuanghaoTv;
    @BindView(R.id.daoguanpinpai_tv)
    TextView daoguanpinpaiTv;
    @BindView(R.id.et_time2)
    TextView etTime2;
    @BindView(R.id.baguan_sb)
    SwitchButton baguanSb;
    /**
     * et11 carries the catheter removal reason; et222 to et666 carry weight, temperature, heart
     * rate, systolic and diastolic pressure; et777, et888 and et999 carry free text that
     * piccUpkeepFile sends as risk types 2001, 2002 and 9999.
     */
    @BindView(R.id.et_11)
    EditText et11;
    @BindView(R.id.et_222)
    EditText et222;
    @BindView(R.id.et_333)
    EditText et333;
    @BindView(R.id.et_444)
    EditText et444;
    @BindView(R.id.et_555)
    EditText et555;
    @BindView(R.id.et_666)
    EditText et666;
    @BindView(R.id.et_777)
    EditText et777;
    @BindView(R.id.et_888)
    EditText et888;
    @BindView(R.id.et_999)
    EditText et999;
    @BindView(R.id.tvHospitalName)
    TextView mTvHospitalName;
    @BindView(R.id.tvDepName)
    TextView mTvDepName;
    @BindView(R.id.tvImportReason)
    TextView mTvImportReason;
    @BindView(R.id.zhirushijian_tv)
    TextView zhirushijianTv;
    @BindView(R.id.zhirushendu_tv)
    TextView zhirushenduTv;
    @BindView(R.id.chuancibuwei_tv)
    TextView chuancibuweiTv;
    @BindView(R.id.daoguanzhonglei_tv)
    TextView daoguanzhongleiTv;
    @BindView(R.id.pinggu_shangbi)
    TextView pingguShangbi;
    /**
     * The five switches from here through ganranSb map one-to-one, in declaration order, to risk
     * types 1001 to 1005 in piccUpkeepFile.
     */
    @BindView(R.id.huanfutie_sb)
    SwitchButton huanfutieSb;
    @BindView(R.id.chuxue_sb)
    SwitchButton chuxueSb;
    @BindView(R.id.jingmaiyan_sb)
    SwitchButton jingmaiyanSb;
    @BindView(R.id.zhuanjietou_sb)
    SwitchButton zhuanjietouSb;
    @BindView(R.id.ganran_sb)
    SwitchButton ganranSb;
    /**
     * Discharge switch: it controls whether the date row is visible and whether etTime2 is sent as
     * the return visit time.
     */
    @BindView(R.id.chuyuan_sb)
    SwitchButton chuyuanSb;
    /**
     * mParam1 is sent as the medical staff id on submit and as the last argument of both load
     * requests.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Set only when a load response carries a non-null body, and null before that; onViewClicked
     * relies on this to block submitting before loading has finished.
     */
    private WeiHuDetailBean.BodyBean mBodyBean;
    public PiccWeihuFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PiccWeihuFragment.
     */
    public static PiccWeihuFragment newInstance(String param1, String param2) {
        // Values go through the arguments bundle rather than fields so that onCreate can read them
        // back when the fragment is re-created.
        PiccWeihuFragment fragment = new PiccWeihuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null and are sent as such in every request.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * 日历
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        headerView.setTitle("PICC置管院内维护");
        headerView.setRightVisibility(View.VISIBLE);
        // Only the back icon id is handled; any other header click falls through the switch and
        // does nothing.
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

        // The date row is shown only while discharge is on; turning the switch off hides it but
        // leaves etTime2's text, which piccUpkeepFile then skips because it checks the switch as
        // well.
        chuyuanSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                selectDateLayout.setVisibility(isChecked?View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The progress indicator is shown before searchUser, the only load started from here.
        showProgressHUD("加载中...", TAG);
        searchUser();
    }

    /**
     * Builds the maintenance request from the current state of the views and posts it.
     * Precondition: mBodyBean is non-null, since its file id is read unguarded; onViewClicked
     * enforces this.
     */
    private void piccUpkeepFile() {
        WeihuReqBean weihuReqBean = new WeihuReqBean();
        weihuReqBean.setMedicalStaffId(mParam1);
        weihuReqBean.setPiccFileId(mBodyBean.getPiccFileId());
        // Return visit time is sent only when discharge is on and a date is filled in. A picker
        // value has no space, so " 00:00:00" is appended to it; a value loaded from the server
        // that already contains a space (a time part) is sent unchanged.
        if (chuyuanSb.isChecked() && !TextUtils.isEmpty(etTime2.getText().toString())) {
            String returnVisitTime = etTime2.getText().toString();
            weihuReqBean.setReturnVisitTime(returnVisitTime.contains(" ") ? returnVisitTime : returnVisitTime + " 00:00:00");
        }
        // The patient id comes from the host activity's chainUserInfoBean, the same id the load
        // requests use.
        weihuReqBean.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        // Empty text fields leave the matching request property unset instead of sending an empty
        // string.
        if (!TextUtils.isEmpty(et11.getText().toString())) {
            weihuReqBean.setRemoveCatheteringReason(et11.getText().toString());
        }
        if (!TextUtils.isEmpty(et222.getText().toString())) {
            weihuReqBean.setWeight(et222.getText().toString());
        }
        if (!TextUtils.isEmpty(et333.getText().toString())) {
            weihuReqBean.setTemperature(et333.getText().toString());
        }
        if (!TextUtils.isEmpty(et444.getText().toString())) {
            // The three pressure and rate fields are parsed as int; text that is not a whole
            // number, such as a decimal, throws NumberFormatException here, before any request is
            // made.
            weihuReqBean.setHeartRate(Integer.parseInt(et444.getText().toString()));
        }
        if (!TextUtils.isEmpty(et555.getText().toString())) {
            weihuReqBean.setSystolicPressure(Integer.parseInt(et555.getText().toString()));
        }
        if (!TextUtils.isEmpty(et666.getText().toString())) {
            weihuReqBean.setDiastolicPressure(Integer.parseInt(et666.getText().toString()));
        }
        // Both booleans are always sent, unlike the text fields, so an unchecked switch goes out
        // as false.
        weihuReqBean.setHospitalDischarge(chuyuanSb.isChecked());
        weihuReqBean.setRemoveCathetering(baguanSb.isChecked());
        // Entries are added in the order 1001, 1002, 1003, 2001, 1004, 1005, 2002, 9999. Switch
        // entries carry only a type, while text entries also carry the typed description. With
        // nothing set, an empty list is sent.
        List<WeihuReqBean.PiccRiskInfoReqsBean> piccRiskInfoReqsBeanList = new ArrayList<>();
        if (huanfutieSb.isChecked()) {
            WeihuReqBean.PiccRiskInfoReqsBean piccRiskInfoReqsBean = new WeihuReqBean.PiccRiskInfoReqsBean();
            piccRiskInfoReqsBean.setRiskType(1001);
            piccRiskInfoReqsBeanList.add(piccRiskInfoReqsBean);
        }
        if (chuxueSb.isChecked()) {
            WeihuReqBean.PiccRiskInfoReqsBean piccRiskInfoReqsBean = new WeihuReqBean.PiccRiskInfoReqsBean();
            piccRiskInfoReqsBean.setRiskType(1002);
            piccRiskInfoReqsBeanList.add(piccRiskInfoReqsBean);
        }
        if (jingmaiyanSb.isChecked()) {
            WeihuReqBean.PiccRiskInfoReqsBean piccRiskInfoReqsBean = new WeihuReqBean.PiccRiskInfoReqsBean();
            piccRiskInfoReqsBean.setRiskType(1003);
            piccRiskInfoReqsBeanList.add(piccRiskInfoReqsBean);
        }
        if (!TextUtils.isEmpty(et777.getText().toString())) {
            WeihuReqBean.PiccRiskInfoReqsBean piccRiskInfoReqsBean = new WeihuReqBean.PiccRiskInfoReqsBean();
            piccRiskInfoReqsBean.setRiskType(2001);
            piccRiskInfoReqsBean.setDescription(et777.getText().toString());
            piccRiskInfoReqsBeanList.add(piccRiskInfoReqsBean);
        }
        if (zhuanjietouSb.isChecked()) {
            WeihuReqBean.PiccRiskInfoReqsBean piccRiskInfoReqsBean = new WeihuReqBean.PiccRiskInfoReqsBean();
            piccRiskInfoReqsBean.setRiskType(1004);
            piccRiskInfoReqsBeanList.add(piccRiskInfoReqsBean);
        }
        if (ganranSb.isChecked()) {
            WeihuReqBean.PiccRiskInfoReqsBean piccRiskInfoReqsBean = new WeihuReqBean.PiccRiskInfoReqsBean();
            piccRiskInfoReqsBean.setRiskType(1005);
            piccRiskInfoReqsBeanList.add(piccRiskInfoReqsBean);
        }
        if (!TextUtils.isEmpty(et888.getText().toString())) {
            WeihuReqBean.PiccRiskInfoReqsBean piccRiskInfoReqsBean = new WeihuReqBean.PiccRiskInfoReqsBean();
            piccRiskInfoReqsBean.setRiskType(2002);
            piccRiskInfoReqsBean.setDescription(et888.getText().toString());
            piccRiskInfoReqsBeanList.add(piccRiskInfoReqsBean);
        }
        if (!TextUtils.isEmpty(et999.getText().toString())) {
            WeihuReqBean.PiccRiskInfoReqsBean piccRiskInfoReqsBean = new WeihuReqBean.PiccRiskInfoReqsBean();
            piccRiskInfoReqsBean.setRiskType(9999);
            piccRiskInfoReqsBean.setDescription(et999.getText().toString());
            piccRiskInfoReqsBeanList.add(piccRiskInfoReqsBean);
        }
        weihuReqBean.setPiccRiskInfoReqs(piccRiskInfoReqsBeanList);
        // The bean is serialized to JSON and wrapped as a request body; the call runs on the io
        // scheduler and its result is observed on the main thread so end can touch views.
        InitRetrafit.getNet()
                .piccUpkeepFile(HttpUtils.getRequestBody(JsonAndObject.toJson(weihuReqBean)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean data) {
                        // On success the toast is shown and the "jiandang" event is posted before
                        // the screen is popped, so subscribers get it while this fragment is still
                        // attached.
                        super.end(data);
                        showToast("维护完成");
                        EventBus.getDefault().post(new EventBusBean("jiandang"));
                        mFragmentActivity.onBackPressed();
                    }
                });
    }
    /**
     * 获取维护
     */
    private void getUpkeepPiccFileDetail() {
        // Same response handling as searchUser, but on a separate endpoint that takes the patient
        // id and mParam1.
        InitRetrafit.getNet()
                .getUpkeepPiccFileDetail(mFragmentActivity.chainUserInfoBean.getBody().getUserId(), mParam1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<WeiHuDetailBean>(this) {
                    @Override
                    public void end(WeiHuDetailBean data) {
                        super.end(data);
                        // A null response or null body leaves mBodyBean and the page untouched.
                        if (data == null) {
                            return;
                        }
                        if (data.getBody() != null) {
                            mBodyBean = data.getBody();
                            refreshData();
                        }
                    }
                });
    }

    /**
     * 获取维护人员信息
     */
    private void searchUser() {
        // The first argument is passed as an empty string, followed by the patient id and mParam1.
        InitRetrafit.getNet()
                .getInfoBySickPhone("",mFragmentActivity.chainUserInfoBean.getBody().getUserId(), mParam1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<WeiHuDetailBean>(this) {
                    @Override
                    public void end(WeiHuDetailBean data) {
                        super.end(data);
                        if (data == null) {
                            return;
                        }
                        // A returned body is assigned and the whole page is redrawn from it.
                        if (data.getBody() != null) {
                            mBodyBean = data.getBody();
                            refreshData();
                        }
                    }
                });
    }

    /**
     * 刷新页面
     */
    private void refreshData() {
        // Every view that is filled with append is cleared first (here and in the block below), so
        // a second refresh does not double its content.
        weihuTagTv.setText("");
        waiyuanTv.setText(mBodyBean.isOutside() ? "是" : "否");
        huanzhiNameTv.setText(mBodyBean.getSickPersonName());
        // Address, hospital number, bed and brand are written only when present; otherwise the
        // view keeps whatever it already showed.
        if (!TextUtils.isEmpty(mBodyBean.getHomeAddress())) {
            huanzhiAddressTv.setText(mBodyBean.getHomeAddress());
        }
        if (!TextUtils.isEmpty(mBodyBean.getHospitalSickNo())) {
            huanzhiBinghaoTv.setText(mBodyBean.getHospitalSickNo());
        }
        // Tags are joined with "、" and the trailing separator is cut off. Example: tags A and B
        // give "A、B、", and dropping the last character leaves "A、B".
        if (mBodyBean.getStatusTags() != null && !mBodyBean.getStatusTags().isEmpty()) {
            for (String statusTag : mBodyBean.getStatusTags()) {
                weihuTagTv.append(statusTag+"、");
            }

            if (!TextUtils.isEmpty(weihuTagTv.getText().toString())) {
                weihuTagTv.setText(weihuTagTv.getText().toString().substring(0, weihuTagTv.getText().toString().length() - 1));
            }
        }
        // A bed number of 12 is shown as "12床".
        if (mBodyBean.getBedNumber()!=null) {
            chuanghaoTv.setText(mBodyBean.getBedNumber()+"床");
        }
        if (!TextUtils.isEmpty(mBodyBean.getDuctBrand())) {
            daoguanpinpaiTv.setText(mBodyBean.getDuctBrand());
        }
        // The return visit time is copied into etTime2 only for a discharged record, so otherwise
        // the field keeps its earlier text.
        chuyuanSb.setChecked(mBodyBean.isHospitalDischarge());
        if (mBodyBean.isHospitalDischarge()) {
            etTime2.setText(mBodyBean.getReturnVisitTime());
        }
        baguanSb.setChecked(mBodyBean.isRemoveCathetering());
        // The removal reason is written unconditionally, overwriting whatever et11 held.
        et11.setText(mBodyBean.getRemoveCatheteringReason());
        mTvHospitalName.setText(mBodyBean.getHospitalName());
        mTvDepName.setText(mBodyBean.getDepartName());
        mTvImportReason.setText(mBodyBean.getMergingCause());
        // The placement time is parsed with the full date-time pattern and shown with the date
        // part only.
        if (!TextUtils.isEmpty(mBodyBean.getMergingTime())) {
            zhirushijianTv.setText(DateUtil.getFormatTime(DateUtil.getDate(mBodyBean.getMergingTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
        }
        if (!TextUtils.isEmpty(mBodyBean.getMergingLength())) {
            // The length is shown with the 厘米 unit appended, e.g. 40 becomes "40厘米".
            zhirushenduTv.setText(mBodyBean.getMergingLength()+"厘米");
        }
        chuancibuweiTv.setText("");
        daoguanzhongleiTv.setText("");
        pingguShangbi.setText("");
        // File details are routed by parent type: 100 feeds the puncture-site row, 200 feeds the
        // catheter-type row, and every other parent type is laid out in the assessment view by
        // subtype.
        if (mBodyBean.getPiccFileDetails() != null && !mBodyBean.getPiccFileDetails().isEmpty()) {
            pingguShangbi.setText("");
            // Labels use the grey span and values the black span. A new span with one of these two
            // colors is made for every piece.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#595757"));
            for (WeiHuDetailBean.BodyBean.PiccFileDetailsBean piccFileDetailsBean : mBodyBean.getPiccFileDetails()) {
                // Each entry is followed by two spaces so several entries share one line.
                if (piccFileDetailsBean.getParentType() == 100) {//穿刺部位
                    chuancibuweiTv.append(piccFileDetailsBean.getSubTypeDesc()+"  ");
                } else if (piccFileDetailsBean.getParentType() == 200) {//导管种类
                    daoguanzhongleiTv.append(piccFileDetailsBean.getSubTypeDesc()+"  ");
                } else {//评估
                    // Subtypes not listed below append nothing to the assessment view.
                    switch (piccFileDetailsBean.getSubType()) {
                        // Plain items: the black description plus two spaces, staying on the
                        // current line.
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            SpannableString text = new SpannableString(piccFileDetailsBean.getSubTypeDesc() + "  ");
                            text.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            pingguShangbi.append(text);
                            break;
                        // Measured items: a grey label ending in a full-width colon, then the
                        // black value with 厘米 and a line break. Example: description X with value
                        // 30 gives "X：30厘米" and ends the line.
                        case 101:
                        case 102:
                            SpannableString spannableString8 = new SpannableString(piccFileDetailsBean.getSubTypeDesc()+"：");
                            spannableString8.setSpan(new ForegroundColorSpan(colorSpan2.getForegroundColor()), 0, spannableString8.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            pingguShangbi.append(spannableString8);
                            SpannableString spannableString9 = new SpannableString(piccFileDetailsBean.getSubValue() + "厘米\n");
                            spannableString9.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, spannableString9.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            pingguShangbi.append(spannableString9);
                            break;
                        // Like the measured items but without a unit, with two spaces before the
                        // line break.
                        case 999:
                            SpannableString spannableString1 = new SpannableString(piccFileDetailsBean.getSubTypeDesc()+"：");
                            spannableString1.setSpan(new ForegroundColorSpan(colorSpan2.getForegroundColor()), 0, spannableString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            pingguShangbi.append(spannableString1);
                            SpannableString spannableString = new SpannableString(piccFileDetailsBean.getSubValue() + "  \n");
                            spannableString.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            pingguShangbi.append(spannableString);
                            break;
                        // Laid out the same way as subtypes 1 to 7.
                        case 301:
                        case 303:
                        case 307:
                        case 308:
                        case 309:
                            SpannableString text2 = new SpannableString(piccFileDetailsBean.getSubTypeDesc() + "  ");
                            text2.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            pingguShangbi.append(text2);
                            break;
                        // Laid out the same way as subtypes 101 and 102.
                        case 302:
                        case 304:
                        case 305:
                        case 306:
                            SpannableString spannableString2 = new SpannableString(piccFileDetailsBean.getSubTypeDesc()+"：");
                            spannableString2.setSpan(new ForegroundColorSpan(colorSpan2.getForegroundColor()), 0, spannableString2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            pingguShangbi.append(spannableString2);
                            SpannableString spannableString3 = new SpannableString(piccFileDetailsBean.getSubValue() + "厘米\n");
                            spannableString3.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, spannableString3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            pingguShangbi.append(spannableString3);
                            break;
                        // Starts on a fresh line unless the text already ends with one, and leaves
                        // the line open after "次", so a following 311 entry continues on the same
                        // line.
                        case 310:
                            if (!pingguShangbi.getText().toString().endsWith("\n")) {
                                pingguShangbi.append("\n");
                            }
                            SpannableString spannableString4 = new SpannableString(piccFileDetailsBean.getSubTypeDesc()+"：");
                            spannableString4.setSpan(new ForegroundColorSpan(colorSpan2.getForegroundColor()), 0, spannableString4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            pingguShangbi.append(spannableString4);
                            SpannableString spannableString5 = new SpannableString(piccFileDetailsBean.getSubValue() + "次");
                            spannableString5.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, spannableString5.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            pingguShangbi.append(spannableString5);
                            break;
                        // Has no label of its own; the "  穿刺" text and the value are added to
                        // whatever line is open, and that line is ended.
                        case 311:
                            SpannableString spannableString10 = new SpannableString("  穿刺" + piccFileDetailsBean.getSubValue() + "\n");
                            spannableString10.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, spannableString10.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            pingguShangbi.append(spannableString10);
                            break;
                    }
                }
            }
        }
        //评估上臂
        if (mBodyBean.getUpkeepInfos() != null &&!mBodyBean.getUpkeepInfos().isEmpty()) {
            // Risk infos from every upkeep entry are appended to the same assessment view after
            // the file details, with the same two colours.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#595757"));
            for (WeiHuDetailBean.BodyBean.UpkeepInfosBean upkeepInfosBean : mBodyBean.getUpkeepInfos()) {
                if (upkeepInfosBean.getPiccRiskInfos() != null && !upkeepInfosBean.getPiccRiskInfos().isEmpty()) {
                    for (WeiHuDetailBean.BodyBean.UpkeepInfosBean.PiccRiskInfosBean piccRiskInfosBean : upkeepInfosBean.getPiccRiskInfos()) {
                        // Risk types not listed below append nothing.
                        switch (piccRiskInfosBean.getRiskType()) {
                            case 1001:
                            case 1002:
                            // Types 1001 to 1003 stay on the current line, each followed by two
                            // spaces.
                            case 1003://描述后面空两格
                                SpannableString text = new SpannableString(piccRiskInfosBean.getRiskTypeDesc() + "  ");
                                text.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                pingguShangbi.append(text);
                                break;
                            case 1004://描述后面空两格
                                // 1004 starts a new line when any of these three label texts
                                // already appears anywhere in the view, including text written
                                // from the file details, so it depends on the server's
                                // descriptions containing those exact strings.
                                if (pingguShangbi.getText().toString().contains("换敷贴") ||
                                        pingguShangbi.getText().toString().contains("出血") ||
                                        pingguShangbi.getText().toString().contains("静脉炎")) {
                                    pingguShangbi.append("\n");
                                }
                                SpannableString text2 = new SpannableString(piccRiskInfosBean.getRiskTypeDesc() + "  ");
                                text2.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                pingguShangbi.append(text2);
                                break;
                            case 1005:
                                // 1005 stays on the current line when "换接头" text is already
                                // present, e.g. right after a 1004 entry with that label;
                                // otherwise it uses the same line-break rule as 1004.
                                if (pingguShangbi.getText().toString().contains("换接头")) {
                                    SpannableString text3 = new SpannableString(piccRiskInfosBean.getRiskTypeDesc() + "  ");
                                    text3.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, text3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    pingguShangbi.append(text3);
                                } else {
                                    if (pingguShangbi.getText().toString().contains("换敷贴") ||
                                            pingguShangbi.getText().toString().contains("出血") ||
                                            pingguShangbi.getText().toString().contains("静脉炎")) {
                                        pingguShangbi.append("\n");
                                    }
                                    SpannableString text4 = new SpannableString(piccRiskInfosBean.getRiskTypeDesc() + "  ");
                                    text4.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, text4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    pingguShangbi.append(text4);
                                }
                                break;
                            case 2001:
                            case 2002:
                            case 9999:
                                // Free-text risks always start a new line and show the typed
                                // description followed by 厘米.
                                pingguShangbi.append("\n");//换行
                                SpannableString spannableString6 = new SpannableString(piccRiskInfosBean.getRiskTypeDesc()+"：");
                                spannableString6.setSpan(new ForegroundColorSpan(colorSpan2.getForegroundColor()), 0, spannableString6.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                pingguShangbi.append(spannableString6);
                                SpannableString spannableString7 = new SpannableString(piccRiskInfosBean.getDescription() + "厘米");
                                spannableString7.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, spannableString7.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                pingguShangbi.append(spannableString7);
                                break;
                        }
                    }
                }
            }
        }

        // Only the first upkeep entry fills the editable fields and switches; later entries appear
        // only in the summary.
        List<WeiHuDetailBean.BodyBean.UpkeepInfosBean> upkeepInfos = mBodyBean.getUpkeepInfos();
        if (upkeepInfos != null && !upkeepInfos.isEmpty()) {
            List<WeiHuDetailBean.BodyBean.UpkeepInfosBean.PiccRiskInfosBean> filterUpkeepInfos = upkeepInfos.get(0).getPiccRiskInfos();
            WeiHuDetailBean.BodyBean.UpkeepInfosBean bean = upkeepInfos.get(0);
            if (bean != null) {
                // The numeric getters are joined with "" so that they display as text in the
                // EditTexts.
                et222.setText(bean.getWeight());
                et333.setText(bean.getTemperature());
                et444.setText(bean.getHeartRate()+"");
                et555.setText(bean.getSystolicPressure()+"");
                et666.setText(bean.getDiastolicPressure()+"");
            }
            // The first entry's risk list is handed to PiccSwitchManager together with the five
            // risk switches and the three free-text fields.
            PiccSwitchManager.INSTANCE.setPiccSwitchMaintenanceButtonStatus(
                    filterUpkeepInfos,
                    huanfutieSb,
                    chuxueSb,
                    jingmaiyanSb,
                    zhuanjietouSb,
                    ganranSb,
                    et777,
                    et888,
                    et999);
        }
    }

    /**
     * Butter Knife routes clicks on the submit view and the date row to this method.
     */
    @OnClick({R.id.pinggu_tv, R.id.select_date_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pinggu_tv:
                // A submit click is ignored until a load has set mBodyBean, and the progress
                // indicator is shown only when a request actually goes out.
                if (mBodyBean == null) {
                    break;
                }
                showProgressHUD("加载中...", TAG);
                piccUpkeepFile();
                break;
            case R.id.select_date_layout://点击选择出院时间
                // Theme 0 selects the dialog's default theme. The initial date comes from the
                // calendar field, which a pick never updates, so each opening starts on the date
                // taken when the fragment was created.
                showDatePickerDialog(mFragmentActivity, 0, calendar);
                break;
        }
    }
    /**
     * Builds and shows a date picker whose chosen date is written into etTime2 in the form
     * piccUpkeepFile completes with a time.
     */
    public void showDatePickerDialog(Activity activity, int themeResId, Calendar calendar) {
        DatePickerDialog datePickerDialog = new DatePickerDialog (activity, themeResId, new DatePickerDialog.OnDateSetListener() {

            // 绑定监听器(How the parent is notified that the date is set.)
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added and the month padded to two digits,
                // while the day is not padded. Example: monthOfYear 2 and dayOfMonth 5 give
                // "Y-03-5". The text has no space, so piccUpkeepFile appends " 00:00:00".
                etTime2.setText(year + "-"
                        + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                        + "-" + dayOfMonth);
            }
        }
                // 设置初始日期
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
