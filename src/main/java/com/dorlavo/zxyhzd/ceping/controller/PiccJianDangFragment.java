/*
 * A form fragment that loads a patient record, lets the user edit it, and posts it back as a
 * JianDangReqBean. initData shows a progress HUD and calls searchUser, whose result fills the text
 * fields and switches through setArchivesData. Tapping jiandang_tv calls healthDaySave, which
 * reads every bound view at that moment and builds the request. It sends the user id from the host
 * activity and mParam1 (from the arguments) as the patient id. On success it goes back and posts
 * an EventBus event; calendar only sets the date picker's starting date.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.ceping.model.JianDangReqBean;
import com.dorlavo.zxyhzd.ceping.model.WeiHuDetailBean;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link PiccJianDangFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

@BindLayout(R.layout.fragment_picc_jiandang)
public class PiccJianDangFragment extends BaseEasyFragment {

    /**
     * Tag passed to showProgressHUD for both the initial load and the save, so both HUD calls
     * share one tag.
     */
    private static final String TAG = "PiccJianDangFragment";

    @BindView(R.id.et_qtbf_2)
    EditText etQtbf2;
    @BindView(R.id.et_c_1)
    EditText etC1;
    @BindView(R.id.et_dgwl_3)
    EditText etDgwl3;
    @BindView(R.id.et_sbbw_3)
    EditText etSbbw3;
    /**
     * Each switch below stands for one detail or risk entry in healthDaySave, added only when
     * checked; waidaiSb instead becomes the request's outside flag.
     */
    @BindView(R.id.zuoshangzhi_sb)
    SwitchButton zuoshangzhiSb;
    @BindView(R.id.youshangzhi_sb)
    SwitchButton youshangzhiSb;
    @BindView(R.id.toujingmai_sb)
    SwitchButton toujingmaiSb;
    @BindView(R.id.guiyaojingmai_sb)
    SwitchButton guiyaojingmaiSb;
    @BindView(R.id.zhouzhengzhong_sb)
    SwitchButton zhouzhengzhongSb;
    @BindView(R.id.waidai_sb)
    SwitchButton waidaiSb;
    @BindView(R.id.sanxiang_sb)
    SwitchButton sanxiangSb;
    @BindView(R.id.naigaoya_sb)
    SwitchButton naigaoyaSb;
    @BindView(R.id.anquan_sb)
    SwitchButton anquanSb;
    @BindView(R.id.mangchuan_sb)
    SwitchButton mangchuanSb;
    @BindView(R.id.chaodao_sb)
    SwitchButton chaodaoSb;
    @BindView(R.id.yexia_sb)
    SwitchButton yexiaSb;
    @BindView(R.id.suoguxia_sb)
    SwitchButton suoguxiaSb;
    @BindView(R.id.shangqiangjingmai_sb)
    SwitchButton shangqiangjingmaiSb;
    @BindView(R.id.shifoushunli_sb)
    SwitchButton shifoushunliSb;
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
     * These three text views are display-only: setArchivesData fills them, and healthDaySave never
     * reads them.
     */
    @BindView(R.id.huanzhi_name_tv)
    TextView huanzhiNameTv;
    @BindView(R.id.huanzhi_address_tv)
    TextView huanzhiAddressTv;
    @BindView(R.id.huanzhi_binghao_tv)
    TextView huanzhiBinghaoTv;
    @BindView(R.id.editDepName)
    EditText mEditDepName;
    /**
     * et222 goes out as the duct brand and et555 as the length. et666, et777, et888, et999 and
     * etC1 become detail entries 302, 304, 305, 306 and 310 with their text as the value.
     */
    @BindView(R.id.et_222)
    EditText et222;
    /**
     * A TextView rather than an EditText, because its text is set only by the date picker or by
     * loaded data; clicking it opens the picker.
     */
    @BindView(R.id.et_444)
    TextView et444;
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
    @BindView(R.id.editImportReason)
    EditText mEditReason;
    @BindView(R.id.editHospitalName)
    EditText mEditHospitalName;


    @BindView(R.id.header_view)
    CustomHeaderView headerView;

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Created once in the constructor and never updated, so the picker always opens at the date
     * this fragment was constructed, not at the last picked or loaded date.
     */
    private Calendar calendar;


    public PiccJianDangFragment() {
        calendar = Calendar.getInstance(Locale.CHINA);
    }


    /**
     * param1 is read back in onCreate and sent as the patient id on save; both values travel in
     * the arguments Bundle, which Android restores with the fragment.
     */
    public static PiccJianDangFragment newInstance(String param1, String param2) {
        PiccJianDangFragment fragment = new PiccJianDangFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and healthDaySave then sends a null patient id.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        headerView.setTitle("PICC置管建档");
        headerView.setRightVisibility(View.VISIBLE);
        // Only the back icon id is handled; clicks on any other header view, including the
        // now-visible right side, fall through the switch and do nothing.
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

    }

    @Override
    protected void initData() {
        super.initData();
        // The HUD is shown before the request starts, so it is already up when the response
        // arrives.
        showProgressHUD("加载中...", TAG);
        searchUser();
    }


    /**
     * One handler serves the save label, the date text and the date icon.
     */
    @OnClick({R.id.jiandang_tv, R.id.et_444, R.id.select_date_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jiandang_tv:
                showProgressHUD("加载中...", TAG);
                healthDaySave();
                break;
            // No break here: the case falls through to select_date_iv, so tapping the date text or
            // the icon opens the same picker.
            case R.id.et_444:

            case R.id.select_date_iv:
                showDatePickerDialog(mFragmentActivity, 0, calendar);
                break;
        }
    }

    /**
     * DatePicker reports months from 0, hence month + 1. The text has no zero padding, so month
     * index 0 and day 5 give "year-1-5". themeResId 0 leaves the dialog with the activity's
     * default theme.
     */
    public void showDatePickerDialog(Activity activity, int themeResId, Calendar calendar) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                et444.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Holds the last loaded body; it stays null until searchUser gets a non-null body, and no
     * shown code reads it back after setArchivesData.
     */
    WeiHuDetailBean.BodyBean baseBeanBody;

    /**
     * Builds the save request from the current state of every field and sends it. Nothing is
     * validated here, so a form left untouched still posts a request containing only the
     * always-present entries.
     */
    private void healthDaySave() {
        JianDangReqBean jianDangReqBean = new JianDangReqBean();
        // Uses the same host-activity user id that searchUser queries with.
        jianDangReqBean.setMedicalStaffId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        jianDangReqBean.setSickPersonId(mParam1);
        jianDangReqBean.setOutside(waidaiSb.isChecked());
        // These three fields are always set, as empty strings when blank; the optional fields
        // below are set only when non-empty, otherwise the bean keeps its default.
        jianDangReqBean.setHospitalName(mEditHospitalName.getText().toString());
        jianDangReqBean.setDepartName(mEditDepName.getText().toString());
        jianDangReqBean.setMergingCause(mEditReason.getText().toString());
        if (!TextUtils.isEmpty(et222.getText().toString())) {
            jianDangReqBean.setDuctBrand(et222.getText().toString());
        }

        if (!TextUtils.isEmpty(et444.getText().toString())) {
            // A picked date gets a fixed midnight time; a loaded time is sent as it is.
            String mergingTime = et444.getText().toString();
            jianDangReqBean.setMergingTime(mergingTime.contains(" ") ? mergingTime : mergingTime + " 00:00:00");
        }

        if (!TextUtils.isEmpty(et555.getText().toString())) {
            jianDangReqBean.setMergingLength(et555.getText().toString());
        }

        // Detail entries are grouped by parentType in hundreds, with subType as parent plus a
        // running index. For example, the five limb and vein switches give 101 to 105 under 100,
        // the next three give 201 to 203 under 200, and the remaining controls give 301 to 311
        // under 300.
        List<JianDangReqBean.PiccFileDetailBean> piccFileDetail = new ArrayList<>();
        // This first instance is added only if the first switch is checked; every later branch
        // creates its own bean before adding, so no entry in the list is shared.
        JianDangReqBean.PiccFileDetailBean detailBean = new JianDangReqBean.PiccFileDetailBean();
        if (zuoshangzhiSb.isChecked()) {
            detailBean.setSubType(101);
            detailBean.setParentType(100);
            piccFileDetail.add(detailBean);
        }
        if (youshangzhiSb.isChecked()) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(102);
            detailBean.setParentType(100);
            piccFileDetail.add(detailBean);
        }
        if (toujingmaiSb.isChecked()) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(103);
            detailBean.setParentType(100);
            piccFileDetail.add(detailBean);
        }
        if (guiyaojingmaiSb.isChecked()) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(104);
            detailBean.setParentType(100);
            piccFileDetail.add(detailBean);
        }
        if (zhouzhengzhongSb.isChecked()) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(105);
            detailBean.setParentType(100);
            piccFileDetail.add(detailBean);
        }
        if (sanxiangSb.isChecked()) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(201);
            detailBean.setParentType(200);
            piccFileDetail.add(detailBean);
        }
        if (naigaoyaSb.isChecked()) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(202);
            detailBean.setParentType(200);
            piccFileDetail.add(detailBean);
        }
        if (anquanSb.isChecked()) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(203);
            detailBean.setParentType(200);
            piccFileDetail.add(detailBean);
        }
        if (mangchuanSb.isChecked()) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(301);
            detailBean.setParentType(300);
            piccFileDetail.add(detailBean);
        }
        if (!TextUtils.isEmpty(et666.getText().toString())) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(302);
            detailBean.setParentType(300);
            detailBean.setSubValue(et666.getText().toString());
            piccFileDetail.add(detailBean);
        }
        if (chaodaoSb.isChecked()) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(303);
            detailBean.setParentType(300);
            piccFileDetail.add(detailBean);
        }
        if (!TextUtils.isEmpty(et777.getText().toString())) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(304);
            detailBean.setParentType(300);
            detailBean.setSubValue(et777.getText().toString());
            piccFileDetail.add(detailBean);
        }
        if (!TextUtils.isEmpty(et888.getText().toString())) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(305);
            detailBean.setParentType(300);
            detailBean.setSubValue(et888.getText().toString());
            piccFileDetail.add(detailBean);
        }
        if (!TextUtils.isEmpty(et999.getText().toString())) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(306);
            detailBean.setParentType(300);
            detailBean.setSubValue(et999.getText().toString());
            piccFileDetail.add(detailBean);
        }
        if (yexiaSb.isChecked()) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(307);
            detailBean.setParentType(300);
            piccFileDetail.add(detailBean);
        }
        if (suoguxiaSb.isChecked()) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(308);
            detailBean.setParentType(300);
            piccFileDetail.add(detailBean);
        }
        if (shangqiangjingmaiSb.isChecked()) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(309);
            detailBean.setParentType(300);
            piccFileDetail.add(detailBean);
        }
        if (!TextUtils.isEmpty(etC1.getText().toString())) {
            detailBean = new JianDangReqBean.PiccFileDetailBean();
            detailBean.setSubType(310);
            detailBean.setParentType(300);
            detailBean.setSubValue(etC1.getText().toString());
            piccFileDetail.add(detailBean);
        }
        // Entry 311 is added unconditionally with one of two fixed strings, chosen by
        // shifoushunliSb. So the detail list always has at least this one entry, even when every
        // other control is blank.
        detailBean = new JianDangReqBean.PiccFileDetailBean();
        detailBean.setSubType(311);
        detailBean.setSubValue(shifoushunliSb.isChecked() ? "顺利" : "不顺利");
        detailBean.setParentType(300);
        piccFileDetail.add(detailBean);
        jianDangReqBean.setPiccFileDetail(piccFileDetail);

        // Risk entries use riskType 1001 to 1005 for the five switches, and 2001, 2002 and 9999
        // for the three text fields with their text as description. This list may end up empty.
        List<JianDangReqBean.PiccRiskInfoReqsBean> piccRiskInfoReqs = new ArrayList<>();
        // Every branch below replaces this instance before adding, so the initial bean is never
        // sent.
        JianDangReqBean.PiccRiskInfoReqsBean reqsBean = new JianDangReqBean.PiccRiskInfoReqsBean();
        if (huanfutieSb.isChecked()) {
            reqsBean = new JianDangReqBean.PiccRiskInfoReqsBean();
            reqsBean.setRiskType(1001);
            piccRiskInfoReqs.add(reqsBean);
        }
        if (chuxueSb.isChecked()) {
            reqsBean = new JianDangReqBean.PiccRiskInfoReqsBean();
            reqsBean.setRiskType(1002);
            piccRiskInfoReqs.add(reqsBean);
        }
        if (jingmaiyanSb.isChecked()) {
            reqsBean = new JianDangReqBean.PiccRiskInfoReqsBean();
            reqsBean.setRiskType(1003);
            piccRiskInfoReqs.add(reqsBean);
        }
        if (zhuanjietouSb.isChecked()) {
            reqsBean = new JianDangReqBean.PiccRiskInfoReqsBean();
            reqsBean.setRiskType(1004);
            piccRiskInfoReqs.add(reqsBean);
        }
        if (ganranSb.isChecked()) {
            reqsBean = new JianDangReqBean.PiccRiskInfoReqsBean();
            reqsBean.setRiskType(1005);
            piccRiskInfoReqs.add(reqsBean);
        }
        if (!TextUtils.isEmpty(etSbbw3.getText().toString())) {
            reqsBean = new JianDangReqBean.PiccRiskInfoReqsBean();
            reqsBean.setRiskType(2001);
            reqsBean.setDescription(etSbbw3.getText().toString());
            piccRiskInfoReqs.add(reqsBean);
        }
        if (!TextUtils.isEmpty(etDgwl3.getText().toString())) {
            reqsBean = new JianDangReqBean.PiccRiskInfoReqsBean();
            reqsBean.setRiskType(2002);
            reqsBean.setDescription(etDgwl3.getText().toString());
            piccRiskInfoReqs.add(reqsBean);
        }
        if (!TextUtils.isEmpty(etQtbf2.getText().toString())) {
            reqsBean = new JianDangReqBean.PiccRiskInfoReqsBean();
            reqsBean.setRiskType(9999);
            reqsBean.setDescription(etQtbf2.getText().toString());
            piccRiskInfoReqs.add(reqsBean);
        }
        jianDangReqBean.setPiccRiskInfoReqs(piccRiskInfoReqs);

        // The bean is serialized to JSON for the body; the call runs on the io scheduler and
        // delivers on the main thread, so end() can touch views and navigate.
        InitRetrafit.getNet().piccCreateFile(HttpUtils.getRequestBody(JsonAndObject.toJson(jianDangReqBean)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean baseBeanBody) {
                        super.end(baseBeanBody);
                        showToast("建档成功");
                        mFragmentActivity.onBackPressed();
                        EventBus.getDefault().post(new EventBusBean("jiandang"));
                    }
                });
    }


    private void searchUser() {
        // Queries with the logged-in user's id from the host activity, not with mParam1.
        InitRetrafit.getNet().getSickCreateFileInfo(mFragmentActivity.chainUserInfoBean.getBody().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<WeiHuDetailBean>(this) {
                    @Override
                    public void end(WeiHuDetailBean weiHuDetailBean) {
                        super.end(weiHuDetailBean);
                        // A null result or body leaves the form as it is.
                        if (weiHuDetailBean == null || weiHuDetailBean.getBody() == null) return;
                        // Fields are filled only after a body arrives; before that the form shows
                        // whatever the layout defines.
                        baseBeanBody = weiHuDetailBean.getBody();
                        setArchivesData(baseBeanBody);
                    }
                });
    }


    /**
     * Copies the loaded body into the form so that a later save resends it with any edits. The
     * date goes into et444 as it is, which is why healthDaySave leaves a value containing a space
     * unchanged.
     */
    private void setArchivesData(WeiHuDetailBean.BodyBean baseBeanBody) {
        huanzhiNameTv.setText(baseBeanBody.getSickPersonName());
        huanzhiAddressTv.setText(baseBeanBody.getHomeAddress());
        huanzhiBinghaoTv.setText(baseBeanBody.getHospitalSickNo());
        mEditHospitalName.setText(baseBeanBody.getHospitalName());
        mEditDepName.setText(baseBeanBody.getDepartName());

        et222.setText(baseBeanBody.getDuctBrand());
        et444.setText(baseBeanBody.getMergingTime());
        et555.setText(baseBeanBody.getMergingLength());
        mEditReason.setText(baseBeanBody.getMergingCause());
        // Mirrors setOutside in healthDaySave, so the outside switch round-trips.
        waidaiSb.setChecked(baseBeanBody.isOutside());

        List<WeiHuDetailBean.BodyBean.PiccFileDetailsBean> piccFileDetails = baseBeanBody.getPiccFileDetails();
        // PiccSwitchManager sets the switches and text fields from the detail entries; the views
        // are passed positionally, so this argument order must match that method's parameters.
        PiccSwitchManager.INSTANCE.setPiccSwitchButtonStatus(piccFileDetails, zuoshangzhiSb, youshangzhiSb,
                toujingmaiSb, guiyaojingmaiSb, zhouzhengzhongSb, sanxiangSb, naigaoyaSb,
                anquanSb, mangchuanSb, chaodaoSb, yexiaSb, suoguxiaSb, shangqiangjingmaiSb, shifoushunliSb,
                huanfutieSb, chuxueSb, jingmaiyanSb, zhuanjietouSb, ganranSb, et666, et777, et888, et999, etC1);

        List<WeiHuDetailBean.BodyBean.UpkeepInfosBean> upkeepInfos = baseBeanBody.getUpkeepInfos();
        // With no upkeep info, the risk switches and their three text fields keep their layout
        // defaults.
        if (upkeepInfos.isEmpty()) return;
        // Only the first upkeep record's risk entries are applied; any later records are ignored.
        List<WeiHuDetailBean.BodyBean.UpkeepInfosBean.PiccRiskInfosBean> piccRiskInfos = upkeepInfos.get(0).getPiccRiskInfos();
        PiccSwitchManager.INSTANCE.setPiccSwitchMaintenanceButtonStatus(piccRiskInfos,
                huanfutieSb, chuxueSb, jingmaiyanSb,
                zhuanjietouSb, ganranSb, etSbbw3, etDgwl3, etQtbf2);

    }
}
