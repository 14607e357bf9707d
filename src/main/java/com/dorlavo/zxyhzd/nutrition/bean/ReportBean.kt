/*
 * Carries a single nullable body string as a BaseBean subclass.
 */
package com.dorlavo.zxyhzd.nutrition.bean

import com.dorlavo.zxyhzd.common.net.BaseBean

data class ReportBean(
    val body: String?
) : BaseBean() {
}
