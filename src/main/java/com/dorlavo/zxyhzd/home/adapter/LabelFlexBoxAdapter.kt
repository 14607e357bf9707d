/*
 * List adapter that shows each tag's name and sets isSelected on the label only in the row at the
 * stored position.
 */
package com.dorlavo.zxyhzd.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.home.model.InspectLabelTagBean

class LabelFlexBoxAdapter : BaseQuickAdapter<InspectLabelTagBean, BaseViewHolder>(R.layout.item_flex_box){

    // Adapter position of the currently selected tag
    private var mPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: InspectLabelTagBean) {
        val tvTag = holder.getView<TextView>(R.id.tvLabel)
        holder.setText(R.id.tvLabel, item.name)
        // The match is by adapter position, not by item, and mPosition starts at 0, so the first
        // row is selected until setSelectTag is called.
        tvTag.isSelected = mPosition == holder.adapterPosition
    }


    fun setSelectTag(index: Int){
        mPosition = index
        // Rebinds every row so the old row is cleared and the new one is marked.
        notifyDataSetChanged()
    }
}
