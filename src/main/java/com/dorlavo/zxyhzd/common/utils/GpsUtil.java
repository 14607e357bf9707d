/*
 * isOPen asks the system LocationManager about its providers, returning false outright when the
 * service lookup gives null.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtil {

    /**
     * GPS 或网络定位任一开启即为开启
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // isProviderEnabled reflects the location settings only, not whether a fix is available.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
