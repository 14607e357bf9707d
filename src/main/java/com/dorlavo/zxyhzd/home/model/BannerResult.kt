/*
 * Response wrapping a list of banner items, empty by default.
 */
package com.dorlavo.zxyhzd.home.model

import com.dorlavo.zxyhzd.common.net.BaseBean

data class BannerResult(val body: List<BannerItem> = ArrayList()):BaseBean()
