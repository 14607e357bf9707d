/*
 * Keeps the logged-in user and a BLE device record as JSON in shared preferences, each under a
 * fixed key. The user is stored as the whole LoginBean, but reading it back parses that JSON and
 * returns only its body. The device record goes through putJson and getJson. The @JvmName wrappers
 * take the context as a parameter and delegate to the extension functions.
 */
package com.dorlavo.zxyhzd.common.utils

import android.content.Context
import android.text.TextUtils
import com.dorlavo.zxyhzd.common.net.JSONBeanUtil
import com.dorlavo.zxyhzd.home.model.BleDevices
import com.dorlavo.zxyhzd.login.model.LoginBean

object UserDao {

    fun getUserInfo(context: Context):LoginBean.ObjectBean? {
        val userStr= SharedPreferencesUtil.getSharedPreferences(context).getString("chain_user_info","")

        // A missing or empty stored string returns null without any parsing.
        return if (!TextUtils.isEmpty(userStr)){
            JSONBeanUtil.getObjectFromJson(userStr,LoginBean::class.java).body
        }else{
            null
        }
    }

    fun saveUserInfo(context: Context, loginBean: LoginBean) {
        SharedPreferencesUtil.getSharedPreferences(context).putString("chain_user_info",JSONBeanUtil.getJsonFromObject(loginBean))

    }

    fun Context.saveDimerDevice(devicesInfo: BleDevices) {
        SharedPreferencesUtil.getSharedPreferences(this).putJson("DD_DEVICES_INFO", devicesInfo)
    }

    @JvmName("getDimerDeviceOf")
    fun getDimerDevice(context: Context) = context.getDimerDevice()
    @JvmName("saveDimerDeviceOf")
    fun saveDimerDevice(context: Context, devicesInfo: BleDevices) = context.saveDimerDevice(devicesInfo)

    /**
     * The safe cast gives null when getJson returns nothing or something other than a BleDevices.
     */
    fun Context.getDimerDevice() = SharedPreferencesUtil.getSharedPreferences(this).getJson(
        "DD_DEVICES_INFO", BleDevices::class.java) as? BleDevices
}
