/*
 * Holds the create-payment response; its pay URL, extras and order id are read through body, which
 * has the same type.
 */
package com.dorlavo.zxyhzd.nutrition.bean

import com.dorlavo.zxyhzd.common.net.BaseBean

/**
 * 操作返回结果
 */
data class CreatePayReuslt(val body: CreatePayReuslt) : BaseBean() {
    /**
     *   支付地址
     */
    val payUrl = ""
    val payExtra = ""
    /**
     * 生成订单id
     * */
    val orderId = ""
}
