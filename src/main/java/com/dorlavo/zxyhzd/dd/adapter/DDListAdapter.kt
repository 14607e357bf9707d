/*
 * Fills one row of item_dd_layout per DDV3Result.V3ItemResult. It writes the time, name, value and
 * unit. It then colours the value and adds an arrow from the getV3MonitorValue result. Last, it
 * sets the report-status button's label, enabled state and colour from reportStatus. Taps on that
 * button reach the owner through the adapter's child-click listener.
 */
package com.dorlavo.zxyhzd.dd.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.base.CommonRecyclerAdapter
import com.dorlavo.zxyhzd.common.utils.getItemForProject
import com.dorlavo.zxyhzd.common.utils.getV3MonitorValue
import com.dorlavo.zxyhzd.common.utils.ktColor
import com.dorlavo.zxyhzd.common.utils.viewDrawable
import com.dorlavo.zxyhzd.dd.model.DDV3Result

class DDListAdapter : CommonRecyclerAdapter<DDV3Result.V3ItemResult>(R.layout.item_dd_layout) {
    init {
        // Registers tvReportStatus for child-click callbacks. Statuses 0 and unknown values
        // disable the button, so those rows give no clicks.
        addChildClickViewIds(R.id.tvReportStatus)
    }

    override fun easyConvert(holder: BaseViewHolder, item: DDV3Result.V3ItemResult) {
        holder.setText(R.id.tvTime, item.detectionTime)

        holder.setText(R.id.tvName, item.reportName.getItemForProject())
        holder.setText(R.id.tvValue, item.value.toString())
        holder.setText(R.id.tvUnit, item.unit.toString())
        //结果
        holder.getView<TextView>(R.id.tvValue).apply {
            // Red is the default here. Only the else branch below switches to the primary colour,
            // so values above or below the range stay red.
            setTextColor(ktColor(context, R.color.red_text))

            // The value and reportName go in as strings. The result -1 means below range and 1
            // means above. Any other result is treated as normal.
            when (getV3MonitorValue(item.value.toString(), item.reportName.toString())) {
                -1 -> {
                    //小于范围值用↓表示
                    viewDrawable(0, 0, R.drawable.ic_arrow_red_down, 0)

                }
                1 -> {
                    //大于范围值用↑表示
                    viewDrawable(0, 0, R.drawable.ic_arrow_red_up, 0)
                }
                else -> {
                    //等于范围值不显示图片
                    viewDrawable()
                    // For example, a result of 0 shows the value in the primary colour. The
                    // value's colour and drawable are set on every bind, so a recycled row never
                    // keeps the last row's arrow or colour.
                    setTextColor(ktColor(context, R.color.colorPrimary))
                }
            }
        }

        //状态：0审核中 1下载 -1申请报告
        val tvReportStatus = holder.getView<TextView>(R.id.tvReportStatus)
        // White must be reset on every bind because status "0" turns the text black. Without this
        // reset, a recycled row would stay black.
        tvReportStatus.setTextColor(ktColor(context, R.color.white))

        // The status is compared as text, so 0 and "0" take the same branch. For example, status 2
        // falls to else: the button is disabled and shows "待审核".
        tvReportStatus.text = when (item.reportStatus.toString()) {
            "0" -> {
                tvReportStatus.isEnabled = false
                tvReportStatus.setTextColor(ktColor(context,R.color.black))
                "审核中"
            }
            "1" -> {
                tvReportStatus.isEnabled = true
                "下载"
            }
            "-1" -> {
                tvReportStatus.isEnabled = true
                "申请报告"
            }
            else -> {
                tvReportStatus.isEnabled = false
                "待审核"
            }
        }
    }
}
