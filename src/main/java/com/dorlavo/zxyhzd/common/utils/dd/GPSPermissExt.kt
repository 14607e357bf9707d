/*
 * Checks whether GPS is on and, if it is off, shows a message dialog asking the user to turn it
 * on. The callback gets true when the user presses OK on that dialog, and false at once when GPS
 * is already on. onDestory removes location updates only if the location manager was assigned.
 */
package com.dorlavo.zxyhzd.common.utils.dd

import android.location.LocationListener
import android.location.LocationManager
import androidx.fragment.app.FragmentActivity
import com.dorlavo.zxyhzd.common.utils.YNDialog
import com.dorlavo.zxyhzd.common.utils.gpsIsEnabled

object GPSPermissExt {

    private lateinit var locationManager: LocationManager
    private lateinit var locationListener: LocationListener

    private const val REQUEST_CODE_OPEN_GPS = 1

    /**
     * On the JVM the extension below and this function would compile to the same signature in this
     * object; the JvmName keeps them apart.
     */
    @JvmName("checkGpsOf")
    fun checkGps(activity: FragmentActivity, isEnabled: (Boolean) -> Unit = {}) = activity.checkGps(isEnabled)

    fun FragmentActivity.checkGps(isEnabled: (Boolean) -> Unit = {}) {
        if (!gpsIsEnabled()) {
            YNDialog.showMessageDialog(null, "使用服务需要开启GPS权限").setOkButton { dialog, view ->
                isEnabled.invoke(true)
                false
            }

        } else {
            // Here false means GPS is already enabled and no dialog was shown.
            isEnabled.invoke(false)
        }
    }

    fun onDestory(){
        // The isInitialized guard keeps this from throwing when the location manager was never
        // assigned.
        if (::locationManager.isInitialized) {
            locationManager.removeUpdates(locationListener)
        }
    }
}
