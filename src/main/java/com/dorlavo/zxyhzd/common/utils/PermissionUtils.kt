/*
 * Asks the user for a set of runtime permissions through XXPermissions and reports the outcome to
 * callBack as a single Boolean. There is an Activity form and a Fragment form, which differ only
 * in the host given to the library and in one dialog message. When a requested permission is still
 * missing, a long PopNotification explains the need before the system prompt appears. The library
 * callback then dismisses that notice and sends partial grants, ordinary denials and permanent
 * denials to different dialogs or a toast. albumSavePermission picks the storage permission to
 * request for saving images.
 */
package com.dorlavo.zxyhzd.common.utils

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.PopNotification

/**
 * Describe: 检查权限
 */
fun requestAppPermissions(
    activity: FragmentActivity,
    permissions: Array<String>,
    notifiMessage: String = "我们需要权限才能使用该功能",
    callBack: (Boolean) -> Unit
) {
    // 开启一个消息提示
    var popNotification: PopNotification? = null

    // The notice is shown only when at least one permission is not yet granted; otherwise
    // popNotification stays null and each later dismiss() is skipped by the safe call.
    if (!XXPermissions.isGranted(activity, *permissions)) {
        popNotification = PopNotification.show(notifiMessage)
            .setOnPopNotificationClickListener { baseDialog, baseBaseDialogTouchEventInterfaceTouchEventInterface -> true }
            .showLong()

    }

    // The request runs whether or not everything is already granted, and the callback object below
    // captures popNotification, which is why it is a var declared outside it.
    XXPermissions.with(activity).permission(*permissions)
        .request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {

                popNotification?.dismiss()

                // With a partial grant, callBack(false) fires only when the user taps OK in the
                // dialog, not right away, so the caller hears nothing until then.
                if (!allGranted) {
                    YNDialog.showMessageDialog(
                        message = "部分权限未正常授予"
                    ).setOkButton { baseDialog, v ->
                        callBack(false)
                        false
                    }
                    return
                }

                callBack(true)
            }

            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {

                // For a permanent denial the notice stays up until the user picks a button; OK
                // opens the permission settings screen for the denied list, and both buttons
                // report false.
                if (doNotAskAgain) {
                    YNDialog.showMessageDialog(
                        message = "被永久拒绝授权，请手动授予权限",
                        cancelText = "取消"
                    ).setOkButton { baseDialog, v ->
                        XXPermissions.startPermissionActivity(
                            activity,
                            permissions
                        )
                        callBack(false)
                        popNotification?.dismiss()
                        false
                    }.setCancelButton { baseDialog, v ->
                        callBack(false)
                        popNotification?.dismiss()
                        false
                    }
                } else {
                    // A plain denial reports false at once and closes the notice.
                    YNDialog.showTipXToast("权限获取失败")
                    callBack(false)
                    popNotification?.dismiss()
                }
            }
        })
}

fun requestAppPermissions(
    fragment: Fragment,
    permissions: Array<String>,
    notifiMessage: String = "我们需要权限才能使用该功能",
    callBack: (Boolean) -> Unit
) {

    // 开启一个消息提示
    var popNotification: PopNotification? = null

    // getContext() is null when the fragment is not attached; the pre-check and notice are then
    // skipped, but the request below still runs.
    val context = fragment.getContext()
    if (context != null && !XXPermissions.isGranted(context, *permissions)) {
        popNotification = PopNotification.show(notifiMessage)
            .setOnPopNotificationClickListener { baseDialog, baseBaseDialogTouchEventInterfaceTouchEventInterface -> true }
            .showLong()
    }

    XXPermissions.with(fragment).permission(*permissions)
        .request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                popNotification?.dismiss()

                if (!allGranted) {
                    YNDialog.showMessageDialog(
                        message = "获取部分权限成功，但部分权限未正常授予"
                    ).setOkButton { baseDialog, v ->
                        callBack(false)
                        false
                    }
                    return
                }

                callBack(true)
            }

            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                if (doNotAskAgain) {
                    YNDialog.showMessageDialog(
                        message = "被永久拒绝授权，请手动授予权限",
                        cancelText = "取消"
                    ).setOkButton { baseDialog, v ->
                        XXPermissions.startPermissionActivity(
                            fragment,
                            permissions
                        )
                        callBack(false)
                        popNotification?.dismiss()
                        false
                    }.setCancelButton { baseDialog, v ->
                        callBack(false)
                        popNotification?.dismiss()
                        false
                    }
                } else {
                    YNDialog.showTipXToast("权限获取失败")
                    callBack(false)
                    popNotification?.dismiss()
                }
            }
        })
}

/**
 * The storage permission that saving an image to the album needs on this Android version: the
 * manifest grants READ_EXTERNAL_STORAGE up to 32 and WRITE_EXTERNAL_STORAGE up to 28.
 */
fun albumSavePermission(): String = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Manifest.permission.READ_MEDIA_IMAGES
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> Manifest.permission.READ_EXTERNAL_STORAGE
    else -> Manifest.permission.WRITE_EXTERNAL_STORAGE
}
