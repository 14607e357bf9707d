/*
 * Response model whose body carries a skipPage string, empty by default.
 */
package com.dorlavo.zxyhzd.ctc.model

import com.dorlavo.zxyhzd.common.net.BaseBean

data class BindAccountResult(val body: BindBean) : BaseBean() {
    class BindBean {
        val skipPage: String = ""
    }
}
