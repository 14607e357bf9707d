/*
 * Holds one popup row's text and icon resource; res -1 means no icon.
 */
package com.dorlavo.zxyhzd.common.widget.pop

data class ItemBean(
     val res:Int = -1,
     val content:String = ""
)
