/*
 * Turns a space-separated hex dump into a parsed record. The bytes before the first 0a token are
 * decoded as UTF-8 JSON, and Gson maps that JSON onto the annotated fields. Fields missing from
 * the JSON keep their empty defaults.
 */
package com.dorlavo.zxyhzd.v3.model

import com.dorlavo.zxyhzd.common.utils.loggerExt
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * 解析的 实体类
 */
class V3ParseResult {
    @SerializedName("Type")
    val type: String = ""
    /**
     * mode has no annotation, so Gson matches it by the JSON key mode.
     */
    val mode:String=""
    @SerializedName("Countdown")
    val countdown:String=""
    @SerializedName("Item")
    val item: String = ""
    @SerializedName("Date")
    val date :String = ""
    @SerializedName("Result")
    val result: String = ""
    @SerializedName("Cutoff")
    val cutoff :String =""
    @SerializedName("Uint")
    val unit: String = ""
    @SerializedName("Param")
    val param: String = ""
    @SerializedName("HARDWARE")
    val hardware: String=""
    @SerializedName("NO.")
    val number: String=""
    @SerializedName("APP")
    val appVersion: String=""
    @SerializedName("BATT")
    val batt: String=""

    fun converBean(hex: String = ""):V3ParseResult?{
        loggerExt("Hex : $hex")
        var v3ParseResult=V3ParseResult()
        try {
            // For "7b 7d 0a 41" this gives ["7b 7d", "41"]; an empty hex string leaves [""], whose
            // parse throws and makes the method return null.
            val linesJson  = hex.split("0a\\s*".toRegex()).map { it.trim() }
            linesJson.run {
                // only the first line is parsed
                val lineHex = linesJson[0].split(" ")
                // toByte wraps values above 7f to negative bytes, which keeps multibyte UTF-8
                // sequences intact.
                val lineUByte = lineHex.map { it.toInt(16).toByte() }.toByteArray()
                val lineJson = String(lineUByte, Charsets.UTF_8)
                loggerExt("lineJson = $lineJson")
                try {
                    v3ParseResult =
                        Gson().fromJson(lineJson, object : TypeToken<V3ParseResult>() {}.type)
                } catch (e: Exception) {
                    // On bad JSON the empty default instance is returned, not null.
                    loggerExt("Json 解析失败 ."+lineJson)
                }
            }

        }catch (e:Exception){
            e.printStackTrace()
            return null
        }

        return v3ParseResult
    }

}
