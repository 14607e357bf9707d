/*
 * Serves both as the response wrapper, whose body lists tags, and as each tag entry with id, name
 * and status.
 */
package com.dorlavo.zxyhzd.home.model

import com.dorlavo.zxyhzd.common.net.BaseBean

data class InspectLabelTagBean(var body: MutableList<InspectLabelTagBean> = mutableListOf()) : BaseBean() {
    val id: String = ""
    var name: String? = ""
    val status: Boolean? = false
}
