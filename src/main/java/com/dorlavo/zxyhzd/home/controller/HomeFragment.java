/*
 * Drives the app's home screen. It loads the user's profile, the home summary and the banner items
 * from the network. It periodically uploads the latest wearable readings and runs a one-tap rescue
 * request that carries the device location. Several parts share the same fields: the four reading
 * fields are written by live band listeners and offline database queries, and a 3-minute timer or
 * the post-sync command chain reads them. The location fields are written by the location callback
 * and read by the rescue request. Page-level events start and stop the timers and location, and a
 * main-thread Handler runs band commands in order with fixed delays.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.bingli.controller.BingLiListFragment;
import com.dorlavo.zxyhzd.ceping.controller.ScannerFragment;
import com.dorlavo.zxyhzd.common.MyApplication;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.model.EventBusDataProcessing;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.EXTKt;
import com.dorlavo.zxyhzd.common.utils.GpsUtil;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.PermissionUtilsKt;
import com.dorlavo.zxyhzd.common.utils.StatusBarUtils;
import com.dorlavo.zxyhzd.common.utils.StringUtil;
import com.dorlavo.zxyhzd.common.utils.UserDao;
import com.dorlavo.zxyhzd.common.utils.YNDialog;
import com.dorlavo.zxyhzd.common.widget.CircleImageView;
import com.dorlavo.zxyhzd.common.widget.SesameCreditView;
import com.dorlavo.zxyhzd.common.widget.dialog.ShowConfirmDialog;
import com.dorlavo.zxyhzd.common.widget.dialog.ShowProgrssDialog;
import com.dorlavo.zxyhzd.common.widget.dialog.ShowWarnDialog;
import com.dorlavo.zxyhzd.healthy.controller.CePingZhiShuFragment;
import com.dorlavo.zxyhzd.healthy.controller.HealthyZhiShuFragment;
import com.dorlavo.zxyhzd.home.controller.dd.SearchDimerActivity;
import com.dorlavo.zxyhzd.home.controller.inspect.InspectListFragment;
import com.dorlavo.zxyhzd.home.controller.yunc.YLDFragment;
import com.dorlavo.zxyhzd.home.model.BannerItem;
import com.dorlavo.zxyhzd.home.model.BannerResult;
import com.dorlavo.zxyhzd.home.model.BleDevices;
import com.dorlavo.zxyhzd.home.model.HomeBean;
import com.dorlavo.zxyhzd.home.model.PiccManagerBean;
import com.dorlavo.zxyhzd.login.LoginManager;
import com.dorlavo.zxyhzd.login.model.VersonBean;
import com.dorlavo.zxyhzd.message.controller.MessageGroupFragment;
import com.dorlavo.zxyhzd.person.controller.MeFragment;
import com.dorlavo.zxyhzd.person.controller.OneKeySetFragment;
import com.dorlavo.zxyhzd.person.model.OneKeyPersonBean;
import com.dorlavo.zxyhzd.person.model.PersonInfoBean;
import com.dorlavo.zxyhzd.v3.V3GatherActivity;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;
import com.umeng.message.inapp.InAppMessageManager;
import com.yc.pedometer.info.BPVOneDayInfo;
import com.yc.pedometer.info.HeartRateHeadsetSportModeInfo;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SportsModesInfo;
import com.yc.pedometer.info.StepInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.BloodPressureChangeListener;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.DataProcessing;
import com.yc.pedometer.sdk.ICallback;
import com.yc.pedometer.sdk.OnServerCallbackListener;
import com.yc.pedometer.sdk.RateChangeListener;
import com.yc.pedometer.sdk.ServiceStatusCallback;
import com.yc.pedometer.sdk.SleepChangeListener;
import com.yc.pedometer.sdk.StepChangeListener;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.update.Updates;
import com.yc.pedometer.utils.CalendarUtils;
import com.yc.pedometer.utils.GetFunctionList;
import com.yc.pedometer.utils.GlobalVariable;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * showStartBar is false, so the top layout gets the status bar height as top padding in initView.
 */
@BindLayout(value = R.layout.fragment_home, showStartBar = false)
public class HomeFragment extends BaseEasyFragment implements AMapLocationListener, ICallback, ServiceStatusCallback, OnServerCallbackListener {
    private static final String TAG = "HomeFragment";
    @BindView(R.id.homeBanner)
    Banner mHomeBanner;
    @BindView(R.id.health_v)
    SesameCreditView healthV;
    @BindView(R.id.head_icon_iv)
    CircleImageView headIconIv;
    @BindView(R.id.person_name_tv)
    TextView personNameTv;
    @BindView(R.id.jiayouzhan_1_iv)
    ImageView jiayouzhan1Iv;
    @BindView(R.id.jiayouzhan_1_tv)
    TextView jiayouzhan1Tv;
    @BindView(R.id.jiayouzhan_2_iv)
    ImageView jiayouzhan2Iv;
    @BindView(R.id.jiayouzhan_2_tv)
    TextView jiayouzhan2Tv;
    @BindView(R.id.jiayouzhan_1_layout)
    RelativeLayout jiayouzhan1Layout;
    @BindView(R.id.jiayouzhan_2_layout)
    RelativeLayout jiayouzhan2Layout;
    @BindView(R.id.jiayouzhan_more_tv)
    TextView jiayouzhanMoreTv;
    @BindView(R.id.home_top_layout)
    RelativeLayout homeTopLayout;

    /**
     * The adapter starts with no data. findListBySite later passes the banner items in through
     * setDatas.
     */
    private BannerImageAdapter mBannerImageAdapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Upload timer created by saveTimer. It is cancelled before each re-creation, so that only one
     * instance is counting at a time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Location retry timer. It re-arms itself every 3 seconds until an address has been received.
     */
    private CountDownTimer locationTimer;
    /**
     * Accumulates contact names with +=, so every caller must reset it to empty before
     * getAllEmergencyContacts runs, or the names from the last rescue would be repeated.
     */
    private String emergencyContacts = "";

    /**
     * Filled from the doctor advice images in homePage. Nothing shown here reads it afterwards.
     */
    private ArrayList<String> stringList;

    /**
     * Last home summary body. The article click handlers and the Bluetooth reconnect logic read
     * it, so it stays null until homePage succeeds.
     */
    private HomeBean.BodyBean homeBeanBodyBean;
    private PiccManagerBean.BodyBean piccManagerBean;
    private UTESQLOperate mySQLOperate;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Filled only by a successful location callback. They stay null until then, and oneKeyRescue
     * sends whatever values they hold.
     */
    private String getAddress;
    private String getLatitude;
    private String getLongitude;
    private String province;
    private String city;
    private String district;
    /**
     * Set when the rescue button is pressed with no location known yet. The next successful
     * location callback then starts the rescue once and clears the flag.
     */
    private boolean firstLocation = false;

    private BLEServiceOperate mBLEServiceOperate;
    private BluetoothLeService mBluetoothLeService;
    private WriteCommandToBLE mWriteCommand;
    private DataProcessing mDataProcessing;
    private ShowWarnDialog showTagDialog;
    private ShowProgrssDialog showProgrssDialog;
    private Updates mUpdates;
    /**
     * Handler message codes. They only need to be distinct from each other and from DISCONNECT_MSG
     * within mHandler.
     */
    private final int RATE_SYNC_FINISH_MSG = 21;
    private final int OFFLINE_BLOOD_PRESSURE_SYNC_OK_MSG = 30;
    private final int OFFLINE_STEP_SYNC_OK_MSG = 37;
    private final int CHANGE_LANGUAGE_SYNC_OK_MSG = 38;
    /**
     * Settings preferences. The ble_connected flag in them gates every delayed band command, and
     * each of those commands returns early while this is still null.
     */
    private SharedPreferences sp;

    /**
     * Standard fragment factory. The two strings travel in the arguments Bundle, so they survive
     * the fragment being recreated, and onCreate reads them back.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * stringList is created here so it is never null, even if homePage never replaces it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        stringList = new ArrayList<>();
    }

    @Override
    protected void initView(View inflate) {
        super.initView(inflate);
        // The registration check keeps the fragment from being registered twice if initView runs
        // again. EventBus would refuse a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Pushes the top bar content below the status bar, because the layout is drawn without the
        // status bar inset.
        homeTopLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        // Must be the same preferences file that holds ble_connected, because the Handler and
        // OnResult read that flag from here.
        sp = mFragmentActivity.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
        mHomeBanner.addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(mActivity));
        // Each banner item loads its image into the holder's ImageView, with the empty banner
        // drawable as the placeholder.
        mBannerImageAdapter = new BannerImageAdapter<BannerItem>(null) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerItem data, int position, int size) {
                ImageUtil.loadImage(mActivity, data.getImageInfo(), holder.imageView, R.drawable.banner_empty);
            }
        };
        mHomeBanner.setAdapter(mBannerImageAdapter);
        // Banner taps are passed to the shared bannerClick helper together with the tapped item.
        mHomeBanner.setOnBannerListener(new OnBannerListener<BannerItem>() {
            @Override
            public void OnBannerClick(BannerItem data, int position) {
                EXTKt.bannerClick(HomeFragment.this, data);
            }
        });
    }

    /**
     * Also called again for the firstLoad, refreshHome, LoginSuccess and mainFront events, so
     * every step here must be safe to repeat.
     */
    @Override
    protected void initData() {
        super.initData();
        // Runs before the token check, so the in-app card message is requested even when no user
        // is logged in.
        InAppMessageManager.getInstance(mFragmentActivity).showCardMessage(mFragmentActivity, "main",
                new IUmengInAppMsgCloseCallback() {
                    @Override
                    public void onClose() {
                        // 弹窗关闭时调用
                    }
                }
        );
        // Without a login token none of the requests or timers below start. Example: after logout
        // the page keeps its old views and no upload timer runs.
        if (StringUtil.isEmpty(LoginManager.getToken())) return;
        showProgressHUD("加载中...", TAG);
        homePage();
        findSickPersonInfo();
        findListBySite();
        // Each old timer is cancelled before a new one is built. Otherwise repeated initData calls
        // would leave several timers firing and uploading.
        if (countDownTimer != null) countDownTimer.cancel();
        saveTimer();
        if (locationTimer != null) locationTimer.cancel();
        locationTimer();
        // The version check's result callback does nothing and only returns null to satisfy the
        // Unit return type.
        EXTKt.checkAppVersion(this, new Function1<VersonBean.BodyBean, Unit>() {
            @Override
            public Unit invoke(VersonBean.BodyBean bean) {
                return null;
            }
        });
    }

    /**
     * Waits 180000 ms, which is 3 minutes, and then uploads the four readings once. The per-second
     * ticks are ignored.
     */
    private void saveTimer() {
        countDownTimer = new CountDownTimer(180000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Log.e(TAG, "onFinish: =======saveTimer==================");
                // With all four readings still zero there is nothing to upload, so the timer
                // restarts for another 3 minutes. Example: a user with no band keeps looping here
                // and never uploads.
                if (lowPressure == 0 && highPressure == 0 && averageValue == 0 && mSteps == 0) {
                    Log.e(TAG, "onFinish: -=====return==========");
                    countDownTimer.start();
                    return;
                }
                // After a successful check the timer is not restarted. Another upload needs
                // initData or a mainFront event. Example: steps 1200 and all else zero sends
                // "0","0","0","1200".
                save(String.valueOf(lowPressure), String.valueOf(highPressure), String.valueOf(averageValue), String.valueOf(mSteps));
            }
        }.start();
    }

    /**
     * Polls every 3 seconds for an address. When none has arrived, it rebuilds the location client
     * and tries again.
     */
    private void locationTimer() {
        locationTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish: ======locationTimer=========" + getAddress);
                // If no client exists yet, the timer simply ends. initData alone never creates a
                // client: only initGaoDe does, through mainFront, the rescue button or the
                // settings return.
                if (TextUtils.isEmpty(getAddress) && mlocationClient != null) {
                    mlocationClient.stopLocation();
                    initGaoDe();
                    locationTimer.start();
                }
            }
        }.start();
    }


    /**
     * Always destroys any existing client before creating a new one, so repeated calls never leave
     * two clients delivering results to this listener.
     */
    private void initGaoDe() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        //初始化定位
        mlocationClient = new AMapLocationClient(mFragmentActivity);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000 * 60 * 2);
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Address lookup is needed because oneKeyRescue sends the address, province, city and
        // district along with the coordinates.
        mLocationOption.setNeedAddress(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }


    /**
     * Delivered on the main thread, so it can touch timers and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        L.getInstance().debug("url == ", event.toString());
        switch (event.getTag()) {
            case "firstLoad":
            case "refreshHome":
            case "LoginSuccess":
                initData();
                break;
            // Going to the background stops both timers and location updates and detaches the
            // listener, so no upload or location work runs while the page is hidden.
            case "mainBack":
                if (countDownTimer != null) countDownTimer.cancel();
                if (locationTimer != null) locationTimer.cancel();
                if (mlocationClient != null) mlocationClient.stopLocation();
                if (mlocationClient != null) mlocationClient.unRegisterLocationListener(this);
                break;
            // start() restarts a CountDownTimer from its full length, so the upload wait begins
            // again at 3 minutes. initGaoDe then builds a fresh client, and initData re-cancels
            // and rebuilds both timers.
            case "mainFront":
                if (countDownTimer != null) countDownTimer.start();
                if (locationTimer != null) locationTimer.start();
                initGaoDe();
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Releases everything this fragment attached: timers, the event subscription, location,
     * pending Handler work and the band SDK listeners and service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        if (locationTimer != null) locationTimer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.mlocationClient != null) {
            this.mlocationClient.stopLocation();
        }
        // Drops every pending delayed band command and message, so no posted Runnable touches the
        // fragment after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        // The band SDK objects are cleared one by one. A NullPointerException inside the SDK is
        // only logged, so teardown still reaches the location listener removal below.
        try {
            if (mBluetoothLeService != null) mBluetoothLeService.setICallback(null);
            if (mDataProcessing != null) {
                mDataProcessing.setOnStepChangeListener(null);
                mDataProcessing.setOnRateListener(null);
                mDataProcessing.setOnBloodPressureListener(null);
                mDataProcessing.setOnSleepChangeListener(null);
            }
            if (mBLEServiceOperate != null) {
                mBLEServiceOperate.setServiceStatusCallback(null);
                mBLEServiceOperate.disConnect();
                mBLEServiceOperate.unBindService();
            }
        } catch (NullPointerException e) {
            Log.d(TAG, "onDestroy: ===========" + e.getMessage());
        }
        if (mlocationClient != null) mlocationClient.unRegisterLocationListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Offers a jump to the system location settings. The result comes back to onActivityResult
     * under request code 887.
     */
    private void showTagDialog() {
        showTagDialog = ShowWarnDialog.getDialog(mFragmentActivity);
        showTagDialog.setContent("需开启定位功能才能使用一键救援，请查看是否已开启");
        showTagDialog.setLeftClickListerner("取消", new ShowWarnDialog.onClickListener() {
            @Override
            public void onClick(ShowWarnDialog showWarnDialog) {
            }
        });
        showTagDialog.setRightClickListerner("去查看", new ShowWarnDialog.onClickListener() {
            @Override
            public void onClick(ShowWarnDialog showWarnDialog) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // 887 is only the request code that links this settings screen to its handling in
                // onActivityResult.
                startActivityForResult(intent, 887);
            }
        });
        showTagDialog.show();
    }

    /**
     * Confirmation dialog listing the contact names that getAllEmergencyContacts collected. Its
     * button only closes it.
     */
    private void oneKeyHelp(String emergencyContacts) {
        ShowConfirmDialog.getDialog(mFragmentActivity)
                .setTitle("我们已经短信通知您的联系人")
                .setContent(emergencyContacts)
                .setConfirmClickListerner("知道了", new ShowConfirmDialog.onClickListener() {
                    @Override
                    public void onClick(ShowConfirmDialog showConfirmDialog) {
                    }
                }).show();
    }

    private void showVersionDialog(String content, boolean showCancel, String filePath) {
        YNDialog.showAppUpdateDialog(content, showCancel, new YNDialog.IDialogClickListener() {
            @Override
            public void onOkClickListener(CustomDialog customDialog) {
                WebViewActivity.installAPKWithBrower(mFragmentActivity, filePath);
            }

            @Override
            public void onCancelkListener() {

            }
        });
    }

    /**
     * Case 887 has no break, so it falls into default, which also does nothing. The super call
     * below still runs for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 887:
                // This path sends the request itself, so a fix awaited since the click sends none.
                firstLocation = false;
                initGaoDe();
                showProgressHUD("加载中...", TAG);
                // After a 2 second delay the contacts are reset and requested again, which leads
                // on to oneKeyRescue. The location fields sent are whatever the location callback
                // has stored by then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emergencyContacts = "";
                        initGaoDe();
                        getAllEmergencyContacts();
                    }
                }, 2000);
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each tap is routed by view id, and most entries open a full-screen fragment in the host
     * activity. The camera, location and calendar entries first ask for permission and act only
     * once it is granted.
     */
    @OnClick({R.id.health_v, R.id.scanner_model_tv,
            R.id.help_model_tv, R.id.head_icon_iv,
            R.id.todo_item_tv, R.id.me_model_tv, R.id.bingli_model_tv,
            R.id.one_key_help_tv, R.id.tvDD, R.id.picc_zhiguan_tv,
            R.id.jiank_ribao_tv, R.id.tvSelfManager,
            R.id.jiayouzhan_1_layout, R.id.jiayouzhan_2_layout, R.id.jiayouzhan_more_tv, R.id.tv_yld, R.id.test_yuyue_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDD:
                // The saved device is opened directly only if its MAC is among the connected
                // devices. Example: if two devices are connected and neither MAC matches, the loop
                // ends and nothing opens.
                BleDevices dimerDevice = UserDao.INSTANCE.getDimerDevice(mActivity);
                List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
                // 已连接保存的设备时直接进入采集页，否则去搜索设备
                if (dimerDevice == null || allConnectedDevice == null || allConnectedDevice.size() <= 0) {
                    startActivity(new Intent(mActivity, SearchDimerActivity.class));
                } else {
                    for (int i = 0; i < allConnectedDevice.size(); i++) {
                        BleDevice bleDevice = allConnectedDevice.get(i);
                        if (bleDevice.getMac().equals(dimerDevice.getAddress())) {
                            V3GatherActivity.startV3GahterActivity(mActivity, bleDevice);
                            break;
                        }
                    }
                }
                break;
            case R.id.scanner_model_tv:
                // The scanner opens only when camera permission is granted. A denial does nothing.
                String[] permission2 = {Manifest.permission.CAMERA};
                PermissionUtilsKt.requestAppPermissions(mFragmentActivity, permission2, getString(R.string.camera_permission_description), new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isGranted) {
                        if (isGranted) {
                            mFragmentActivity.addFullContentAdd(ScannerFragment.newInstance("", ""));
                        }
                        return null;
                    }
                });
                break;
            case R.id.test_yuyue_layout:
                startFragment(InspectListFragment.Companion.newInstance());
                break;
            case R.id.tv_yld:
                mFragmentActivity.addFullContentAdd(YLDFragment.newInstance("", ""));
                break;
            case R.id.help_model_tv:
                mFragmentActivity.addFullContentAdd(MessageGroupFragment.newInstance());
                break;
            case R.id.bingli_model_tv:
                mFragmentActivity.addFullContentAdd(BingLiListFragment.newInstance("", ""));
                break;
            case R.id.me_model_tv:
            case R.id.head_icon_iv:
                mFragmentActivity.addFullContentAdd(MeFragment.newInstance("", ""));
                break;
            case R.id.health_v:
                mFragmentActivity.addFullContentAdd(HealthyZhiShuFragment.newInstance("", ""));
                break;
            case R.id.picc_zhiguan_tv:
                mFragmentActivity.addFullContentAdd(PiccManagerFragment.newInstance("", ""));
                break;
            case R.id.one_key_help_tv:
                // With GPS off the settings dialog is shown, but the permission request below
                // still runs, so the rescue can start with stale or missing coordinates.
                if (!GpsUtil.isOPen(mFragmentActivity)) {
                    showTagDialog();
                }
                String[] permission1 = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                PermissionUtilsKt.requestAppPermissions(mFragmentActivity, permission1, getString(R.string.location_permission_description), new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isGranted) {
                        if (isGranted) {
                            // Location is treated as missing only when all three fields are empty.
                            // The location callback then completes the rescue through
                            // firstLocation.
                            if (TextUtils.isEmpty(getLatitude) && TextUtils.isEmpty(getLongitude) && TextUtils.isEmpty(getAddress)) {
                                firstLocation = true;
                                showToast("定位中...");
                                initGaoDe();
                            } else {
                                askForHelp();
                            }
                        }
                        return null;
                    }
                });
                break;
            case R.id.todo_item_tv:
                String[] permission3 = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
                PermissionUtilsKt.requestAppPermissions(mFragmentActivity, permission3, getString(R.string.calendar_permission_description), new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isGranted) {
                        if (isGranted) {
                            mFragmentActivity.addFullContentAdd(DaiBanFragment.newInstance("", ""));
                        }
                        return null;
                    }
                });
                break;
            case R.id.jiayouzhan_1_layout:
                // The first article slot needs at least one article, and the second slot below
                // needs at least two, matching the slots refreshPiccData makes visible.
                if (homeBeanBodyBean != null && homeBeanBodyBean.getPiccArticles() != null && homeBeanBodyBean.getPiccArticles().size() > 0) {
                    WebViewActivity.startWeb(mFragmentActivity, "https://articles.example/public/html/article.html?id=" + homeBeanBodyBean.getPiccArticles().get(0).getId());
                }
                break;
            case R.id.jiayouzhan_2_layout:
                if (homeBeanBodyBean != null && homeBeanBodyBean.getPiccArticles() != null && homeBeanBodyBean.getPiccArticles().size() > 1) {
                    WebViewActivity.startWeb(mFragmentActivity, "https://articles.example/public/html/article.html?id=" + homeBeanBodyBean.getPiccArticles().get(1).getId());
                }
                break;
            case R.id.jiayouzhan_more_tv:
                WenZhangFragment wenZhangFragment = WenZhangFragment.newInstance("健康加油站", JsonAndObject.toJson(homeBeanBodyBean.getPiccArticles()));
                mFragmentActivity.addFullContentAdd(wenZhangFragment);
                break;
            case R.id.jiank_ribao_tv:
                mFragmentActivity.addFullContentAdd(RiBaoFragment.newInstance("", ""));
                break;
            case R.id.tvSelfManager:
                mFragmentActivity.addFullContentAdd(CePingZhiShuFragment.newInstance("", ""));
                break;
            default:
                break;
        }
    }

    /**
     * Shows progress and resets the contact names before fetching them, so the dialog shows only
     * this rescue's contacts.
     */
    private void askForHelp() {
        showProgressHUD("加载中...", TAG);
        emergencyContacts = "";
        getAllEmergencyContacts();
    }

    /**
     * Both slots are hidden first and then shown by article count. Example: 0 articles shows
     * nothing, 1 shows only slot one, and 3 shows both slots plus the more link.
     */
    private void refreshPiccData(List<HomeBean.BodyBean.PiccArticlesBean> piccArticles) {
        if (piccArticles == null) return;
        jiayouzhan1Layout.setVisibility(View.GONE);
        jiayouzhan2Layout.setVisibility(View.GONE);
        jiayouzhanMoreTv.setVisibility(piccArticles.size() > 1 ? View.VISIBLE : View.GONE);
        if (piccArticles.size() == 1) {
            jiayouzhan1Tv.setText(piccArticles.get(0).getAbstracts());
            ImageUtil.loadImage(mFragmentActivity, piccArticles.get(0).getFilePath(), jiayouzhan1Iv, R.mipmap.img_placeholder_s);
            jiayouzhan1Layout.setVisibility(View.VISIBLE);
        } else if (piccArticles.size() > 1) {
            jiayouzhan1Tv.setText(piccArticles.get(0).getAbstracts());
            ImageUtil.loadImage(mFragmentActivity, piccArticles.get(0).getFilePath(), jiayouzhan1Iv, R.mipmap.img_placeholder_s);

            jiayouzhan2Tv.setText(piccArticles.get(1).getAbstracts());
            ImageUtil.loadImage(mFragmentActivity, piccArticles.get(1).getFilePath(), jiayouzhan2Iv, R.mipmap.img_placeholder_s);

            jiayouzhan1Layout.setVisibility(View.VISIBLE);
            jiayouzhan2Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the user's emergency contacts. If there are none, it opens the contact setup screen
     * instead of sending a rescue.
     */
    private void getAllEmergencyContacts() {
        InitRetrafit.getNet().getAllEmergencyContacts(mFragmentActivity.chainUserInfoBean.getBody().getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<OneKeyPersonBean>(this) {
                    @Override
                    public void end(OneKeyPersonBean bean) {
                        super.end(bean);
                        // A null bean, a null body or an empty list all count as no contacts
                        // configured.
                        if (bean == null || bean.getBody() == null || bean.getBody().isEmpty()) {
                            mFragmentActivity.addFullContentAdd(OneKeySetFragment.newInstance("", ""));
                        } else {
                            // Empty names are skipped and each name is followed by two spaces.
                            // Example: names "A", "" and "B" give "A  B  ".
                            for (OneKeyPersonBean.BodyBean it : bean.getBody()) {
                                if (!TextUtils.isEmpty(it.getName())) {
                                    emergencyContacts += it.getName() + "  ";
                                }
                            }
                            oneKeyRescue();
                        }
                    }
                });
    }


    /**
     * Sends the rescue request with the user id and the last known location, then shows the
     * contacts dialog once the request completes.
     */
    private void oneKeyRescue() {
        showProgressHUD("加载中...", TAG);
        JSONObject jsonObject = new JSONObject();
        // The values here are all strings, so put does not throw for them. A null field is dropped
        // from the JSON by org.json rather than sent as null.
        try {
            jsonObject.put("sickPersonId", mFragmentActivity.chainUserInfoBean.getBody().getUserId());
            jsonObject.put("latitude", getLatitude);//纬度
            jsonObject.put("longitude", getLongitude);//经度

            jsonObject.put("location", getAddress);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            Log.d(TAG, "oneKeyRescue: =============" + jsonObject.toString());
        } catch (JSONException e) {
            Log.d(TAG, "oneKeyRescue: ====" + e.getMessage());
        }
        InitRetrafit.getNet().oneKeyRescue(HttpUtils.getRequestBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean bean) {
                        super.end(bean);
                        // The dialog is shown from end, so its appearance depends on NetObserver
                        // calling end when the request finishes.
                        oneKeyHelp(emergencyContacts);
                    }
                });
    }

    /**
     * Uploads the readings, each converted to a string by the caller. Both saveTimer and the
     * post-sync chain in OnResult call it, and both skip the call when all four values are zero.
     */
    private void save(String lowPressure, String highPressure, String averageValue, String mSteps) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sickPersonId", mFragmentActivity.chainUserInfoBean.getBody().getUserId());
            jsonObject.put("diastolicBloodPressure", lowPressure);//舒张压
            jsonObject.put("shrinkBloodPressure", highPressure);//收缩压
            jsonObject.put("heartRate", averageValue);
            jsonObject.put("movementSteps", mSteps);
            Log.e(TAG, "save: =========================" + jsonObject.toString());
        } catch (JSONException e) {
            Log.e(TAG, "save: ====" + e.getMessage());
        }
        InitRetrafit.getNet().save(HttpUtils.getRequestBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean bean) {
                        super.end(bean);
                        L.getInstance().error("健康数据已更新 save");
                        showToast("健康数据已更新");
                    }
                });
    }

    /**
     * Refreshes the cached user record with the gender, name and icon from the server, persists
     * that record, and updates the header.
     */
    private void findSickPersonInfo() {
        InitRetrafit.getNet().findSickPersonInfo(mFragmentActivity.chainUserInfoBean.getBody().getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<PersonInfoBean>(this) {
                    @Override
                    public void end(PersonInfoBean bean) {
                        super.end(bean);
                        if (bean == null) return;
                        PersonInfoBean.BodyBean body = bean.getBody();
                        if (bean.getBody() != null) {
                            mFragmentActivity.chainUserInfoBean.getBody().setUserSex(bean.getBody().getGender());
                            mFragmentActivity.chainUserInfoBean.getBody().setUserName(bean.getBody().getUserName());
                            // Falls back to the login name when the user name is empty, so the
                            // header is never left blank because of a missing display name.
                            if (TextUtils.isEmpty(body.getUserName())) {
                                personNameTv.setText(bean.getBody().getLoginName());
                            } else {
                                personNameTv.setText(bean.getBody().getUserName());
                            }
                            mFragmentActivity.chainUserInfoBean.getBody().setUserIcon(bean.getBody().getIcon());
                            // Persisted after the three setters above, so the saved record already
                            // contains the new gender, name and icon.
                            UserDao.INSTANCE.saveUserInfo(mActivity, mFragmentActivity.chainUserInfoBean);
                            ImageUtil.loadImageInside(mFragmentActivity, bean.getBody().getIcon(), headIconIv, R.mipmap.icon_touxiang);
                        }
                    }
                });
    }

    /**
     * Loads the home summary. When a bracelet is bound, it also wires up the band SDK singletons
     * and the live reading listeners.
     */
    private void homePage() {
        InitRetrafit.getNet().homePage(mFragmentActivity.chainUserInfoBean.getBody().getUserId(), LoginManager.getUmengDeviceToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<HomeBean>(this) {
                    @Override
                    public void end(HomeBean bean) {
                        super.end(bean);
                        if (bean == null) return;
                        if (bean.getBody() != null) {
                            homeBeanBodyBean = bean.getBody();
                            // isBand is reset first, so a response without a bound bracelet clears
                            // an earlier bound state.
                            mFragmentActivity.isBand = false;
                            // A bracelet counts as bound only when its Bluetooth address is
                            // non-empty. Only then are the SDK callbacks registered.
                            if (homeBeanBodyBean.getBraceletBind() != null && !TextUtils.isEmpty(homeBeanBodyBean.getBraceletBind().getBluetoothAddress())) {
                                mFragmentActivity.isBand = true;
                                EventBus.getDefault().post(new EventBusBean("EVENT_BIND_WATCH"));
                                // The SDK singletons are taken from the application context, which
                                // keeps them independent of this fragment's lifetime.
                                mySQLOperate = UTESQLOperate.getInstance(MyApplication.getInstance());
                                mBLEServiceOperate = BLEServiceOperate.getInstance(MyApplication.getInstance());
                                mBLEServiceOperate.setServiceStatusCallback(HomeFragment.this);
                                mBluetoothLeService = mBLEServiceOperate.getBleService();
                                mWriteCommand = WriteCommandToBLE.getInstance(MyApplication.getInstance());
                                mDataProcessing = DataProcessing.getInstance(MyApplication.getInstance());
                                mDataProcessing.setOnStepChangeListener(mOnStepChangeListener);
                                mDataProcessing.setOnRateListener(mOnRateListener);
                                mDataProcessing.setOnBloodPressureListener(mOnBloodPressureListener);
                                mDataProcessing.setOnSleepChangeListener(new SleepChangeListener() {
                                    @Override
                                    public void onSleepChange() {

                                    }
                                });
                            }
                            if (bean.getBody().getHealthIndex() != null) {
                                healthV.setScore(bean.getBody().getHealthIndex().getScore());
                                // The gain label is shown only for a positive change. Example: 5
                                // shows "  +5分", while 0 or a negative value leaves the label
                                // unset.
                                if (bean.getBody().getHealthIndex().getAddAndSubtract() > 0) {
                                    healthV.setAddScore("  +" + bean.getBody().getHealthIndex().getAddAndSubtract() + "分");
                                }
                                healthV.startIndicatorAnim();
                                healthV.runWithAnimation(bean.getBody().getHealthIndex().getScore());
                            }
                            if (homeBeanBodyBean.getDoctorAdvice() != null &&
                                    homeBeanBodyBean.getDoctorAdvice().getDoctorAdviceImg() != null) {
                                // The cast requires the advice image list to be an ArrayList at
                                // runtime. Any other List type would throw ClassCastException
                                // here.
                                stringList = (ArrayList<String>) homeBeanBodyBean.getDoctorAdvice().getDoctorAdviceImg();
                            }

                            if (homeBeanBodyBean.getPiccArticles() != null) {
                                refreshPiccData(homeBeanBodyBean.getPiccArticles());
                            }
                        }
                    }
                });
    }

    /**
     * Loads the banner items for the home site key. The banner is hidden when the list comes back
     * empty.
     */
    private void findListBySite() {
        InitRetrafit.getNet().findListBySite("HOME_INSPECT")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<BannerResult>(this) {
                    @Override
                    public void end(BannerResult bean) {
                        super.end(bean);
                        if (bean == null || bean.getBody() == null) return;
                        mHomeBanner.setVisibility(bean.getBody().isEmpty() ? View.GONE : View.VISIBLE);
                        mHomeBanner.setDatas(bean.getBody());
                    }
                });
    }


    /**
     * Stores every successful fix. Because the client repeats every 2 minutes, these fields keep
     * being refreshed after the first fix.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means success. Any other code is only logged and leaves the previous
            // location fields in place.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                getLatitude = String.valueOf(amapLocation.getLatitude());
                getAddress = amapLocation.getAddress();
                province = amapLocation.getProvince();
                city = amapLocation.getCity();
                district = amapLocation.getDistrict();
                getLongitude = String.valueOf(amapLocation.getLongitude());
                // The flag is cleared right after, so only the first fix after a rescue tap with
                // no location triggers askForHelp. Later periodic fixes do not repeat the rescue.
                if (firstLocation) askForHelp();
                firstLocation = false;
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


/**
 * Shared latest readings. Zero means no reading yet, which is why every writer ignores zeros and
 * both uploaders skip when all four are zero.
 */
private int averageValue,mSteps,highPressure,lowPressure;

        /**
         * Reads the stored daily average heart rate. A missing or zero average leaves the previous
         * value untouched.
         */
        private void UpdateUpdataRateMainUI(String calendar) {
        RateOneDayInfo rateOneDayMainUI = mySQLOperate.queryRateOneDayMainInfo(calendar);
        if (rateOneDayMainUI == null || rateOneDayMainUI.getVerageRate() == 0)
        return;
        averageValue = rateOneDayMainUI.getVerageRate();
        Log.d(TAG, "离线心率: ===========" + averageValue);
        }

        /**
         * Reads the day's blood pressure records. An empty or null list leaves the previous values
         * unchanged.
         */
        private void UpdateBloodPressureMainUI(String calendar) {
        List<BPVOneDayInfo> BPVOneDayInfoS = mySQLOperate.queryBloodPressureOneDayInfo(calendar);
        if (null != BPVOneDayInfoS) {
        // Each record overwrites the previous one, so the last record in the list wins. Example:
        // 120/80 then 130/85 leaves high 130 and low 85.
        for (int k = 0; k < BPVOneDayInfoS.size(); k++) {
        highPressure = BPVOneDayInfoS.get(k).getHightBloodPressure();
        lowPressure = BPVOneDayInfoS.get(k).getLowBloodPressure();
        Log.d(TAG, highPressure + "============离线血压: ===========" + lowPressure);
        }
        }
        }

        /**
         * Reads the stored step total. A missing or zero total keeps the last value from the live
         * listener.
         */
        private void UpdateUpdataStepMainUI(String calendar) {
        StepInfo stepInfo = mySQLOperate.queryStepInfo(calendar);
        if (stepInfo == null || stepInfo.getStep() == 0)
        return;
        mSteps = stepInfo.getStep();
        Log.d(TAG, "离线步数: ===========" + mSteps);
        }

/**
 * Created on the thread that constructs the fragment, so band callbacks that post here have their
 * work run on that thread's Looper, in the order posted.
 */
private Handler mHandler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case OFFLINE_BLOOD_PRESSURE_SYNC_OK_MSG:
                UpdateBloodPressureMainUI(CalendarUtils.getCalendar(0));
                break;
            case OFFLINE_STEP_SYNC_OK_MSG:
                UpdateUpdataStepMainUI(CalendarUtils.getCalendar(0));
                Log.d(TAG, "OFFLINE_STEP_SYNC_OK_MSG: ===========" + mSteps);
                // Returning here skips the blood pressure sync, so blood pressure is synced only
                // after steps and only when ble_connected is set.
                if (sp == null) return false;
                if (sp.getBoolean("ble_connected", false) && mWriteCommand != null)
                    mWriteCommand.syncAllBloodPressureData();
                break;
            case RATE_SYNC_FINISH_MSG:
                UpdateUpdataRateMainUI(CalendarUtils.getCalendar(0));
                break;
            case CHANGE_LANGUAGE_SYNC_OK_MSG:
                // Sends the language setting only if the band reports support for function 8 in
                // its second function list.
                if (GetFunctionList.isSupportFunction_Second(MyApplication.getInstance(), 8)) {
                    mWriteCommand.syncBandLanguage(0);
                }
                break;
            // Reconnects to the bound bracelet address. A NullPointerException from a missing
            // summary or bind is only logged, so the Handler keeps running.
            case DISCONNECT_MSG:
                try {
                    if (mBLEServiceOperate != null) {
                        boolean connectResute;
                        connectResute = mBLEServiceOperate.connect(homeBeanBodyBean.getBraceletBind().getBluetoothAddress());
                        Log.i(TAG, "connectResute0==================" + connectResute);
                    }
                } catch (NullPointerException e) {
                    Log.d(TAG, "onDestroy: ===========" + e.getMessage());
                }
                break;
        }
        return false;
    }
});

/**
 * These are constant variables, which is why mHandler can use DISCONNECT_MSG as a case label even
 * though it is declared after the Handler.
 */
private final int DISCONNECT_MSG = 18;
private final int CONNECTED_MSG = 19;
/**
 * One shared object is updated and re-posted as a sticky event, so any subscriber, even a late
 * one, sees the latest step, rate and pressure values together.
 */
EventBusDataProcessing mEventBusDataProcessing = new EventBusDataProcessing();
/**
 * Live step updates. A zero or null update is ignored, so a momentary zero never erases the last
 * step count.
 */
private StepChangeListener mOnStepChangeListener = new StepChangeListener() {
    @Override
    public void onStepChange(StepOneDayAllInfo stepOneDayAllInfo) {
        if (stepOneDayAllInfo != null && stepOneDayAllInfo.getStep() != 0) {
            mSteps = stepOneDayAllInfo.getStep();
            mEventBusDataProcessing.setStepValue(mSteps);
            EventBus.getDefault().postSticky(mEventBusDataProcessing);
        }
        Log.d(TAG, "mSteps =======实时===============" + mSteps);

    }


};

/**
 * Live heart rate. A zero rate keeps the previous value and posts nothing.
 */
private RateChangeListener mOnRateListener = new RateChangeListener() {
    @Override
    public void onRateChange(int tempRate, int exceptionType) {
        if (tempRate != 0) {
            averageValue = tempRate;
            mEventBusDataProcessing.setRateValue(averageValue);
            EventBus.getDefault().postSticky(mEventBusDataProcessing);
        }
        Log.i(TAG, "Rate_tempRate =====实时==============" + tempRate);
    }
};

/**
 * Live blood pressure. The stored fields ignore zeros, but the posted event always carries the raw
 * values, zeros included.
 */
private BloodPressureChangeListener mOnBloodPressureListener = new BloodPressureChangeListener() {
    @Override
    public void onBloodPressureChange(int high, int low, int exceptionType) {
        // High and low are checked separately. Example: high 125 with low 0 updates only
        // highPressure.
        if (high != 0) highPressure = high;
        if (low != 0) lowPressure = low;
        mEventBusDataProcessing.setBloodHightPressureValue(high);
        mEventBusDataProcessing.setBloodLowPressureValue(low);
        EventBus.getDefault().postSticky(mEventBusDataProcessing);
        Log.d(TAG, highPressure + "===========实时======onBloodPressureChange: =================" + lowPressure);
    }
};


/**
 * Band status callback. It turns SDK status codes into Handler messages or into delayed commands,
 * each of which checks the ble_connected flag again when it runs.
 */
@Override
public void OnResult(boolean result, int status) {
        Log.i(TAG, "result==================" + result + ",status=" + status);
        switch (status) {
        // A disconnect is handed to the Handler, which tries to reconnect to the bound address.
        case 19:// 断开连接
        Log.d(TAG, "OnResult: =====11=========" + result);
        mHandler.sendEmptyMessage(DISCONNECT_MSG);
        break;
        // Syncs the band clock now. After 5 seconds it sends the language message and, if
        // ble_connected is set, starts the step sync that ends in status 2.
        case 20:
            Log.d(TAG, "OnResult: =====22=========" + result);
            if (mWriteCommand != null) {
                mWriteCommand.syncBLETime();
                mHandler.sendEmptyMessageDelayed(CHANGE_LANGUAGE_SYNC_OK_MSG, 5000);
            }
            // This delay runs even when mWriteCommand is null, but the check inside prevents any
            // command in that case.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sp == null) return;
                    if (sp.getBoolean("ble_connected", false) && mWriteCommand != null)
                        mWriteCommand.syncAllStepData();
                }
            }, 5000);
            break;
        case 78:
            Log.d(TAG, "OnResult: BAND_LANGUAGE_SYNC_OK" + result);
            break;
        // Step sync timed out, so it is retried after 5 seconds under the same ble_connected
        // check.
        case 92:
            Log.d(TAG, "====================步数数据同步超时");
            // 步数同步超时，5秒后重新同步

            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (sp == null) return;
                    if (sp.getBoolean("ble_connected", false) && mWriteCommand != null)
                        mWriteCommand.syncAllStepData();
                }
            }, 5000);
            break;
        // Blood pressure sync timed out, so a blood pressure test command is sent after 5 seconds
        // instead of repeating the sync.
        case 96:
            Log.d(TAG, "====================血压数据同步超时");
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (sp == null) return;
                    if (sp.getBoolean("ble_connected", false) && mWriteCommand != null)
                        mWriteCommand.sendBloodPressureTestCommand(1);
                }
            }, 5000);
            break;
        // Step sync is finished. The offline steps are read and the blood pressure sync starts
        // through the Handler, and then the delayed command chain below begins.
        case 2:
            Log.d(TAG, "====================步数数据同步完成");
            mHandler.sendEmptyMessage(OFFLINE_STEP_SYNC_OK_MSG);

            // The chain runs 30 s, then 3 s, then 15 s after the step sync, about 48 seconds in
            // all, ending with an upload. It goes past the first step only if ble_connected is set
            // and a writer exists at the 30 second mark.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (sp == null) return;
                    if (sp.getBoolean("ble_connected", false) && mWriteCommand != null) {
                        Log.d(TAG, "run: ==============BLOOD_PRESSURE_TEST_STOP===============");
                        mWriteCommand.sendBloodPressureTestCommand(0);
                        // Sends rate test command 2 three seconds after the blood pressure
                        // command. The next step is scheduled even if the flag has since been
                        // cleared.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (sp == null) return;
                                if (sp.getBoolean("ble_connected", false)) {
                                    if (mWriteCommand == null) return;
                                    mWriteCommand.sendRateTestCommand(2);
                                }
                                // After 15 more seconds it sends rate command 3, which the log
                                // labels as the rate test stop, and then attempts the upload.
                                mHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        Log.d(TAG, "run: ==========RATE_TEST_STOP===============");
                                        if (sp == null) return;
                                        if (sp.getBoolean("ble_connected", false)) {
                                            if (mWriteCommand == null) return;
                                            mWriteCommand.sendRateTestCommand(3);
                                        }

                                        // Skips the upload if the host activity is gone or
                                        // finishing, because save reads the user id from it.
                                        if (mFragmentActivity == null || mFragmentActivity.isFinishing())
                                            return;
                                        Log.d(TAG, "run: ===22=====================");
                                        // Nothing is uploaded when all four readings are zero.
                                        // Example: steps 800 with no rate or pressure still
                                        // uploads "0","0","0","800".
                                        if (lowPressure == 0 && highPressure == 0 && averageValue == 0 && mSteps == 0) {
                                            Log.d(TAG, "run: ===22=========return============");
                                            return;
                                        }
                                        save(String.valueOf(lowPressure), String.valueOf(highPressure), String.valueOf(averageValue), String.valueOf(mSteps));
                                    }
                                }, 15000);
                            }
                        }, 3000);
                    }
                }
            }, 30000);
            break;
        // Blood pressure sync is finished, so the Handler reads the stored records into
        // highPressure and lowPressure.
        case 47:
            Log.d(TAG, "====================血压数据同步完成");
            mHandler.sendEmptyMessage(OFFLINE_BLOOD_PRESSURE_SYNC_OK_MSG);
            break;
    }
}

/**
 * Raw data results are only logged. No reading is taken from them here.
 */
@Override
public void OnDataResult(boolean result, int type, byte[] data) {
        Log.d(TAG, "OnDataResult: ==============" + type);
}

/**
 * On status 39 the Bluetooth service is fetched, and this fragment is registered as its callback
 * so that OnResult starts receiving band events.
 */
@Override
public void OnServiceStatuslt(int status) {
        switch (status) {
        case 39:


                Log.d(TAG, "OnServiceStatuslt mBluetoothLeService======11 ====================" + mBluetoothLeService);
                    // Runs only when no service is cached yet. If homePage already obtained one,
                    // this block, including the auto-connect, is skipped.
                    if (mBluetoothLeService == null) {
                            mBluetoothLeService = mBLEServiceOperate.getBleService();
                            mBluetoothLeService.setICallback(HomeFragment.this);
                            Log.d(TAG, "OnServiceStatuslt mBluetoothLeService======22 ===============" + mBluetoothLeService);
                        //过几秒自动链接一次设备
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Auto-connect needs BLE 4.0 support and a bound bracelet address
                                // when the delayed task runs, three seconds after it is scheduled.
                                if (mBLEServiceOperate.isSupportBle4_0() && homeBeanBodyBean.getBraceletBind() != null && !TextUtils.isEmpty(homeBeanBodyBean.getBraceletBind().getBluetoothAddress())) {
                                    String[] permission1 = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
                                    // Connects only when the location and Bluetooth scan/connect
                                    // permissions are all granted and Bluetooth is on. Otherwise
                                    // this attempt is silently skipped.
                                    if (XXPermissions.isGranted(mActivity, permission1) && EXTKt.isOpenBluetooth(mActivity)) {
                                        mBLEServiceOperate.connect(homeBeanBodyBean.getBraceletBind().getBluetoothAddress());
                                    }
                                }
                            }
                        };
                        //3s之后执行
                        mHandler.postDelayed(runnable, 3000);
                    }

        break;
        }
}

    /**
     * This callback and the remaining interface callbacks below, apart from the logging in
     * OnServerCallback, have no effect on this screen.
     */
    @Override
    public void OnResultSportsModes(boolean isSuccess, int status, boolean isSupportSportsAutoRecognition, int querySportsModes, SportsModesInfo sportsModesInfo) {

    }

    @Override
    public void OnServerCallback(int code, String message) {
        Log.d(TAG, "OnServerCallback: ============" + code + "s  = " + message);

    }

    @Override
    public void onQueryDialModeCallback(boolean isSuccess, int status, int mode, int isSupportDialLink) {

    }

    @Override
    public void onCharacteristicWriteCallback(int type) {

    }

    @Override
    public void onSportsTimeCallback(boolean isChange, String mSportTime, int sportStatus, int sportType) {

    }

    @Override
    public void onControlDialCallback(boolean isSuccess, int errorCode, int runStatus) {

    }



    @Override
    public void OnResultHeartRateHeadset(boolean isSuccess, int status, int heartRateStatus, int noHeartRate, HeartRateHeadsetSportModeInfo exerciseModel) {

    }

    @Override
    public void onIbeaconWriteCallback(boolean b, int i, int i1, String s) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
