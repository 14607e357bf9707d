/*
 * Response whose body is a single Boolean, non-null in Kotlin's type.
 */
package com.dorlavo.zxyhzd.pay

import com.dorlavo.zxyhzd.common.net.BaseBean

data class PayResultBean(val body: Boolean) : BaseBean()
