/*
 * Scans for Bluetooth LE bands, lists each device once, and binds the tapped one to the current
 * user on the server. startScan runs after the permission request: it clears the list, starts the
 * scan through BLEServiceOperate and schedules mStopRunnable to end it after SCAN_PERIOD. onLeScan
 * adds devices as they are found. Tapping a row stops the scan and calls braceletBind, which on
 * success marks the band bound, posts two EventBus events and goes back. Scanning is stopped by
 * stopScan, by the timer through stopScan, and in onDestroyView.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.EXTKt;
import com.dorlavo.zxyhzd.common.utils.PermissionUtilsKt;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.yc.pedometer.sdk.BLEServiceOperate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手环搜索与绑定: scans for bands, binds the tapped one to the user and goes back.
 */
@BindLayout(R.layout.fragment_shouhuan_search)
public class ShouhuanSearchFragment extends BaseEasyFragment implements BluetoothAdapter.LeScanCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * This is the scan length in milliseconds: ten seconds after a successful start, mStopRunnable
     * ends the scan.
     */
    private static final long SCAN_PERIOD = 10000;

    @BindView(R.id.title_bar)
    CustomHeaderView headerView;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.xListView)
    ListView mListView;
    @BindView(R.id.search_re_tv)
    TextView searchReTv;
    @BindView(R.id.xListView_layout)
    RelativeLayout xListViewLayout;
    @BindView(R.id.scanning_progress)
    ProgressBar scanningProgress;
    @BindView(R.id.scanning_tv)
    TextView scanningTv;

    private String mParam1;
    private String mParam2;
    /**
     * Taken in onCreate, so it is ready before initData starts the first scan; startScan, stopScan
     * and onDestroyView all use it.
     */
    private BLEServiceOperate mBLEServiceOperate;
    /**
     * Holds the devices found in the current scan, unique by address and in the order found; list
     * rows read it by position.
     */
    private final List<BluetoothDevice> mDevices = new ArrayList<>();
    private BaseAdapter mAdapter;
    /**
     * Uses the main looper so mStopRunnable runs on the UI thread and can update the views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Ends a scan when the timer fires; it is removed before each new scan and in stopScan, so an
     * old timer cannot cut a later scan short.
     */
    private final Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    public ShouhuanSearchFragment() {
        // Required empty public constructor
    }

    public static ShouhuanSearchFragment newInstance(String param1, String param2) {
        ShouhuanSearchFragment fragment = new ShouhuanSearchFragment();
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
        mBLEServiceOperate = BLEServiceOperate.getInstance(mFragmentActivity);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                if (v.getId() == R.id.title_bar_back_iv)
                    mFragmentActivity.onBackPressed();
            }
        });
        // The adapter reads mDevices directly, so every change to that list must be followed by
        // notifyDataSetChanged.
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mDevices.size();
            }

            @Override
            public Object getItem(int position) {
                return mDevices.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, and a new row is inflated only when none is passed in.
                if (convertView == null)
                    convertView = getLayoutInflater().inflate(R.layout.listitem_device, parent, false);
                // A device with a null or empty name is shown with a placeholder label instead.
                BluetoothDevice device = mDevices.get(position);
                ((TextView) convertView.findViewById(R.id.device_name)).setText(TextUtils.isEmpty(device.getName()) ? "未知设备" : device.getName());
                ((TextView) convertView.findViewById(R.id.device_address)).setText(device.getAddress());
                return convertView;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position maps straight into mDevices because the adapter shows that list in
                // order.
                braceletBind(mDevices.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first scan starts as soon as data loading begins; the search_re_tv click starts
        // another.
        startScan();
    }

    @OnClick(R.id.search_re_tv)
    public void onViewClicked() {
        startScan();
    }

    /**
     * Asks for the location and Bluetooth permissions, then scans for SCAN_PERIOD ms with an
     * emptied list.
     */
    private void startScan() {
        // Location permissions and the Bluetooth scan and connect permissions are requested
        // together and answered with a single isGranted flag.
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        PermissionUtilsKt.requestAppPermissions(mFragmentActivity, permissions, getString(R.string.dd_permission_description), new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isGranted) {
                // The callback can arrive after the fragment is gone, so it checks hadDestory and
                // a bound view before touching anything.
                if (!isGranted || hadDestory || scanningTv == null) return null;
                // With Bluetooth off, no scan starts and the list keeps the devices from the
                // previous scan.
                if (!EXTKt.isOpenBluetooth(mFragmentActivity)) {
                    showToast("请打开蓝牙");
                    return null;
                }
                // The list is emptied before the scan starts, so a rescan shows only devices found
                // this time.
                mDevices.clear();
                mAdapter.notifyDataSetChanged();
                // Drops a timer left from an earlier scan so the new scan gets the full
                // SCAN_PERIOD.
                mHandler.removeCallbacks(mStopRunnable);
                // If the scan does not start, stopScan resets the progress and label at once
                // instead of waiting for the timer.
                if (!mBLEServiceOperate.startLeScan(ShouhuanSearchFragment.this)) {
                    stopScan();
                    return null;
                }
                scanningProgress.setVisibility(View.VISIBLE);
                scanningTv.setText("正在搜索手环...");
                // The timer is scheduled only after a successful start.
                mHandler.postDelayed(mStopRunnable, SCAN_PERIOD);
                return null;
            }
        });
    }

    private void stopScan() {
        // Removing the timer here means an early stop, from a tap or a failed start, leaves no
        // pending timer to stop again later.
        mHandler.removeCallbacks(mStopRunnable);
        mBLEServiceOperate.stopLeScan();
        // Once the views are unbound, only the scan is stopped; otherwise the label reports
        // whether anything was found.
        if (scanningTv == null) return;
        scanningProgress.setVisibility(View.GONE);
        scanningTv.setText(mDevices.isEmpty() ? "未搜索到手环" : "搜索完成");
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Devices reported before initView has built the adapter are ignored.
        if (device == null || mAdapter == null) return;
        // Devices are matched by address, so a device reported many times during one scan is
        // listed once.
        for (BluetoothDevice d : mDevices) {
            if (d.getAddress().equals(device.getAddress())) return;
        }
        mDevices.add(device);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the band's address for the user on the server (HomeFragment reads it back from
     * homePage to connect), marks the band bound and goes back.
     */
    private void braceletBind(final BluetoothDevice device) {
        // The scan is stopped before binding, so the list stops changing while the request runs.
        stopScan();
        showProgressHUD();
        Map<String, Object> map = new HashMap<>();
        // The request body holds the user id and the device's Bluetooth address, serialised to
        // JSON.
        map.put("sickPersonId", mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        map.put("bluetoothAddress", device.getAddress());
        InitRetrafit.getNet().braceletBind(HttpUtils.getRequestBody(JsonAndObject.toJson(map)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean bean) {
                        super.end(bean);
                        // A null answer changes nothing; super.end has already run in either case.
                        if (bean == null) return;
                        showToast("绑定成功");
                        // The activity flag is set before going back, so screens shown afterwards
                        // see the band as bound.
                        mFragmentActivity.isBand = true;
                        // Both events go to subscribers on the default bus, which must use the
                        // same string keys to receive them.
                        EventBus.getDefault().post(new EventBusBean("EVENT_BIND_WATCH"));
                        EventBus.getDefault().post(new EventBusBean("refreshHome"));
                        mFragmentActivity.onBackPressed();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Stops the timer and the scan before the views go away, so neither keeps running after
        // the screen is left.
        mHandler.removeCallbacks(mStopRunnable);
        mBLEServiceOperate.stopLeScan();
        super.onDestroyView();
    }
}
