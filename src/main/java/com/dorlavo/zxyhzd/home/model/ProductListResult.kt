/*
 * Product-list response extending BaseBean, whose body holds the ProductBean list wrapper.
 */
package com.dorlavo.zxyhzd.home.model

import com.dorlavo.zxyhzd.common.net.BaseBean

data class ProductListResult(
    val body: ProductBean
) : BaseBean()
