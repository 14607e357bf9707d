/*
 * Lazily created singleton that holds an application Context and the Android system services
 * obtained from it, for other code to read through its public fields. Services behind a runtime
 * permission are fetched only when that permission is granted. Otherwise they stay null, so
 * readers must null-check them. It also acts as the process checker for ProcessMonitor, answering
 * whether a named process is running.
 */
package com.tencent.sking.sdk.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.sking.sdk.ProcessMonitor;

import java.util.List;

public class DeviceInfo implements ProcessMonitor.ProcessChecker {
    public int state = 1;
    @SuppressLint({"StaticFieldLeak"})
    private static volatile DeviceInfo instance;
    @SuppressLint({"StaticFieldLeak"})
    public Context context;
    private ActivityManager activityManager;
    private WifiManager wifiManager;
    public ConnectivityManager connectivityManager;
    public LocationManager locationManager;
    public TelephonyManager telephonyManager;
    private PowerManager powerManager;
    public Intent batteryIntent;

    public String brand = "";
    public String model = "";
    public String deviceId;

    private int cachedValue = -1;

    private static final String TAG = "\u02c9";
    private String processName = "";

    /**
     * A null context throws immediately. Telephony, Wi-Fi and location managers are fetched only
     * if their permission is granted, and any throwable during the lookup is swallowed, leaving
     * the field null. The activity, connectivity and power managers are requested unconditionally.
     */
    private DeviceInfo(final Context context) {
        if (context == null) {
            throw new NullPointerException("context is not NULL.");
        }
        this.context = context;
        if (this.context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            try {
                this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Throwable t) {
            }
        }
        if (this.context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED) {
            try {
                this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
            } catch (Throwable t2) {
            }
        }
        if (this.context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            try {
                this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            } catch (Throwable t3) {
            }
        }
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        // sticky broadcast: returns the current battery state without registering a receiver
        this.batteryIntent = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Double-checked locking on the class, with the volatile field ensuring other threads see a
     * fully built instance. The context is used only by the first successful call; later calls
     * ignore their argument and return the existing instance.
     */
    public static DeviceInfo getInstance(final Context context) {
        if (DeviceInfo.instance == null) {
            synchronized (DeviceInfo.class) {
                if (DeviceInfo.instance == null) {
                    DeviceInfo.instance = new DeviceInfo(context);
                }
            }
        }
        return DeviceInfo.instance;
    }

    @Override
    public final boolean isProcessRunning(final String s) {
        // newer systems only report the own process, so the check is skipped there
        if (Build.VERSION.SDK_INT > 22) {
            return true;
        }
        // The list is searched only while processName is empty and an activity manager exists;
        // otherwise the result is false. The match is by exact process name, so "com.app:remote"
        // does not match "com.app". A null process list also gives false.
        if (TextUtils.isEmpty(this.processName) && this.activityManager != null) {
            final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = this.activityManager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return false;
            }
            for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.processName.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }
}
