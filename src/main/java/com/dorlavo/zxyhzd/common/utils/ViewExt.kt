/*
 * Kotlin extensions for click handling, visibility, text access and short rotations. Most of them
 * are paired with a @JvmName plain function so Java callers can call them directly. The file also
 * exposes picker lists and package-install checks.
 */
package com.dorlavo.zxyhzd.common.utils

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Paint
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.dorlavo.zxyhzd.home.model.PickerData

/**
 * View 常用扩展
 */
fun <T : View> T.click(action: (T) -> Unit) {
    // The listener passes the receiver back typed as T, so the action needs no cast.
    setOnClickListener { action(this) }
}

@JvmName("clickView")
fun <T : View> click(view: T, action: (T) -> Unit) = view.click(action)

fun View.visible() {
    visibility = View.VISIBLE
}

@JvmName("visibleView")
fun visible(view: View) = view.visible()

fun View.gone() {
    visibility = View.GONE
}

@JvmName("goneView")
fun gone(view: View) = view.gone()

/**
 * INVISIBLE and GONE both count as not visible.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

val AppCompatEditText.content: String
    get() = text.toString()

/**
 * 删除线
 */
fun TextView.addDeleteFlags() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun View.rotationUp() {
    // Both rotations animate to an absolute angle over 200 ms, so repeated calls do not keep
    // adding 180 degrees.
    animate().rotation(180f).setDuration(200).start()
}

fun View.rotationDown() {
    animate().rotation(0f).setDuration(200).start()
}

fun hideSystemKeyboard(context: Context, view: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Flag 0 hides the keyboard however it was shown; a missing service is skipped without error.
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Each access calls the getter function again; nothing is cached here.
 */
val booldType: List<PickerData> get() = getBooldType()
val numberofFetuses: List<PickerData> get() = getNumberofFetuses()
val mumberFetal: List<PickerData> get() = getMumberFetal()

fun isAliPayInstalled(context: Context) = isInstalled(context, "com.eg.android.AlipayGphone")

fun isWeChatInstalled(context: Context) = isInstalled(context, "com.tencent.mm")

/**
 * Any package that is not found yields false; getPackageInfo is called only to see whether it
 * throws.
 */
private fun isInstalled(context: Context, packageName: String): Boolean = try {
    context.packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}
