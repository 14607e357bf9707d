/*
 * Builds hex command strings. Each public method puts a "Type" code into a new map, and setV3Date
 * also adds the current time. enCodeHex then turns the map's toJson text into UTF-8 bytes and
 * those bytes into hex. No state is kept between calls.
 */
package com.dorlavo.zxyhzd.common.utils

import com.clj.fastble.utils.HexUtil
import java.nio.charset.StandardCharsets
import java.util.HashMap

/**
 * @desc: 蓝牙发送指令 编码
 */
object V3Manager {
    /**
     * Type:2   Date:yyyy/MM/dd HH:mm:ss
     */
    fun setV3Date(): String {
        val timeString: String =
            DateTimeUtil.getCurrentDate("yyyy/MM/dd HH:mm:ss")
        val orderMap: MutableMap<String, String> = HashMap()
        orderMap.put("Type", "2")
        orderMap["Date"] = timeString
        return enCodeHex(orderMap)
    }

    /**
     * Type:3
     */
    fun getV3VersionInfo(): String {
        val orderMap: MutableMap<String, String> = HashMap()
        orderMap.put("Type", "3")
        return enCodeHex(orderMap)
    }

    /**
     * Type:104
     */
    fun getQrCode(): String {
        val orderMap: MutableMap<String, String> = HashMap()
        orderMap.put("Type", "104")
        return enCodeHex(orderMap)
    }

    /**
     * @return 编码hex
     */
    private fun enCodeHex(map: Map<String, String>): String {
        // The result depends on the text toJson produces, including the order of the keys.
        return HexUtil.encodeHexStr(map.toJson().toByteArray(StandardCharsets.UTF_8), false)
    }


}
