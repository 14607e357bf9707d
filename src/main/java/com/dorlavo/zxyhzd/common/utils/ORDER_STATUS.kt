/*
 * Maps each order state to its server code string and its display title; the codes run from "1" to
 * "9" and then "11", and no entry carries "10".
 */
package com.dorlavo.zxyhzd.common.utils

/**
 * 订单状态: value 为服务端状态码, title 为显示文字
 */
enum class ORDER_STATUS(val value: String, val title: String) {
    WAIT_PAY("1", "待付款"),
    WAIT_DELIVER("2", "待发货"),
    DELIVERED("3", "已发货"),
    FINISHED("4", "已完成"),
    REFUNDED("5", "已退款"),
    CANCELED("6", "已取消"),
    WAIT_CHECK("7", "待检测"),
    CHECKED("8", "已检测"),
    UPLOADED("9", "已上传"),
    REFUNDING("11", "退款中")
}
