/*
 * Date string helpers under Locale.CHINA. getFirstDayOfYear appends "-01-01" to the device
 * calendar's current year. convertDateTimeFormat parses with the input pattern and formats with
 * the output pattern, returning the input on any failure.
 */
package com.dorlavo.zxyhzd.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateExt {

    /**
     * 今年第一天 yyyy-MM-dd
     */
    fun getFirstDayOfYear(): String = "${Calendar.getInstance().get(Calendar.YEAR)}-01-01"

    /**
     * 时间格式转换, 默认把设备时间 yyyy/MM/dd HH:mm:ss 转为 yyyy-MM-dd HH:mm:ss; 解析失败原样返回
     */
    fun convertDateTimeFormat(
        strTime: String?,
        inputFormat: String = "yyyy/MM/dd HH:mm:ss",
        outputFormat: String = "yyyy-MM-dd HH:mm:ss"
    ): String {
        // A null input is parsed as an empty string, which fails, so the result is "".
        val date = try {
            SimpleDateFormat(inputFormat, Locale.CHINA).parse(strTime ?: "")
        } catch (e: Exception) {
            null
        } ?: return strTime ?: ""
        return SimpleDateFormat(outputFormat, Locale.CHINA).format(date)
    }
}
