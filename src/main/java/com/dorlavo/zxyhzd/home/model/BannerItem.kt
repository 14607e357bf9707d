/*
 * Holds one banner entry, and getBannerType turns its skipType code into a BANNER_TYPE value.
 */
package com.dorlavo.zxyhzd.home.model

data class BannerItem(
    val id: String? = "",
    val name: String? = "",
    val productId: String? = "",
    val siteTag: String? = "",
    val skipType: String? = "",//1=>广告链接，2=>产品，3=>不跳转，4=>ctc
    val imageInfo: String? = "",
    val skipUrl: String? = ""
) {

    /**
     * "1" gives WEB, "2" gives JC_PRODUCT and "4" gives CTC. "3", null and any other value fall
     * through to BANNER.
     */
    fun getBannerType(): BANNER_TYPE {
        return when (skipType) {
            "1" -> {
                BANNER_TYPE.WEB
            }
            "2" -> {
                BANNER_TYPE.JC_PRODUCT
            }
            "4" -> {
                BANNER_TYPE.CTC
            }
            else -> {
                BANNER_TYPE.BANNER
            }
        }
    }

    enum class BANNER_TYPE {
        WEB, JC_PRODUCT,BANNER, CTC
    }
}
