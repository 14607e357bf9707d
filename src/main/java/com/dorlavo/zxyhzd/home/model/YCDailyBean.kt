/*
 * Holds one day's record of body readings for a file and user. Every value is a nullable string
 * whose constructor default is an empty string.
 */
package com.dorlavo.zxyhzd.home.model

/**
 * Being a data class, it compares, hashes, copies and prints by all sixteen fields, so two records
 * with equal strings count as equal.
 */
data class YCDailyBean(
    val abnormal: String? = "",
    val abnormalStatus: String? = "",
    val createTime: String? = "",
    val cycle: String? = "",
    val fileId: String? = "",
    val id: String? = "",
    val sickUserId: String? = "",
    val weight: String? = "",
    val waistline: String? = "",
    val fetalMovement: String? = "",
    val fetalHeart: String? = "",
    val heartRate: String? = "",
    val systolicPressure: String? = "",
    val diastolicPressure: String? = "",
    val temperature: String? = "",
    val stepNumber: String? = ""
)
