/*
 * Response whose body carries a message and a powerUrl string.
 */
package com.dorlavo.zxyhzd.nutrition.bean

import com.dorlavo.zxyhzd.common.net.BaseBean

data class CreatePowerResult(val body: CreatePowerBean) : BaseBean() {
    data class CreatePowerBean(val message: String, val powerUrl: String)
}
