/*
 * Response with a non-null PayInfo body whose desc and amount default to empty strings.
 */
package com.dorlavo.zxyhzd.pay

import com.dorlavo.zxyhzd.common.net.BaseBean

data class PayInfoResult(val body: PayInfo) : BaseBean() {
    data class PayInfo(val desc: String = "", val amount: String = "")
}
