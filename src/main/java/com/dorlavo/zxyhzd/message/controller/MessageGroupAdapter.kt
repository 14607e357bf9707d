/*
 * Binds each message group to a list row, filling in the group name, the time and a preview line.
 * An unread badge shows only when unreadAmount is above zero. The preview is the text content for
 * text messages. For other types it is a label looked up by messageType.
 */
package com.dorlavo.zxyhzd.message.controller

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.base.CommonRecyclerAdapter
import com.dorlavo.zxyhzd.common.utils.ToolUtils
import com.dorlavo.zxyhzd.message.model.MessageGroupBean

class MessageGroupAdapter : CommonRecyclerAdapter<MessageGroupBean.MessageGroup>(R.layout.item_message_group_layout) {
    override fun easyConvert(helper: BaseViewHolder?, item: MessageGroupBean.MessageGroup?) {
        item?.apply {
            helper?.setText(R.id.person_name_tv, item.groupName)
            // This preview is set first and then replaced below by the messageType branch.
            helper?.setText(R.id.message_content_tv, item.content)
            helper?.setText(R.id.message_time_tv, item.createTime)
            val unreadCountTv: TextView? = helper?.getView(R.id.unread_count_tv)
            val unreadAmount = item.unreadAmount
            // A null unreadAmount leaves the badge visibility as it was, a count of 0 or less
            // hides it, and 3 shows it.
            if (unreadAmount != null) {
                if (unreadAmount > 0) {
                    unreadCountTv?.visibility = View.VISIBLE
                } else {
                    unreadCountTv?.visibility = View.GONE
                }
            }

            // Non-text messages show a type label instead of their content
            if (TextUtils.equals(item.messageType, "text")) {
                helper?.setText(R.id.message_content_tv, item.content)
            } else {
                helper?.setText(R.id.message_content_tv, ToolUtils.getMessageTypeMap()[item.messageType])
            }
        }
    }

}
