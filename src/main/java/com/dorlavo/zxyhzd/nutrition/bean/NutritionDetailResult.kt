/*
 * Holds a nutrition item's detail: id, name, label, status, file paths and linked products.
 */
package com.dorlavo.zxyhzd.nutrition.bean

import com.dorlavo.zxyhzd.common.net.BaseBean

data class NutritionDetailResult(val body: NutritionDetailResult? = null) : BaseBean() {

    val fileList = emptyList<String>()
    val id = ""
    val label = ""
    val name = ""
    val status = ""
    val productList = mutableListOf<Product>()

    /**
     * Every field has a default, so a Product can be built with no arguments.
     */
    data class Product(
        val iconUrl: String="",
        val nutritionId: String="",
        val productId: String="",
        val productName: String="",
        val productStatus: String="",
        val intro: String=""
    )
}
