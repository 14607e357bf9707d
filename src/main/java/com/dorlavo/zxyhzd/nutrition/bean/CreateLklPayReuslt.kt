/*
 * Response bean whose nested body of the same type carries the order fields.
 */
package com.dorlavo.zxyhzd.nutrition.bean

import com.dorlavo.zxyhzd.common.net.BaseBean

data class CreateLklPayReuslt(
    val body: CreateLklPayReuslt
):BaseBean(){
    val orderId:String = ""
    val payExtra:String = ""
    val counter_url:String = ""
}
