/*
 * Binds one daily record to a list row, showing weight, waistline, fetal movement, fetal heart and
 * gestational week with Chinese labels and units. The abnormal field decides whether the abnormal
 * line is shown and which color it takes.
 */
package com.dorlavo.zxyhzd.home.controller.yunc

import android.view.View

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.base.CommonRecyclerAdapter
import com.dorlavo.zxyhzd.common.utils.StringUtil
import com.dorlavo.zxyhzd.home.model.YCDailyBean

import kotlinx.android.synthetic.main.item_yc_daily_layout.view.*

class YCDailyAdapter : CommonRecyclerAdapter<YCDailyBean>(R.layout.item_yc_daily_layout) {
    override fun easyConvert(holder: BaseViewHolder, item: YCDailyBean?) {
        // A null item leaves the row untouched, so a recycled row keeps what it showed before.
        item?.let {
            with(holder.itemView) {
                tv_date.text=it.createTime
                tv_weight.text="最新体重："+item.weight+"kg"
                tv_surround.text="腹围："+item.waistline+"cm"
                tv_fetal_num.text="胎动："+item.fetalMovement+"次/小时"
                tv_fetal_heart.text="胎心："+item.fetalHeart+"次/分钟"
                tv_gestational_week.text="孕周："+item.cycle
                // Both branches set visibility, text and color, so a recycled row never keeps the
                // previous item's abnormal state.
                if (StringUtil.isEmpty(it.abnormal)){
                    tv_abnormal.visibility=View.GONE
                    tv_abnormal.text="无异常"
                    tv_abnormal.setTextColor(ContextCompat.getColor(context, R.color.chain_00c3b1_color))
                }else{
                    tv_abnormal.visibility=View.VISIBLE
                    tv_abnormal.text=it.abnormal
                    tv_abnormal.setTextColor(ContextCompat.getColor(context, R.color.chain_BB121A_color))
                }


            }
        }
    }
}
