/*
 * Binds one article to a list row by setting its title and abstract text. It also loads its image
 * from filePath through ImageUtil, passing 8 and the row's image view.
 */
package com.dorlavo.zxyhzd.home.controller.yunc

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.base.CommonRecyclerAdapter
import com.dorlavo.zxyhzd.common.utils.ImageUtil
import com.dorlavo.zxyhzd.home.model.HomeBean

class YCKnowledgeAdapter : CommonRecyclerAdapter<HomeBean.BodyBean.PiccArticlesBean>(R.layout.item_yc_layout) {
    override fun easyConvert(holder: BaseViewHolder?, item: HomeBean.BodyBean.PiccArticlesBean?) {
        // A null item leaves the recycled row's views unchanged.
        if (item != null) {
            holder?.setText(R.id.jiayouzhan_1_tv, item.title)
            // The content view id comes from the com.yn.addersslib module's R class, not this
            // app's.
            holder?.setText(com.yn.addersslib.R.id.tv_content, item.abstracts)
            ImageUtil.loadImage(context,item.filePath, 8, holder?.getView(R.id.jiayouzhan_1_iv))
        }
    }
}
