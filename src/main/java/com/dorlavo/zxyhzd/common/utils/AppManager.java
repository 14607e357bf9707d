/*
 * getApplication returns whatever Utils.getApp from the utilcode library holds.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 全局 Application, 无需传入 Context
 */
public class AppManager {

    public static Application getApplication() {
        return Utils.getApp();
    }
}
