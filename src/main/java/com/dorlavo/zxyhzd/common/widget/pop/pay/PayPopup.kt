package com.dorlavo.zxyhzd.common.widget.pop.pay

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

/**
 * Pay sheet for one amount: payBean's description and amount on top, then the pay ways (WeChat
 * and Alipay when the list is empty).
 */
class PayPopup(
    context: Context,
    private val list: List<PayBean>,
    private val payBean: PayBean,
    callBack: (String) -> Unit
) : PayWayPopup(context, callBack) {

    override val payWays: List<PayBean>
        get() = list.ifEmpty { listOf(PayBean("微信支付", PayBean.WX), PayBean("支付宝支付", PayBean.ALIPAY)) }

    override fun header(): View = TextView(context).apply {
        text = "${payBean.payDes ?: ""}  ¥${payBean.payAmounts ?: ""}"
        gravity = Gravity.CENTER
    }
}
