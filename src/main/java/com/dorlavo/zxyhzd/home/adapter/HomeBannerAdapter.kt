/*
 * Banner adapter that fills each page with a full-size image view. It loads the picture from a
 * BannerItem's imageInfo or from a plain string, with banner_empty as the fallback drawable.
 */
package com.dorlavo.zxyhzd.home.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.utils.ImageUtil
import com.dorlavo.zxyhzd.home.model.BannerItem
import com.youth.banner.adapter.BannerAdapter

/**
 * Passes null to the base adapter as its initial data.
 */
class HomeBannerAdapter<T> : BannerAdapter<T, HomeBannerAdapter<T>.BannerViewHolder>(null) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.adjustViewBounds = true
        // FIT_XY stretches the image over the whole page and ignores its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: T, position: Int, size: Int) {
        // A null holder gives a null imageView, which is passed on to ImageUtil as is.
        val imageView = holder?.layoutView
        if (data is BannerItem) {
            ImageUtil.loadImage(imageView?.context,data.imageInfo,imageView,R.drawable.banner_empty)
        } else if (data is String) {
            ImageUtil.loadImage(imageView?.context,data,imageView,R.drawable.banner_empty)
        }
    }

    inner class BannerViewHolder(var layoutView: ImageView) :
        RecyclerView.ViewHolder(layoutView)
}
