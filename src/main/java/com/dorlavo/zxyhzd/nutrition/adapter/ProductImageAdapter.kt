/*
 * Shows a list of image paths as rows. Each path is made into a full URL by StringUtil and loaded
 * with Glide into the row's ImageView.
 */
package com.dorlavo.zxyhzd.nutrition.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.base.CommonRecyclerAdapter
import com.dorlavo.zxyhzd.common.utils.StringUtil

/**
 *   内容输出的图片
 */
class ProductImageAdapter : CommonRecyclerAdapter<String>(R.layout.item_product_image) {
    override fun easyConvert(holder: BaseViewHolder, item: String) {
        // SIZE_ORIGINAL keeps the image's full pixel size, and RGB_565 decoding cuts memory.
        // product_empty shows while loading and on failure.
        Glide.with(context)
            .load(StringUtil.splicingImageUrl(item))
            .placeholder(R.drawable.product_empty)
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .format(DecodeFormat.PREFER_RGB_565)
            .error(R.drawable.product_empty)
            .into(holder.getView<ImageView>(R.id.ivContentImage))
    }
}
