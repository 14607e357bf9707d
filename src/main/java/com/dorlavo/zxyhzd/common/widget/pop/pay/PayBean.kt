/*
 * Holds a payment option's name, way and optional description and amount; the companion keeps
 * three payment-way string codes.
 */
package com.dorlavo.zxyhzd.common.widget.pop.pay

data class PayBean(val payName: String, var payWay: String) {
    var payDes: String? = ""
    var payAmounts: String? = ""

    companion object {
        const val WX = "WECHAT"
        const val SCAN = "SCAN"
        const val ALIPAY = "ALIPAY"
    }
}
