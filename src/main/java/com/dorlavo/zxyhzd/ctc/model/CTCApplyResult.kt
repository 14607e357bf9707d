/*
 * Response model whose body holds a free flag plus name, order id and sell price strings,
 * defaulting to empty; the body is Serializable.
 */
package com.dorlavo.zxyhzd.ctc.model

import com.dorlavo.zxyhzd.common.net.BaseBean
import java.io.Serializable

data class CTCApplyResult(val body: CTCApply) : BaseBean() {
    data class CTCApply(val isFree: Boolean, val name: String = "", val orderId: String = "", val sellPrice: String = "") : Serializable
}
