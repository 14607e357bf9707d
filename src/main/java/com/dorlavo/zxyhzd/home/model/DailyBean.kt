/*
 * Paged response: a list of daily records plus page counts held as strings, all defaulting empty.
 */
package com.dorlavo.zxyhzd.home.model

import com.dorlavo.zxyhzd.common.net.BaseBean

data class DailyBean(
    val body: DailyData
) : BaseBean() {
    data class DailyData(
        val data: List<YCDailyBean> = ArrayList(),
        val pageCount: String? = "",
        val pageNo: String? = "",
        val pageSize: String? = "",
        val totalCount: String? = ""
    )
}
