/*
 * Centered privacy dialog whose body text gets two clickable phrases, each opening a web page in
 * WebViewActivity. Its agree and disagree buttons report true or false through the callback and
 * then dismiss it. showPopup blocks the back key and outside taps, so the buttons are the only way
 * to close it.
 */
package com.dorlavo.zxyhzd.common.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.home.controller.WebViewActivity
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * 隐私协议
 */
class PrivacyProtectPopup : CenterPopupView,
    View.OnClickListener {

    constructor(context: Context) : super(context)
    constructor(context: Context, callBack: (Boolean) -> Unit) : this(context) {
        mCallBack = callBack
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_privacy_protect_popup
    }

    /**
     * Starts as a no-op, so a popup built with only a context still dismisses on either button but
     * reports nothing. The two-argument constructor replaces it after this initializer has run.
     */
    private var mCallBack: (Boolean) -> Unit = {}

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.action_agree_privacy).setOnClickListener(this)
        findViewById<TextView>(R.id.action_unagree_privacy).setOnClickListener(this)
        // 服务协议
        val privacyPolicy = Link("《服务协议》")
            .setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setBold(true)
            .setUnderlined(false)
            .setOnClickListener {
                val url = "https://cloud.example//public/html/agreements.html"
                WebViewActivity.startWeb(context, url)
            }
        val userProtocol = Link("《隐私政策》")
            .setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setBold(true)
            .setUnderlined(false)
            .setOnClickListener {
                // 隐私协议
                val url = "https://cloud.example//public/html/privacy.html"
                WebViewActivity.startWeb(context, url)
            }
        // Each Link is matched by its bracketed phrase in the content text, so only those exact
        // phrases in the layout's text become clickable.
        findViewById<TextView>(R.id.tv_privacy_policy_content).applyLinks(
            privacyPolicy, userProtocol
        )


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.action_agree_privacy -> {
                mCallBack.invoke(true)
            }
            R.id.action_unagree_privacy -> {
                mCallBack.invoke(false)
            }
        }
        // Dismisses after any click, since only the two buttons register this listener.
        dismiss()
    }

}

fun PrivacyProtectPopup.showPopup(context: Context) {
    XPopup.Builder(context)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .asCustom(this)
        .toggle()
}
