/*
 * Extension functions on Context that hand control to WeChat: one sends a launch request for a
 * mini program through the WeChat SDK, the other starts WeChat's launcher activity or shows a
 * toast when WeChat cannot be launched.
 */
package com.dorlavo.zxyhzd.common.utils

import android.content.Context
import android.content.Intent

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Desc: 微信相关
 */
/**
 * 小程序拉起
 */
fun Context.launchMiniProgram() {
    val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
    val req = WXLaunchMiniProgram.Req().apply {
        userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
        miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE//可选打开 开发版，体验版和正式版
    }
    api.sendReq(req)
}

/**
 * 微信拉起
 */
fun Context.lauchWeChatApp() {
    val mPackageName = "com.tencent.mm"
    val packageManager = packageManager
    val launchIntentForPackage = packageManager.getLaunchIntentForPackage(mPackageName)
    // A null intent means WeChat is not installed or has no launcher activity.
    if (launchIntentForPackage == null) {
        ToastUtil.showShortToast("未安装微信客户端")
        return
    }
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_LAUNCHER)
    // Needed when the receiver is not an Activity, such as an application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.component = launchIntentForPackage.component
    startActivity(intent)
}

/**
 * Both functions compile to a static lauchWeChatApp(Context), so this name avoids a JVM signature
 * clash.
 */
@JvmName("lauchWeChatAppOf")
fun lauchWeChatApp(context: Context) = context.lauchWeChatApp()
