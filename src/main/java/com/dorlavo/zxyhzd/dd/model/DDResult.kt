/*
 * Holds the response model for paged detection records. DDResult wraps one DDData page. Each
 * DataItem in that page holds one detection and its list of DDItem results. DDItem compares its
 * value with min and max, and builds the normal-range text for display.
 */
package com.dorlavo.zxyhzd.dd.model

import com.dorlavo.zxyhzd.common.net.BaseBean
import com.dorlavo.zxyhzd.common.utils.loggerExt
import java.io.Serializable

data class DDResult(val body: DDData) : BaseBean() {

    data class DDData(
        val data: MutableList<DataItem> = ArrayList(),
        val pageCount: String? = "",
        val pageNo: String? = "",
        val pageSize: Int = 0,
        val totalCount: Int = 0
    ) : Serializable

    /**
     * 1. deviceId：设备号
     * 2. id：这个是检测列表的ID
     * 3. sampleNum：检测的次数
     * 4. serialNum：设备序列号
     * 5. type：检测类型
     */
    data class DataItem(
        val detectionTime: String? = "",
        val deviceId: String? = "",
        val id: String? = "",
        val sampleNum: String? = "",
        val serialNum: String? = "",
        val type: String? = "",

        val bloodReportResultList: MutableList<DDItem> = ArrayList()
    ) : Serializable

    /**
     * 1. id：每条数据的id
     * 2. max：正常范围的最大值
     * 3. min：正常范围的最小值
     * 4. unit：检测结果的单位
     * 5. value：检测的结果
     */
    data class DDItem(
        val id: String? = "",
        val max: String? = "",
        val min: String? = "",
        val name: String? = "",
        val reportId: String? = "",
        val unit: String? = "",
        val value: String? = ""
    ) : Serializable {
        /**
         * Caches the last result of getMonitorValue. It is written and read only there.
         */
        private var valueMonitor = 0

        private var rangeValue = ""

        /**
         * Parses value, max and min as floats. It throws if any of them is null or is not numeric
         * text, including the default empty strings.
         */
        fun getMonitorValue(): Int {
            valueMonitor = when {
                // Max is checked first, and both checks are strict. With min 3.5 and max 10: value
                // 12 gives 1, value 2 gives -1, and value 10 gives 0.
                value!!.toFloat() > max!!.toFloat() -> {
                    loggerExt("结果值过高")
                    1
                }
                value.toFloat() < min!!.toFloat() -> {
                    loggerExt("结果值过低")
                    -1
                }
                else -> {
                    loggerExt("结果值正常")
                    0
                }
            }
            return valueMonitor
        }

        fun getRange(): String {
            // A min of zero or below shows only the upper bound. With max "5" and unit "g/L", min
            // "0" gives "name：<5g/L" and min "3" gives "name：3g/L ~ 5g/L".
            rangeValue = if (min!!.toFloat() <= 0) {
                "$name：<$max$unit"
            }else{
                "$name：$min$unit ~ $max$unit"
            }
            return rangeValue
        }
    }

}
