// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): name of the SharedPreferences file where the SDK keeps "ble_connected".
package com.yc.pedometer.utils;

public class GlobalVariable {
    public static final String SettingSP = "SettingSP";
}
