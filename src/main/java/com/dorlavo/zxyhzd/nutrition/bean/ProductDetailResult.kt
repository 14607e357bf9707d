/*
 * Response wrapper whose body is a ProductInfo; it declares no members of its own beyond BaseBean.
 */
package com.dorlavo.zxyhzd.nutrition.bean

import com.dorlavo.zxyhzd.common.net.BaseBean

data class ProductDetailResult(val body: ProductInfo) : BaseBean()
