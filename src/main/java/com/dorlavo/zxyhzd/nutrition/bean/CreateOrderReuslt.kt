/*
 * Holds the create-order response: pay URL, extras, order id and free flag, read through the
 * same-typed body.
 */
package com.dorlavo.zxyhzd.nutrition.bean

import com.dorlavo.zxyhzd.common.net.BaseBean

/**
 * 操作返回结果
 */
data class CreateOrderReuslt(val body: CreateOrderReuslt) : BaseBean() {
    val payUrl = ""
    val orderId = ""
    val isFree=false
    val payExtra = ""
}
