// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served). No radio: binding the service reports
// status 39; connect(mac) marks "ble_connected" in GlobalVariable.SettingSP and reports OnResult(true, 20); disConnect reports 19.
// startLeScan reports the devices found by the platform's BluetoothLeScanner (false when Bluetooth is off).
package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.yc.pedometer.utils.GlobalVariable;

public class BLEServiceOperate {
    static final int STATUS_SERVICE_BOUND = 39;
    static final int STATUS_DISCONNECTED = 19;
    static final int STATUS_CONNECTED = 20;
    private static BLEServiceOperate instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ServiceStatusCallback statusCallback;
    private BluetoothLeService service;
    private boolean connected;
    private ScanCallback scanCallback;

    private BLEServiceOperate(Context context) {
        this.context = app(context);
    }

    static Context app(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized BLEServiceOperate getInstance(Context context) {
        // one per application (Robolectric starts a new one for each test)
        if (instance == null || instance.context != app(context)) instance = new BLEServiceOperate(context);
        return instance;
    }

    public void setServiceStatusCallback(ServiceStatusCallback callback) {
        statusCallback = callback;
        if (service == null) {
            main.post(() -> {
                if (service == null) service = new BluetoothLeService();
                if (statusCallback != null) statusCallback.OnServiceStatuslt(STATUS_SERVICE_BOUND);
            });
        }
    }

    public BluetoothLeService getBleService() {
        return service;
    }

    public boolean isSupportBle4_0() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean connect(String mac) {
        if (service == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) return false;
        setConnected(true);
        result(true, STATUS_CONNECTED);
        return true;
    }

    public void disConnect() {
        if (!connected) return;
        setConnected(false);
        result(true, STATUS_DISCONNECTED);
    }

    public boolean startLeScan(final BluetoothAdapter.LeScanCallback callback) {
        stopLeScan();
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) return false;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult r) {
                callback.onLeScan(r.getDevice(), r.getRssi(), r.getScanRecord() == null ? null : r.getScanRecord().getBytes());
            }
        };
        scanner.startScan(scanCallback);
        return true;
    }

    public void stopLeScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanCallback != null && scanner != null) scanner.stopScan(scanCallback);
        scanCallback = null;
    }

    private BluetoothLeScanner scanner() {
        BluetoothManager m = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter a = m == null ? null : m.getAdapter();
        return a == null || !a.isEnabled() ? null : a.getBluetoothLeScanner();
    }

    public void unBindService() {
        if (service != null) service.setICallback(null);
        service = null;
        statusCallback = null;
    }

    boolean isConnected() {
        return connected;
    }

    private void setConnected(boolean c) {
        connected = c;
        context.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE).edit().putBoolean("ble_connected", c).apply();
    }

    /** Posts OnResult to the ICallback registered when it runs (none after unBindService). */
    void result(boolean ok, int status) {
        main.post(() -> {
            ICallback cb = service == null ? null : service.getICallback();
            if (cb != null) cb.OnResult(ok, status);
        });
    }
}
