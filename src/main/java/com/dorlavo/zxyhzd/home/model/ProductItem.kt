/*
 * One product record; every field, prices and counts included, is a nullable String defaulting to
 * empty rather than null.
 */
package com.dorlavo.zxyhzd.home.model

data class ProductItem(
    val costPrice: String? = "",
    val iconUrl: String? = "",
    val id: String? = "",
    val intro: String? = "",
    val inventory: String? = "",
    val name: String? = "",
    val productStatus: String? = "",
    val remake: String? = "",
    val sellNumber: String? = "",
    val sellPrice: String? = "",
    val type: String? = ""
)
