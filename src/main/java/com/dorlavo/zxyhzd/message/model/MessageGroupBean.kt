/*
 * Response model whose body lists message groups; the content getter returns a fixed placeholder
 * whenever the stored value is null or empty.
 */
package com.dorlavo.zxyhzd.message.model

import com.dorlavo.zxyhzd.common.net.BaseBean

data class MessageGroupBean(
    val body: List<MessageGroup>
) : BaseBean() {
    class MessageGroup {
        val createTime: String? = ""
        val departId: String? = ""
        val groupName: String? = ""
        val sickPersonId: String? = ""
        var content: String? = ""
            get() = if (field.isNullOrEmpty()) "暂无消息" else field
        val unreadAmount: Int? = 0
        val messageType: String? = ""

    }
}
