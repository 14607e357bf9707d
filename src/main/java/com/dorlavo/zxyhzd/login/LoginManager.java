/*
 * Reads two login values from the app's SharedPreferences: the access token and the stored device
 * token.
 */
package com.dorlavo.zxyhzd.login;

import com.dorlavo.zxyhzd.common.utils.AppManager;
import com.dorlavo.zxyhzd.common.utils.SharedPreferencesKey;
import com.dorlavo.zxyhzd.common.utils.SharedPreferencesUtil;

/**
 * 登录信息 (LoginFragment / PushHelper 写入的 SharedPreferences)
 */
public class LoginManager {

    public static String getToken() {
        // Uses the Application context from AppManager, so no Activity is needed. It returns ""
        // rather than null when the key was never written.
        return SharedPreferencesUtil.getSharedPreferences(AppManager.getApplication()).getString(SharedPreferencesKey.TOKEN, "");
    }

    public static String getUmengDeviceToken() {
        return SharedPreferencesUtil.getSharedPreferences(AppManager.getApplication()).getString(SharedPreferencesKey.UMENG_DEVICES_TOKEN, "");
    }
}
