/*
 * Response wrapper that carries a single YCDailyBean as its body on top of BaseBean.
 */
package com.dorlavo.zxyhzd.home.model

import com.dorlavo.zxyhzd.common.net.BaseBean

data class DailyDetailBean(val body: YCDailyBean) : BaseBean()
