/*
 * Runs a camera QR scanner inside MainActivity and routes each decoded string according to the
 * mode passed as the first argument, which also picks the hint shown in the scan box. onStart
 * requests camera permission and starts scanning on every start; onStop stops the camera and
 * onDestroy releases the scanner view. onScanQRCodeSuccess can hand the value back by event, or
 * open a follow-up fragment from a parsed JSON payload. It can also send the value to the server
 * through scanResult or accountBind, whose callbacks close the scanner and open the next page.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.bingli.controller.BingliDetailFragment;
import com.dorlavo.zxyhzd.ceping.model.ScanBean;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.EXTKt;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.PermissionUtilsKt;
import com.dorlavo.zxyhzd.common.utils.StringUtil;
import com.dorlavo.zxyhzd.common.utils.UserDao;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.ctc.CTCApplyFragment;
import com.dorlavo.zxyhzd.ctc.model.BindAccountResult;
import com.dorlavo.zxyhzd.home.controller.inspect.InspectListFragment;
import com.dorlavo.zxyhzd.home.controller.yunc.CreateYcFileFragment;
import com.dorlavo.zxyhzd.person.model.DownLoadQRBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 */
@BindLayout(R.layout.fragment_scanner)
public class ScannerFragment extends BaseEasyFragment implements QRCodeView.Delegate {
    private static final String TAG = "ScannerFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    /**
     * Assigned in initView and used by the lifecycle methods below, which therefore rely on
     * initView having run.
     */
    private QRCodeView mQRCodeView;
    private MainActivity mFragmentActivity;

    public ScannerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ScannerFragment.
     */
    public static ScannerFragment newInstance(String param1, String param2) {
        ScannerFragment fragment = new ScannerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast at creation; the result handlers use it for navigation and toasts, so the host must
        // be MainActivity.
        mFragmentActivity = (MainActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        CustomHeaderView view = rootView.findViewById(R.id.header_view);
        view.setTitle("扫码");
        view.setRightVisibility(View.VISIBLE);
        view.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                if (v.getId() == R.id.title_bar_back_iv) {
                    mFragmentActivity.onBackPressed();
                } else if (v.getId() == R.id.title_bar_home_iv) {
                    mFragmentActivity.goHome();
                }
            }
        });
        mQRCodeView = rootView.findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        // mParam1 picks the mode. updateCaseHospital is matched case-sensitively and the other two
        // ignore case. Any other value, including null, falls back to the general hint.
        if ("updateCaseHospital".equals(mParam1)) {
            setQRCodeViewTips(R.string.string_scann_qr_id);
        } else if ("weihu".equalsIgnoreCase(mParam1)) {
            setQRCodeViewTips(R.string.string_scann_picc);
        } else if ("SCAN_YC_CREATE_FILE".equalsIgnoreCase(mParam1)) {
            setQRCodeViewTips(R.string.string_scann_yld);
        } else {
            setQRCodeViewTips(R.string.string_scann);
        }
    }

    /**
     * Blanks the QR-specific tip and shows the given string resource as the general tip.
     */
    private void setQRCodeViewTips(int strscannyl) {
        mQRCodeView.getScanBoxView().setQRCodeTipText("");
        mQRCodeView.getScanBoxView().setTipText(getString(strscannyl));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Asks on every start because onStop closes the camera; the callback receives whether
        // CAMERA was granted.
        PermissionUtilsKt.requestAppPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                getString(R.string.camera_permission_description),
                granted -> {
                    // When permission is denied, the scanner is closed through the activity's back
                    // handling.
                    if (!granted)
                        mFragmentActivity.onBackPressed();
                    else {
                        // startSpot begins decoding frames; results arrive at onScanQRCodeSuccess
                        // through the delegate set in initView.
                        mQRCodeView.startCamera();
                        mQRCodeView.showScanRect();
                        mQRCodeView.startSpot();
                    }
                    // null is returned only because the callback type requires a return value.
                    return null;
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Paired with onStart, which reopens the camera.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) mFragmentActivity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A 200 ms buzz as scan feedback, skipped when the service is unavailable.
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        L.getInstance().debug(TAG, "result:=====zxy======" + result);
        vibrate();
        // An empty decode counts as a bad code: a toast plus a switch to the failure screen, which
        // offers a rescan.
        if (TextUtils.isEmpty(result)) {
            mFragmentActivity.showToast("二维码不正确");
            mFragmentActivity.goToThePage(ScannerFailFragment.newInstance("", ""));
            return;
        }
        // Mode branches are checked first, so in these modes the content checks further down are
        // never reached.
        if ("updateCaseHospital".equals(mParam1)) {
            if (!StringUtil.isEmpty(result)) {
                // The raw text is posted as an updateCaseHospital event for any subscriber, and
                // then the scanner closes.
                EventBus.getDefault().post(new EventBusBean("updateCaseHospital", result));
            }
            mFragmentActivity.onBackPressed();
        } else if ("weihu".equalsIgnoreCase(mParam1)) {
            // Every &zxy occurrence is stripped before JSON parsing, e.g.
            // {"medicalStaffId":"7"}&zxy becomes {"medicalStaffId":"7"}.
            String replace = result.replace("&zxy", "");
            // The scanner is closed before parsing, so a bad code shows its toast on the previous
            // screen.
            mFragmentActivity.onBackPressed();
            try {
                DownLoadQRBean.BodyBean bean = JsonAndObject.fromJson(replace, DownLoadQRBean.BodyBean.class);

                // Arguments are the staff id from the code, then mParam2.
                mFragmentActivity.addFullContentAdd(PiccWeihuFragment.newInstance(bean.getMedicalStaffId(), mParam2));
            } catch (Exception e) {
                L.getInstance().error(e.getMessage());
                mFragmentActivity.showToast("二维码不正确");
            }
        } else if ("SCAN_YC_CREATE_FILE".equalsIgnoreCase(mParam1)) { // 扫描 创建运呼档案
            mFragmentActivity.onBackPressed();
            try {
                // Same parse as weihu mode but without stripping &zxy. The argument order here is
                // mParam2 first, then the staff id, and a parse failure is only logged.
                DownLoadQRBean.BodyBean bean = JsonAndObject.fromJson(result, DownLoadQRBean.BodyBean.class);
                mFragmentActivity.addFullContentAdd(CreateYcFileFragment.newInstance(mParam2, bean.getMedicalStaffId()));
            } catch (Exception e) {
                L.getInstance().error(e.getMessage());
            }

        } else if (result.contains("zxy")) {
            L.getInstance().debug(TAG, "result:=========" + result);
            try {
                DownLoadQRBean.BodyBean bean = JsonAndObject.fromJson(result, DownLoadQRBean.BodyBean.class);
                // The logged-in patient id from the activity's user info is added to the parsed
                // bean before it is serialised again and sent.
                bean.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
                scanResult(JsonAndObject.toJson(bean));
            } catch (Exception e) {
                L.getInstance().error(e.getMessage());
                mFragmentActivity.showToast("二维码不正确");
            }
        } else if (result.contains("ctcApply")) {
            // The text after the last = becomes CTCApplyFragment's first argument, e.g.
            // ...?id=ab12 gives ab12. A string without = gets the error toast.
            int i = result.lastIndexOf("=");
            if (i >= 0) {
                String str = result.substring(i + 1);
                // A trailing = gives an empty value; then nothing happens, with no toast and no
                // navigation.
                if (!str.isEmpty()) {
                    mFragmentActivity.onBackPressed();
                    startFragment(CTCApplyFragment.Companion.newInstance(str, ""));
                }
            } else {
                mFragmentActivity.showToast("二维码不正确");
            }

        } else if (result.contains("accountBind")) {
            int i = result.lastIndexOf("=");
            if (i >= 0) {
                String str = result.substring(i + 1);
                if (!str.isEmpty()) {

                    // The progress indicator shown here is dismissed in accountBind's success
                    // callback.
                    showProgressHUD();
                    accountBind(str);
                }
            } else {
                mFragmentActivity.showToast("二维码不正确");
            }
        } else {
            mFragmentActivity.showToast("二维码不正确");
        }
    }

    /**
     * 判断是否数字字母组合
     */
    public boolean isStrNumeric(String validate) {
        // Matches one or more ASCII letters or digits and nothing else: ab12 passes, while ab-1
        // and the empty string fail. The pattern is compiled on each call.
        String regex = "^[a-z0-9A-Z]+$";
        return Pattern.compile(regex).matcher(validate).matches();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean b) {

    }

    /**
     * novalues is the JSON body; the request runs on the io scheduler and its callbacks run on the
     * main thread.
     */
    private void scanResult(String novalues) {

        InitRetrafit.getNet().scan(HttpUtils.getRequestBody(novalues)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<ScanBean>(this) {
                    @Override
                    public void end(ScanBean result) {
                        super.end(result);
                        // The scanner closes whether or not the response has a body; only a body
                        // opens the detail page with its id.
                        mFragmentActivity.onBackPressed();
                        if (result != null && result.getBody() != null) {
                            ScanBean.BodyBean body = result.getBody();
                            mFragmentActivity.addFullContentAdd(BingliDetailFragment.newInstance(body.getId(), ""));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the scanner also closes, after the base observer's own error
                        // handling.
                        mFragmentActivity.onBackPressed();
                    }
                });

    }

    /**
     * sceneCode is the value taken from an accountBind code; it is sent as distributionId together
     * with the stored user's id.
     */
    private void accountBind(String sceneCode) {
        Map<String, String> param = new HashMap<>();
        param.put("distributionId", sceneCode);
        param.put("sickPersonId", UserDao.INSTANCE.getUserInfo(mActivity).getUserId());

        EXTKt.reqeust(InitRetrafit.getNet().boundAccount(EXTKt.postParam(param)), new BaseFragment.NetObserver<BindAccountResult>(this) {
            @Override
            public void end(BindAccountResult result) {
                super.end(result);
                // The indicator shown before this request started is hidden before navigating.
                dissmisProgressHUD();
                mFragmentActivity.onBackPressed();
                // skipPage chooses the next page. Empty or null only closes the scanner, 1 opens
                // CTCApplyFragment with empty arguments, and any other value opens
                // InspectListFragment.
                String skipPage = result.getBody().getSkipPage();

                if (TextUtils.isEmpty(skipPage)) {
                    return;
                }

                if (skipPage.equals("1")) {
                    startFragment(CTCApplyFragment.Companion.newInstance("", ""));
                } else {
                    startFragment(InspectListFragment.Companion.newInstance());
                }

            }
        });
    }
}
