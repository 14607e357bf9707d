/*
 * Wraps the DialogX library's MessageDialog, CustomDialog, PopNotification, TipDialog, PopTip and
 * BottomMenu behind one object of show helpers with default Chinese texts. The nullable-argument
 * overload and the resource-ID overload of showMessageDialog turn their inputs into strings. They
 * then pass those strings to the one-button or two-button String form, which calls
 * MessageDialog.show and attaches a dismissing button handler. The update dialog inflates a
 * layout, binds its views, and reports clicks through IDialogClickListener. No state is kept
 * between calls.
 */
package com.dorlavo.zxyhzd.common.utils

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.MyApplication
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopNotification
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack

/**
 * DialogX 全局弹窗/提示
 */
object YNDialog {
    //region MessageDialog、CustomDialog

    /**
     * 【普通 Dialog】一个按钮的 Dialog 显示出来
     */
    fun showMessageDialog(
        title: String = "提示",
        messageContent: String = "",
        okButtonText: String = "确定"
    ): MessageDialog {
        // Only the OK button gets a handler here, which dismisses the dialog and returns false.
        // The built dialog is returned so callers can chain further settings.
        return MessageDialog.show(title, messageContent, okButtonText)
            .setOkButton { baseDialog, _ ->
                baseDialog.dismiss()
                return@setOkButton false
            }
    }

    /**
     * 【普通 Dialog】把两个按钮的 Dialog 显示出来
     */
    @JvmStatic
    fun showMessageDialog(
        title: String = "提示",
        messageContent: String,
        okButtonText: String = "确定",
        cancelButtonText: String = "取消"
    ): MessageDialog {
        // Here the handler goes on the cancel button, and this method attaches nothing to OK.
        return MessageDialog.show(title, messageContent, okButtonText, cancelButtonText)
            .setCancelButton { baseDialog, _ ->
                baseDialog.dismiss()
                return@setCancelButton false
            }
    }

    /**
     * The named forms other callers use: message or content, okText, and cancelText, cancelTitle or
     * cancelButton; with a cancel text both buttons show.
     */
    fun showMessageDialog(
        title: String? = null, message: String? = null, okText: String? = null, cancelText: String? = null,
        cancelTitle: String? = null, cancelButton: String? = null, content: String? = null
    ): MessageDialog {
        // The first non-null of the three cancel aliases wins; for example, cancelText = null and
        // cancelTitle = "No" gives "No".
        val cancel = cancelText ?: cancelTitle ?: cancelButton
        // message takes priority over content, and if both are absent the message is empty.
        val text = message ?: content ?: ""
        // With no cancel text the one-button form is used, otherwise the two-button form. For
        // example, content = "Saved" with cancelButton = "Back" shows OK and Back. A missing title
        // or OK text falls back to the same defaults as the other overloads.
        return if (cancel == null) showMessageDialog(title ?: "提示", text, okText ?: "确定")
        else showMessageDialog(title ?: "提示", text, okText ?: "确定", cancel)
    }

    /**
     * 【普通 Dialog】两个按钮的 Dialog 显示，使用 ID 表示字符串
     */
    fun Context.showMessageDialog(
        title: Int = R.string.string_hint,
        messageContent: String,
        okButtonText: Int = R.string.string_confirm,
        cancelButtonText: Int = R.string.string_cancel
    ): MessageDialog {
        // Each resource ID is resolved with this Context's getString, and the String two-button
        // form does the showing.
        return showMessageDialog(
            getString(title),
            messageContent,
            getString(okButtonText),
            getString(cancelButtonText)
        )
    }

    /**
     * 【自定义 Dialog】App升级显示对话框
     * @param isForce true：强制升级，不能点击消失
     */
    @JvmStatic
    fun showAppUpdateDialog(
        content: String,
        isForce: Boolean = true,
        listener: IDialogClickListener?,
    ) {
        // The content is inflated from the update layout and bound in onBind once its view exists.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.xupdate_dialog_update) {
            override fun onBind(dialog: CustomDialog, v: View) {
                // If the info view is missing, the safe call just leaves the text unset.
                v.findViewById<TextView>(R.id.tv_update_info)?.text = content
                // The update button does not dismiss the dialog itself; the listener receives the
                // dialog and decides.
                v.findViewById<TextView>(R.id.btn_update).click {
                    listener?.onOkClickListener(dialog)
                }

                val llClose = v.findViewById<LinearLayout>(R.id.ll_close)
                // In forced mode the whole close row is hidden, and setCancelable(false) below
                // also applies. Together they leave closing to whatever the OK listener does.
                if (isForce) {
                    llClose.gone()
                } else {
                    llClose.visible()
                    val ivClose = v.findViewById<AppCompatImageView>(R.id.iv_close)
                    ivClose.click {
                        // The dialog is dismissed before the cancel callback runs, so the callback
                        // sees it already closed.
                        dialog.dismiss()
                        listener?.onCancelkListener()
                    }
                }
            }
        })
            .setMaskColor(MyApplication.getInstance().ktColor(R.color.black30))
            .setCancelable(false)
    }
    //endregion

    //region PopNotification、TipDialog、PopTip、BottomMenu

    /**
     * 【Pop-溢出提醒】显示
     */
    fun showPopNotification(message: String = "通知", notificaiontClick: (popNotification: PopNotification) -> Unit = {}) {
        // Clicks are forwarded to the caller's lambda along with the PopNotification instance.
        PopNotification.show(message).setOnPopNotificationClickListener { dialog, v ->
            notificaiontClick(dialog)
            // Returns true after every click, whatever the lambda did.
            true
        }

    }

    /**
     * 【Tip对话框】显示提示
     */
    fun showTipDialog(content: String, type: WaitDialog.TYPE = WaitDialog.TYPE.SUCCESS) {
        // type selects the TipDialog style, SUCCESS when omitted.
        TipDialog.show(content, type)
    }

    /**
     * 【Tip触发】显示提示信息，淡化消失
     */
    @JvmStatic
    fun showTipXToast(content: String) {
        PopTip.show(content)
    }

    /**
     * 【底部菜单】分享菜单，回调点击的菜单位置
     */
    @JvmStatic
    fun showShareDialog(title: String = "分享", content: String = "分享到", callBack: (pos: Int) -> Unit = {}) {
        // The menu has exactly two fixed entries, and their indices 0 and 1 are the positions
        // handed to callBack.
        BottomMenu.show(title, arrayOf("分享到微信", "复制商品链接"))
            .setOnIconChangeCallBack(object : OnIconChangeCallBack<BottomMenu>() {
                // Icons depend only on position: index 0 gets the share drawable, 1 the copy
                // drawable, and any other index 0.
                override fun getIcon(dialog: BottomMenu, index: Int, menuText: String): Int {
                    return when (index) {
                        0 -> R.drawable.ic_share_weixin
                        1 -> R.drawable.ic_share_copy
                        else -> 0
                    }
                }
            })
            .setOnMenuItemClickListener { dialog, text, index ->
                callBack(index)
                // Returns false after passing the clicked index to callBack.
                false
            }

    }
    //endregion
    //region interface

    /**
     * Dialog 接口
     */
    interface IDialogClickListener {
        /**
         * Invoked when the update button is tapped, receiving the dialog so the implementer can
         * dismiss it.
         */
        fun onOkClickListener(dialog: CustomDialog)
        /**
         * Invoked only from the close button of a non-forced dialog, after it has been dismissed.
         */
        fun onCancelkListener()
    }
}
