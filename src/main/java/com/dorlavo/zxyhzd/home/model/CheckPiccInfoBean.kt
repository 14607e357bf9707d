/*
 * Response carrying a boolean body, false by default, read-only outside.
 */
package com.dorlavo.zxyhzd.home.model

import com.dorlavo.zxyhzd.common.net.BaseBean

class CheckPiccInfoBean : BaseBean() {
    var body: Boolean = false
        private set
}
