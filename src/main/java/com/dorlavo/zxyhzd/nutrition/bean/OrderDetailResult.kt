package com.dorlavo.zxyhzd.nutrition.bean

import com.dorlavo.zxyhzd.common.net.BaseBean

/**
 * Response wrapper carrying the order in body. Most detail fields are nullable strings defaulting
 * to empty, but the default applies only when the argument is omitted, so a passed null stays
 * null. Amounts, prices and counts are strings as well. trackInfo and infoFill have no defaults
 * and must always be given.
 */
data class OrderDetailResult(val body: OrderDetailBean) : BaseBean() {
    /**
     * @param agentId 所属经销商id
     * @param agentName 所属名称
     * @param agentPhone 所属电话
     * @param createTime  创建时间
     * @param id  订单id
     * @param orderAmount  订单金额
     * @param orderName 订单号
     * @param orderStatus 订单状态
     * @param payUrl 付款地址
     * @param personId 消费人身份证
     * @param productIcon 商品封面
     * @param productId 商品id
     * @param productPrice 商品价格
     * @param productType 商品类型
     * @param productTypeName 商品类型名称
     * @param shopNumber 商品数量
     * @param infoType  查看详情的类型
     * @param trackInfo 物流信息
     */
    data class OrderDetailBean(
        val agentId: String? = "",
        val agentName: String? = "",
        val agentPhone: String? = "",
        val createTime: String? = "",
        val id: String? = "",
        val orderAmount: String? = "",
        val orderName: String? = "",
        val orderStatus: String? = "",
        val payUrl: String? = "",
        val personId: String? = "",
        val personPhone: String? = "",
        val productIcon: String? = "",
        val productId: String? = "",
        val productPrice: String? = "",
        val productType: String? = "",
        val productTypeName: String? = "",
        val shopNumber: String? = "",
        val payType: String? = "",
        val payExtra: String? = "",
        val supplierName: String? = "",
        val postage: String? = "",
        val price: String? = "",
        val trackInfo: TrackInfo,
        val info: Boolean = false,
        val infoType: Int = 0,
        val infoUrl: String? = "",
        val infoFill: Boolean,
    ) {
        /**
         * Every field is a non-null String with no default, so each must be supplied.
         */
        data class TrackInfo(
            val id: String,
            val harvestPerson: String,
            val harvestPhone: String,
            val address: String,
            val expressCompany: String,
            val waybillNumber: String
        )
    }
}
