/*
 * Holds a response whose body is an OrderItem, which nests further OrderItem entries in data and
 * carries order, product and shop-opening fields that each default to an empty string.
 */
package com.dorlavo.zxyhzd.nutrition.bean

import com.dorlavo.zxyhzd.common.net.BaseBean

data class OrderResult(val body: OrderItem) : BaseBean() {

    /**
     * Only data is in the primary constructor, so only data takes part in the generated equals,
     * hashCode, toString and copy.
     */
    data class OrderItem(val data: List<OrderItem>) {

        val id: String = ""

        val productPrice: String = ""

        val orderStatus: String = ""

        val createTime: String = ""

        // 商品信息
        val productId: String = ""
        val productIcon: String = ""
        val productType: String = ""
        val productTypeName: String = ""
        val orderAmount: String = ""
        val orderName: String = ""

        // 开店信息
        val agentName: String = ""
        val shopNumber: String = ""
        val personPhone: String = ""
        val agentPhone: String = ""

    }
}
