/*
 * Extension helpers that set one alpha on a RelativeLayout's children and restrict EditText input.
 * One allows up to 18 digits or X characters, and one checks a mobile-number pattern on every
 * edit.
 */
package com.dorlavo.zxyhzd.common.utils

import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.method.DigitsKeyListener
import android.widget.EditText
import android.widget.RelativeLayout

import kotlin.text.Regex

/**
 * 子View设置Alpha
 */
fun RelativeLayout.setChildAlpha(alpha: Float = 1f) {
    // Every child gets the same alpha, fully opaque by default.
    for (childIndex in 0..childCount) {
        val transChild = getChildAt(childIndex)
        transChild?.alpha = alpha
    }
}

/**
 * 最多输入18位数字或X
 */
fun EditText.limitTo18DigitsWithX() {
    val maxLength = 18
    // Assigning filters replaces any the field already had, leaving only the 18-character cap.
    val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    this.filters = filters
    inputType = InputType.TYPE_CLASS_TEXT
    // Accepted characters are limited to digits plus upper- or lower-case X.
    keyListener = DigitsKeyListener.getInstance("0123456789Xx")
}

/**
 * 限制手机号输入格式
 */
fun EditText.limitToPhoneNumberFormat() {
    // 定义手机号的格式
    val phoneNumberRegex = Regex("^1\\d{0,10}$")
    // 设置过滤器
    filters = arrayOf(
        InputFilter.LengthFilter(11),
        InputFilter { source, start, end, dest, dstart, dend ->
            // 当前输入的完整文本
            val input = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
            // 检查是否匹配手机号格式
            if (input.isEmpty() || phoneNumberRegex.matches(input)) {
                // The proposed text splices the new characters into the current text, and the
                // pattern requires a leading 1 followed by at most ten digits. For example, "138"
                // with "5" typed at the end gives "1385", which matches, so null accepts the edit.
                null // 允许输入
            } else {
                // The empty string drops the inserted characters; typing "a" after "138" gives
                // "138a", which fails and is discarded.
                return@InputFilter "" // 拒绝输入
            }
        }
    )
}
