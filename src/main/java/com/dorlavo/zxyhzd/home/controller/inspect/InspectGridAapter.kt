/*
 * Binds each ProductItem into one grid cell: the icon loads into iv_image with product_empty as
 * its placeholder, and price, name and intro fill three text views.
 */
package com.dorlavo.zxyhzd.home.controller.inspect

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.base.CommonRecyclerAdapter
import com.dorlavo.zxyhzd.common.utils.ImageUtil
import com.dorlavo.zxyhzd.home.model.ProductItem

class InspectGridAapter : CommonRecyclerAdapter<ProductItem>(R.layout.item_inspect_layout) {
    override fun easyConvert(
        holder: BaseViewHolder?,
        item: ProductItem
    ) {
        ImageUtil.loadImage(
            context,
            item.iconUrl,
            holder?.getView<ImageView>(R.id.iv_image),
            R.drawable.product_empty
        )
        // sellPrice is appended to the currency sign as it stands, without formatting.
        holder?.setText(R.id.tv_price, "￥" + item.sellPrice)
        holder?.setText(R.id.tv_title, item.name)
        holder?.setText(R.id.tv_des, item.intro)
    }
}
