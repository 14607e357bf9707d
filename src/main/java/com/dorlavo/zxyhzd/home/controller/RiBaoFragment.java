/*
 * Drives a daily health report screen in two modes chosen by the first argument: a value matching
 * TYPE_CODE gives the pregnancy report, and any other value gives the general health report with a
 * history link and a server check that decides whether the risk-photo section shows. Vital signs
 * are typed into text fields, and readings posted on EventBus can fill some of them. Seven
 * checkboxes each pair with an image slot numbered 1 to 7. Picking a photo for a slot uploads it,
 * stores the returned server path in imgMap under that slot number, then shows the image and ticks
 * the box. Submitting checks the basic fields, sends a JSON body through Retrofit on an RxJava io
 * thread, and handles the reply on the main thread.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.model.EventBusDataProcessing;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.DateUtil;
import com.dorlavo.zxyhzd.common.utils.EXTKt;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.PermissionUtilsKt;
import com.dorlavo.zxyhzd.common.utils.UserDao;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.common.widget.RoundRectangleImageView;
import com.dorlavo.zxyhzd.home.model.CheckPiccInfoBean;
import com.dorlavo.zxyhzd.home.model.HealthDaySaveReqBean;
import com.dorlavo.zxyhzd.message.model.UpLoadBean;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yc.pedometer.utils.GlobalVariable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日报
 */
@BindLayout(R.layout.ribao_fragment_layout)
public class RiBaoFragment extends BaseEasyFragment {
    /**
     * Log tag, also passed as the progress indicator's tag when a report is submitted.
     */
    private static final String TAG = "RiBaoFragment";
    /**
     * Value of the first argument that selects the pregnancy report; comparisons against it ignore
     * case, so every other value selects the general health report.
     */
    public static final String TYPE_CODE = "1";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.title_view)
    CustomHeaderView headerView;
    @BindView(R.id.ribao_date_tv)
    TextView ribaoDateTv;
    @BindView(R.id.check_1)
    CheckBox check1;
    @BindView(R.id.check_2)
    CheckBox check2;
    @BindView(R.id.check_3)
    CheckBox check3;
    @BindView(R.id.check_4)
    CheckBox check4;
    @BindView(R.id.check_5)
    CheckBox check5;
    @BindView(R.id.check_6)
    CheckBox check6;
    @BindView(R.id.check_7)
    CheckBox check7;
    @BindView(R.id.iv_1)
    RoundRectangleImageView iv1;
    @BindView(R.id.iv_2)
    RoundRectangleImageView iv2;
    @BindView(R.id.iv_3)
    RoundRectangleImageView iv3;
    @BindView(R.id.iv_4)
    RoundRectangleImageView iv4;
    @BindView(R.id.iv_5)
    RoundRectangleImageView iv5;
    @BindView(R.id.iv_6)
    RoundRectangleImageView iv6;
    @BindView(R.id.iv_7)
    RoundRectangleImageView iv7;
    /**
     * First argument, dereferenced in initView, initData and onViewClicked, so it must be
     * non-null; a fragment built with no arguments, or with a null first value, fails on the first
     * of those calls.
     */
    private String mParam1;
    /**
     * Second argument, read only by yldHealthDay, where it is sent as fileId.
     */
    private String mParam2;

    @BindView(R.id.lianjie_hint_layout)
    RelativeLayout lianjieHintLayout;
    @BindView(R.id.et_111)
    EditText et111;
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


    @BindView(R.id.ll_yld_info)
    LinearLayout mLlyldInfoLayout;
    @BindView(R.id.editAbdominal)
    EditText mEditAbdominal;
    @BindView(R.id.editFetalHeart)
    EditText mEditFetalHeart;
    @BindView(R.id.edFetalMovement)
    EditText mEditFetalMovement;
    @BindView(R.id.editOther)
    EditText mEditOther;

    @BindView(R.id.ll_picc_info)
    LinearLayout mLPiccInfoLayout;

    /**
     * Watch settings store, opened in onCreate and read on each resume.
     */
    private SharedPreferences mWatchSharedPreferences;
    private boolean ble_connecte;

    /**
     * Server file paths of uploaded photos keyed by slot number 1 to 7, matching check1 to check7
     * and iv1 to iv7; an entry is written only by a successful upload and is replaced by a later
     * upload to the same slot.
     */
    private Map<Integer, String> imgMap;

    public RiBaoFragment() {
    }

    /**
     * Packs both values into the arguments bundle so onCreate can read them back, which also lets
     * them survive the system recreating the fragment.
     */
    public static RiBaoFragment newInstance(String param1, String param2) {
        RiBaoFragment fragment = new RiBaoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and the later mParam1 comparisons would throw.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Starts empty on every creation, so photos uploaded by an earlier instance are not
        // carried into this report.
        imgMap = new HashMap<>();

        mWatchSharedPreferences = mActivity.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a change made on another screen is picked up when this one
        // returns.
        ble_connecte = mWatchSharedPreferences.getBoolean("ble_connected", false);
        // The connect hint hides once the activity reports a bound band, for example after
        // returning from the search screen the hint opens.
        lianjieHintLayout.setVisibility(mFragmentActivity.isBand? View.GONE: View.VISIBLE);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        EventBus.getDefault().register(this);

        // The history link is shown by default and hidden again just below for the pregnancy
        // report, which has no history page here.
        headerView.setRightTextVisibility(View.VISIBLE);

        // Pregnancy mode also reveals the extra pregnancy fields, which only yldHealthDay reads.
        if (mParam1.equalsIgnoreCase(TYPE_CODE)) {
            headerView.setTitle("孕产日报");
            headerView.setRightTextVisibility(View.GONE);
            mLlyldInfoLayout.setVisibility(View.VISIBLE);
        } else {
            headerView.setTitle("健康日报");
            headerView.setRightTitle(R.string.jiank_hostry);
            headerView.setRightTextColor(getResources().getColor(R.color.chain_26A095_color));
        }

        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                if (view.getId() == R.id.title_bar_back_iv) {
                    mFragmentActivity.onBackPressed();
                } else if (view.getId() == R.id.right_text) {
                    // The right-hand link opens the report history page as a full-content screen.
                    mFragmentActivity.addFullContentAdd(RiBaoPageFragment.newInstance("", ""));
                }
            }
        });

        // The report date is fixed to today when the view is built and is not refreshed on resume.
        ribaoDateTv.setText(DateUtil.getCurrentDateYMD2());

        addSWLisenter();

        // The listener refreshes the connect hint, then removes itself before delegating to the
        // activity's back handling, so it handles a single back press and the next one goes to the
        // activity's default path.
        mFragmentActivity.setIOnBackPressedListener(new MainActivity.IOnBackPressedListener() {
            @Override
            public void onBackKeyPressed(String tag) {
                lianjieHintLayout.setVisibility(mFragmentActivity.isBand? View.GONE: View.VISIBLE);
                mFragmentActivity.setIOnBackPressedListener(null);
                mFragmentActivity.onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Pregnancy mode hides the risk-photo section outright; the general mode lets the server
        // decide.
        if (mParam1.equalsIgnoreCase(TYPE_CODE)) {
            mLPiccInfoLayout.setVisibility(View.GONE);
        } else {
            checkInfoBySickPersonId();
        }
    }

    /**
     * Asks the server about the current user; the boolean body shows or hides the risk-photo
     * section, and a null bean leaves the section as the layout set it.
     */
    private void checkInfoBySickPersonId() {
        InitRetrafit.getNet().checkInfoBySickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<CheckPiccInfoBean>(this) {
                    @Override
                    public void end(CheckPiccInfoBean bean) {
                        super.end(bean);
                        if (bean == null) return;
                        mLPiccInfoLayout.setVisibility(bean.getBody()? View.VISIBLE: View.GONE);
                    }
                });
    }

    @Override
    public void uiFinish(NetMessageInfo netMessageInfo) {
        super.uiFinish(netMessageInfo);
    }

    /**
     * 保存上报
     */
    private void healthDaySave() {
        // Builds the general report; each basic field is set only when its text is non-empty, and
        // heart rate, both pressures and steps go through Integer.parseInt while weight and
        // temperature stay text.
        HealthDaySaveReqBean healthDaySaveReqBean = new HealthDaySaveReqBean();
        healthDaySaveReqBean.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        //体重
        if (!TextUtils.isEmpty(et111.getText().toString())) {
            healthDaySaveReqBean.setWeight(et111.getText().toString());
        }
        //心率
        if (!TextUtils.isEmpty(et222.getText().toString())) {
            healthDaySaveReqBean.setHeartRate(Integer.parseInt(et222.getText().toString()));
        }
        //收缩压
        if (!TextUtils.isEmpty(et333.getText().toString())) {
            healthDaySaveReqBean.setSystolicPressure(Integer.parseInt(et333.getText().toString()));
        }
        //舒张压
        if (!TextUtils.isEmpty(et444.getText().toString())) {
            healthDaySaveReqBean.setDiastolicPressure(Integer.parseInt(et444.getText().toString()));
        }
        //体温
        if (!TextUtils.isEmpty(et555.getText().toString())) {
            healthDaySaveReqBean.setTemperature(et555.getText().toString());
        }
        //健步
        if (!TextUtils.isEmpty(et666.getText().toString())) {
            healthDaySaveReqBean.setStepNumber(Integer.parseInt(et666.getText().toString()));
        }
        // Risk entries 101 and 102 are always added, even with empty descriptions, while 999 is
        // added only when et999 has text.
        List<HealthDaySaveReqBean.PiccRiskInfoReqsBean> list = new ArrayList<>();
        HealthDaySaveReqBean.PiccRiskInfoReqsBean bean = new HealthDaySaveReqBean.PiccRiskInfoReqsBean();
        bean.setRiskType(101);
        bean.setDescription(et777.getText().toString());
        list.add(bean);
        HealthDaySaveReqBean.PiccRiskInfoReqsBean bean2 = new HealthDaySaveReqBean.PiccRiskInfoReqsBean();
        bean2.setRiskType(102);
        bean2.setDescription(et888.getText().toString());
        list.add(bean2);
        if (!TextUtils.isEmpty(et999.getText().toString())) {
            HealthDaySaveReqBean.PiccRiskInfoReqsBean bean3 = new HealthDaySaveReqBean.PiccRiskInfoReqsBean();
            bean3.setRiskType(999);
            bean3.setDescription(et999.getText().toString());
            list.add(bean3);
        }
        //出血
        if (check1.isChecked()) {
            // Each checked box needs an uploaded path in imgMap; a missing one shows a prompt,
            // hides the progress indicator shown by onViewClicked, and returns before any request
            // is built. For example, with check2 checked and no key 2 in imgMap, the second prompt
            // appears, nothing is sent, and the form stays on screen.
            if (TextUtils.isEmpty(imgMap.get(1))) {
                showToast("请上传出血照片");
                dissmisProgressHUD();
                return;
            }
            HealthDaySaveReqBean.PiccRiskInfoReqsBean bean3 = new HealthDaySaveReqBean.PiccRiskInfoReqsBean();
            bean3.setRiskType(1);
            bean3.setFilePath(imgMap.get(1));
            list.add(bean3);
        }
        //红肿
        if (check2.isChecked()) {
            if (TextUtils.isEmpty(imgMap.get(2))) {
                showToast("请上传红肿照片");
                dissmisProgressHUD();
                return;
            }
            HealthDaySaveReqBean.PiccRiskInfoReqsBean bean3 = new HealthDaySaveReqBean.PiccRiskInfoReqsBean();
            bean3.setRiskType(2);
            bean3.setFilePath(imgMap.get(2));
            list.add(bean3);
        }
        //疼痛
        if (check3.isChecked()) {
            if (TextUtils.isEmpty(imgMap.get(3))) {
                showToast("请上传疼痛照片");
                dissmisProgressHUD();
                return;
            }
            HealthDaySaveReqBean.PiccRiskInfoReqsBean bean3 = new HealthDaySaveReqBean.PiccRiskInfoReqsBean();
            bean3.setRiskType(3);
            bean3.setFilePath(imgMap.get(3));
            list.add(bean3);
        }
        //溃疡
        if (check4.isChecked()) {
            if (TextUtils.isEmpty(imgMap.get(4))) {
                showToast("请上传溃疡照片");
                dissmisProgressHUD();
                return;
            }
            HealthDaySaveReqBean.PiccRiskInfoReqsBean bean3 = new HealthDaySaveReqBean.PiccRiskInfoReqsBean();
            bean3.setRiskType(4);
            bean3.setFilePath(imgMap.get(4));
            list.add(bean3);
        }
        //局部发热
        if (check5.isChecked()) {
            if (TextUtils.isEmpty(imgMap.get(5))) {
                showToast("请上传局部发热照片");
                dissmisProgressHUD();
                return;
            }
            HealthDaySaveReqBean.PiccRiskInfoReqsBean bean3 = new HealthDaySaveReqBean.PiccRiskInfoReqsBean();
            bean3.setRiskType(5);
            bean3.setFilePath(imgMap.get(5));
            list.add(bean3);
        }
        //皮肤颜色不正常
        if (check6.isChecked()) {
            if (TextUtils.isEmpty(imgMap.get(6))) {
                showToast("请上传皮肤颜色不正常照片");
                dissmisProgressHUD();
                return;
            }
            HealthDaySaveReqBean.PiccRiskInfoReqsBean bean3 = new HealthDaySaveReqBean.PiccRiskInfoReqsBean();
            bean3.setRiskType(6);
            bean3.setFilePath(imgMap.get(6));
            list.add(bean3);
        }
        //触摸疼痛状硬条或珠样突起
        if (check7.isChecked()) {
            if (TextUtils.isEmpty(imgMap.get(7))) {
                showToast("请上传触摸疼痛状硬条或珠样突起照片");
                dissmisProgressHUD();
                return;
            }
            HealthDaySaveReqBean.PiccRiskInfoReqsBean bean3 = new HealthDaySaveReqBean.PiccRiskInfoReqsBean();
            bean3.setRiskType(7);
            bean3.setFilePath(imgMap.get(7));
            list.add(bean3);
        }
        // Risk types 1 to 7 reuse the slot numbers, so a checkbox, its image view, its imgMap key
        // and its risk type always share one number.
        healthDaySaveReqBean.setPiccRiskInfoReqs(list);
        InitRetrafit.getNet().healthDaySave(HttpUtils.getRequestBody(JsonAndObject.toJson(healthDaySaveReqBean)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<BaseBean>(this) {

                    @Override
                    public void end(BaseBean bodyInfoBean) {
                        super.end(bodyInfoBean);
                        showToast("上报成功");
                        // On success the report closes and the history page opens in its place, so
                        // the new entry can be seen right away.
                        mFragmentActivity.onBackPressed();
                        mFragmentActivity.addFullContentAdd(RiBaoPageFragment.newInstance("", ""));
                    }
                });
    }

    @OnClick({R.id.lianjie_hint_layout, R.id.shangbao_tv, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lianjie_hint_layout:
                mFragmentActivity.addFullContentAdd(ShouhuanSearchFragment.newInstance("", ""));
                break;
            case R.id.shangbao_tv:
                // verification is true only when all six basic fields are empty, so the prompt
                // appears just in that case; one filled field is enough to proceed.
                if (verification()) {
                    showToast("请填写基本信息");
                    return;
                }
                // The progress indicator goes up before either report path runs, and healthDaySave
                // takes it down itself when it stops on a missing photo.
                showProgressHUD("加载中...", TAG);
                if (mParam1.equalsIgnoreCase(TYPE_CODE)) {
                    yldHealthDay();
                } else {
                    healthDaySave();
                }
                break;
            case R.id.iv_1:
                // Image taps open the picker even when the slot already has a photo, which allows
                // replacing it; the checkbox listeners do not.
                indexImg = 1;
                selectVideo();
                break;
            case R.id.iv_2:
                indexImg = 2;
                selectVideo();
                break;
            case R.id.iv_3:
                indexImg = 3;
                selectVideo();
                break;
            case R.id.iv_4:
                indexImg = 4;
                selectVideo();
                break;
            case R.id.iv_5:
                indexImg = 5;
                selectVideo();
                break;
            case R.id.iv_6:
                indexImg = 6;
                selectVideo();
                break;
            case R.id.iv_7:
                indexImg = 7;
                selectVideo();
                break;
        }
    }

    /**
     * Wires each checkbox to open the picker for its own slot; slots 2 to 7 follow the same
     * pattern as slot 1.
     */
    private void addSWLisenter() {
        check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking a box starts a photo pick only when its slot has no stored path.
                // Unchecking leaves any stored path in imgMap, but healthDaySave sends a path only
                // for boxes that are still checked.
                if (!b || !TextUtils.isEmpty(imgMap.get(1))) return;
                indexImg = 1;
                selectVideo();
            }
        });

        check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b || !TextUtils.isEmpty(imgMap.get(2))) return;
                indexImg = 2;
                selectVideo();
            }
        });
        check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b || !TextUtils.isEmpty(imgMap.get(3))) return;
                indexImg = 3;
                selectVideo();
            }
        });
        check4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b || !TextUtils.isEmpty(imgMap.get(4))) return;
                indexImg = 4;
                selectVideo();
            }
        });
        check5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b || !TextUtils.isEmpty(imgMap.get(5))) return;
                indexImg = 5;
                selectVideo();
            }
        });
        check6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b || !TextUtils.isEmpty(imgMap.get(6))) return;
                indexImg = 6;
                selectVideo();
            }
        });
        check7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b || !TextUtils.isEmpty(imgMap.get(7))) return;
                indexImg = 7;
                selectVideo();
            }
        });
    }

    /**
     * Slot number of the latest photo request, written by image taps and checkbox listeners and
     * read by upload; it starts at 0, which loadImage ignores.
     */
    private int indexImg;

    /**
     * Asks for image-read permission, then opens the album for images; nothing happens if
     * permission is refused. Of the picked items only the first is uploaded, and only when the
     * picker reports isOriginal as true; otherwise the pick is dropped and imgMap stays unchanged.
     */
    private void selectVideo() {
        String[] permissions = { Manifest.permission.READ_MEDIA_IMAGES };

        PermissionUtilsKt.requestAppPermissions(mFragmentActivity, permissions,
                getString(R.string.storage_permission_description), new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isGranted) {
                        if (isGranted) {
                            EXTKt.openAlbum(mActivity, null,
                                    SelectMimeType.ofImage(), 1, new Function2<List<LocalMedia>, Boolean, Unit>() {
                                        @Override
                                        public Unit invoke(List<LocalMedia> localMedias, Boolean isOriginal) {
                                            if (isOriginal) {
                                                String urlPath = EXTKt.getUrlPath(localMedias.get(0));
                                                upload(urlPath);
                                            }
                                            return null;
                                        }
                                    });
                        }
                        return null;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the codes; picked photos arrive through the album callback in selectVideo, not
        // here.
        Log.d(TAG, requestCode + " ==========onActivityResult: ======resultCode============" + resultCode);
    }

    /**
     * Shows the image in the view for the current indexImg and ticks its box if needed; any
     * indexImg outside 1 to 7, such as the initial 0, does nothing.
     */
    private void loadImage(String url) {

        switch (indexImg) {
            case 1:
                ImageUtil.loadImage(mFragmentActivity, url, iv1, R.mipmap.img_placeholder_s);
                if (!check1.isChecked()) {
                    check1.setChecked(true);
                }
                break;
            case 2:
                ImageUtil.loadImage(mFragmentActivity, url, iv2, R.mipmap.img_placeholder_s);
                if (!check2.isChecked()) {
                    check2.setChecked(true);
                }
                break;
            case 3:
                ImageUtil.loadImage(mFragmentActivity, url, iv3, R.mipmap.img_placeholder_s);
                if (!check3.isChecked()) {
                    check3.setChecked(true);
                }
                break;
            case 4:
                ImageUtil.loadImage(mFragmentActivity, url, iv4, R.mipmap.img_placeholder_s);
                if (!check4.isChecked()) {
                    check4.setChecked(true);
                }
                break;
            case 5:
                ImageUtil.loadImage(mFragmentActivity, url, iv5, R.mipmap.img_placeholder_s);
                if (!check5.isChecked()) {
                    check5.setChecked(true);
                }
                break;
            case 6:
                ImageUtil.loadImage(mFragmentActivity, url, iv6, R.mipmap.img_placeholder_s);
                if (!check6.isChecked()) {
                    check6.setChecked(true);
                }
                break;
            case 7:
                ImageUtil.loadImage(mFragmentActivity, url, iv7, R.mipmap.img_placeholder_s);
                if (!check7.isChecked()) {
                    check7.setChecked(true);
                }
                break;
        }
    }

    /**
     * Sends the file as one multipart form part named file, with the local path as its file name;
     * a null reply or null body leaves imgMap and the views unchanged.
     */
    private void upload(String file) {
        // Copied now because indexImg can change while the request runs, for example if another
        // image is tapped before this upload finishes.
        final int slot = indexImg;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addPart(MultipartBody.Part.createFormData("file", file,
                RequestBody.create(MediaType.parse("multipart/form-data"), new File(file))));

        InitRetrafit.getNet().upload(builder.build()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<UpLoadBean>(this) {

                    @Override
                    public void end(UpLoadBean upLoadBean) {
                        super.end(upLoadBean);
                        if (upLoadBean == null || upLoadBean.getBody() == null) return;
                        Log.d(TAG, "end: ======getFilePath============" + upLoadBean.getBody().getFilePath());
                        // The slot is taken when the upload starts, so the returned path is
                        // stored under the slot the photo was picked for.
                        imgMap.put(slot, upLoadBean.getBody().getFilePath());
                        // indexImg is switched to this slot just for the loadImage call and then
                        // restored, so a newer pick still in flight keeps its own slot.
                        int current = indexImg;
                        indexImg = slot;
                        // imgMap already holds the path here, so when loadImage ticks the box the
                        // listener finds a stored path and does not open the picker again.
                        loadImage(upLoadBean.getBody().getFilePath());
                        indexImg = current;
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in initView, so the check avoids unregistering a subscriber that
        // was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Copies device readings into steps, heart rate, systolic and diastolic pressure on the main
     * thread; a reading of zero or less leaves that field as typed, so partial data does not erase
     * user input.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusDataProcessing status) {
        L.getInstance().debug("url == ", status.getTag());
        if (status.getStepValue() > 0) {
            et666.setText(status.getStepValue() + "");
        }

        if (status.getRateValue() > 0) {
            et222.setText(status.getRateValue() + "");
        }

        if (status.getBloodHightPressureValue() > 0) {
            et333.setText(status.getBloodHightPressureValue() + "");
        }

        if (status.getBloodLowPressureValue() > 0) {
            et444.setText(status.getBloodLowPressureValue() + "");
        }


    }

    /**
     * The && chain stops at the first non-empty field. Example: weight filled and the other five
     * empty gives false, and the report is submitted.
     */
    private boolean verification() {
        return editVerification(et111) && editVerification(et222)
                && editVerification(et333) && editVerification(et444)
                && editVerification(et555) && editVerification(et666);
    }

    /**
     * Whitespace counts as text here, so a field holding only a space passes this check.
     */
    private boolean editVerification(EditText mEdit) {
        return mEdit.getText().toString().isEmpty();
    }

    private void yldHealthDay() {
        // Sends the pregnancy report as a JSON map of the text fields under the server's keys,
        // plus the second argument as fileId and the stored user's id; no checkbox state or imgMap
        // path goes into this request.
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("weight", getEditText(et111));
        mMap.put("heartRate", getEditText(et222));
        mMap.put("systolicPressure", getEditText(et333));
        mMap.put("diastolicPressure", getEditText(et444));
        mMap.put("temperature", getEditText(et555));
        mMap.put("stepNumber", getEditText(et666));

        mMap.put("fetalMovement", getEditText(mEditFetalMovement));
        mMap.put("fetalHeart", getEditText(mEditFetalHeart));
        mMap.put("waistline", getEditText(mEditAbdominal));
        mMap.put("abnormal", getEditText(mEditOther));

        mMap.put("fileId", mParam2);
        mMap.put("sickUserId", UserDao.INSTANCE.getUserInfo(mActivity).getUserId());

        InitRetrafit.getNet().pregnancyAddFile(HttpUtils.getRequestBody(JsonAndObject.toJson(mMap)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean bodyInfoBean) {
                        super.end(bodyInfoBean);
                        showToast("上报成功");
                        // The event goes out before the screen closes, so subscribers can refresh
                        // their data while this fragment is still attached.
                        EventBus.getDefault().post(new EventBusBean("EVENT_HEALTH_DAY"));
                        mFragmentActivity.onBackPressed();
                    }
                });
    }
}
