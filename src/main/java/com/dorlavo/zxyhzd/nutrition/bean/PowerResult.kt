/*
 * Wraps a response body holding a power flag, message and URL; id and status may be omitted and
 * default to empty strings.
 */
package com.dorlavo.zxyhzd.nutrition.bean

import com.dorlavo.zxyhzd.common.net.BaseBean

data class PowerResult(val body: PowerBean) : BaseBean() {
    data class PowerBean(
        val id: String = "",
        val power: Boolean,
        val status: String = "",
        val message: String,
        val powerUrl: String
    )
}
