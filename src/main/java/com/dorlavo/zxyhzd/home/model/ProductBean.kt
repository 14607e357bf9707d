/*
 * Wraps the product list that ProductListResult carries as its body.
 */
package com.dorlavo.zxyhzd.home.model

data class ProductBean(
    val data: List<ProductItem>
)
