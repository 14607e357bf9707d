/*
 * Response model whose body is a mutable list of plain strings.
 */
package com.dorlavo.zxyhzd.dd.model

import com.dorlavo.zxyhzd.common.net.BaseBean

data class V3UserListResult(val body: MutableList<String>) : BaseBean()
