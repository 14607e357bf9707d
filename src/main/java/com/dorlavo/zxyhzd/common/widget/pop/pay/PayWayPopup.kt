/*
 * Fills a bottom sheet with one 50dp row per pay way, under an optional header. Tapping a row
 * closes the sheet and passes that entry's payWay to callBack; the cancel view only closes it.
 * Subclasses change the rows through payWays and add a header through header().
 */
package com.dorlavo.zxyhzd.common.widget.pop.pay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.utils.DesentyUtil
import com.lxj.xpopup.core.BottomPopupView

/**
 * Bottom sheet with one row per pay way; tapping a row closes it and hands back that PayBean's
 * payWay (WECHAT, ALIPAY or SCAN).
 */
open class PayWayPopup(context: Context, private val callBack: (String) -> Unit) : BottomPopupView(context) {

    /**
     * Because this is a getter, every read builds a new list; onCreate reads it once.
     */
    protected open val payWays: List<PayBean>
        get() = listOf(PayBean("微信支付", PayBean.WX), PayBean("支付宝支付", PayBean.ALIPAY), PayBean("扫码支付", PayBean.SCAN))

    override fun getImplLayoutId(): Int {
        return R.layout.layout_base_bottom_popup
    }

    override fun onCreate() {
        super.onCreate()
        val container = findViewById<LinearLayout>(R.id.ll_common_container)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DesentyUtil.Dp2Px(50.0f))
        header()?.let { container.addView(it, params) }
        payWays.forEach { payBean ->
            val v = LayoutInflater.from(context).inflate(R.layout.layout_item_popup, container, false) as TextView
            v.text = payBean.payName
            v.setOnClickListener {
                dismiss()
                // dismiss runs before the callback, so the sheet is already closing when the
                // caller acts on the chosen way.
                callBack.invoke(payBean.payWay)
            }
            container.addView(v, params)
        }
        findViewById<TextView>(R.id.tv_bottom_cancel).setOnClickListener { dismiss() }
    }

    protected open fun header(): View? = null
}
