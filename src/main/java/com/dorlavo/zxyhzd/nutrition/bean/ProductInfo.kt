/*
 * Holds one product's text, price, stock and flag fields; being Serializable, an instance can be
 * written with Java object serialization.
 */
package com.dorlavo.zxyhzd.nutrition.bean

import java.io.Serializable

/**
 * Only agentDistributionId and distributionUrl lack defaults, so every constructor call must
 * supply both.
 */
data class ProductInfo(
    val bannerList: List<String>?=emptyList(),
    val costPrice: String?="",
    val describeList: List<String>?=ArrayList(),
    val iconUrl: String?="",
    val id: String?="",
    val intro: String?="",
    val inventory: String?="",
    val name: String?="",
    val productStatus: String?="",
    val remake: String?="",
    val price: String = "",
    val sellPrice: String = "",
    val type: String? = "",
    val supplierName:String?="",
    val postage:String?="",
    val freeBuy:Boolean=false,
    val powerBuy:Boolean=false,
    val agentDistributionId:String,
    val distributionUrl:String
) : Serializable
