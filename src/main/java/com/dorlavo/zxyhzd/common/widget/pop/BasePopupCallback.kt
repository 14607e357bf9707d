/*
 * Gives every XPopupCallback method an empty default and returns false from onBackPressed, so
 * subclasses override only the hooks they need.
 */
package com.dorlavo.zxyhzd.common.widget.pop

import com.lxj.xpopup.interfaces.XPopupCallback

open class BasePopupCallback : XPopupCallback {
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onShow() {
    }

    override fun onDismiss() {
    }

    override fun beforeShow() {
    }

    override fun onCreated() {
    }
}
