/*
 * Wraps a response body with a required status and an id that defaults to empty.
 */
package com.dorlavo.zxyhzd.nutrition.bean

import com.dorlavo.zxyhzd.common.net.BaseBean

data class PowerStatusResult(val body: PowerBean) : BaseBean() {
    data class PowerBean(
            val id: String = "",
            val status: String
    )
}
