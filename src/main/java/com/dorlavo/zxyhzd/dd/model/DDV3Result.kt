/*
 * Response model whose body is a list of report items, each Serializable; reportStatus, value and
 * desc are var, so they can be changed after the item is built.
 */
package com.dorlavo.zxyhzd.dd.model

import com.dorlavo.zxyhzd.common.net.BaseBean
import java.io.Serializable

data class DDV3Result(val body: List<V3ItemResult>) : BaseBean() {
    data class V3ItemResult(
        val phone: String,
        val card: String,
        val detectionTime: String,
        val id: String,
        val name: String,
        val reportName: String,
        var reportStatus: String,
        val reportType: Int,
        val reportUrl: String,
        val unit: String,
        var value: String,
        var desc: String
    ) : Serializable
}
