/*
 * Binds each OrderResult.OrderItem to one row of the order list. The row shows the product icon,
 * order name, creation time, status label, amount and product type.
 */
package com.dorlavo.zxyhzd.nutrition.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.base.CommonRecyclerAdapter
import com.dorlavo.zxyhzd.common.utils.ImageUtil
import com.dorlavo.zxyhzd.common.utils.setOrderStatus
import com.dorlavo.zxyhzd.common.utils.setTextSpan
import com.dorlavo.zxyhzd.nutrition.bean.OrderResult
import com.lid.lib.LabelTextView

class OrderListAdapter : CommonRecyclerAdapter<OrderResult.OrderItem>(R.layout.item_order_list) {
    /**
     * Every view is set again on each bind, because recycled rows keep whatever the previous item
     * wrote.
     */
    override fun easyConvert(holder: BaseViewHolder, item: OrderResult.OrderItem) {

        holder.getView<ImageView>(R.id.iv_order_img).let{
            ImageUtil.loadImage(holder.itemView.context,item.productIcon,it)
        }

        holder.getView<TextView>(R.id.tv_order_title).text=item.orderName

        holder.getView<TextView>(R.id.tv_create_time).text="创建时间: "+item.createTime

        // How each status value is shown is left to the setOrderStatus extension on LabelTextView.
        holder.getView<LabelTextView>(R.id.tv_order_status).let{
            it.setOrderStatus(item.orderStatus)
        }

        holder.getView<TextView>(R.id.tv_order_price).text="订单金额: ￥"+item.orderAmount


        holder.getView<TextView>(R.id.tv_order_type).let{
            // The label, the value as a string and a color resource go to setTextSpan, which
            // styles the value part.
            it.setTextSpan("订单类型: ",item.productTypeName.toString(),R.color.red_text)
        }
    }
}
