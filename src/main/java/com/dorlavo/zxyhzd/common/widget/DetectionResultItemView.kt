/*
 * Result row with name, value and unit text views, filled from XML attributes when it is built and
 * later from a NepqdResult.ItemResult through setItemValue. setItemValue also marks the value with
 * an arrow drawable chosen from valueMonitor.
 */
package com.dorlavo.zxyhzd.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.utils.viewDrawable
import com.dorlavo.zxyhzd.home.model.NepqdResult

/**
 * [Detection]合并结果item
 */
class DetectionResultItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var mNameView: TextView
    private lateinit var mItemValueView: TextView
    private lateinit var mItemUnitView: TextView
    private var cString = ""

    init {
        inflate(context, R.layout.include_result_item, this)

        // Any attribute left out of the tag comes back as null from getString, and the matching
        // text view then gets null text.
        val array = context.obtainStyledAttributes(attrs, R.styleable.DetectionResultItemView, 0, 0)
        val itemName = array.getString(R.styleable.DetectionResultItemView_itemName)
        val itemValue = array.getString(R.styleable.DetectionResultItemView_itemValue)
        val itemUnit = array.getString(R.styleable.DetectionResultItemView_itemUnit)
        array.recycle()
        mNameView = findViewById(R.id.itemName)
        mItemValueView = findViewById(R.id.itemValue)
        mItemUnitView = findViewById(R.id.itemUnit)

        mNameView.text = itemName
        mItemValueView.text = itemValue
        mItemUnitView.text = itemUnit
    }

    fun setItemValue(item: NepqdResult.ItemResult) {
        mNameView.text = item.itemTypeName
        mItemValueView.text = item.itemValue
        // valueMonitor picks the arrow: -1 puts the red down arrow on the right of the value and 1
        // puts the red up arrow there. Any other value, such as 0 or 2, calls viewDrawable with no
        // arguments.
        when (item.valueMonitor) {
            -1 -> mItemValueView.viewDrawable(
                right = R.drawable.ic_arrow_red_down
            )
            1 -> mItemValueView.viewDrawable(right = R.drawable.ic_arrow_red_up)
            else -> mItemValueView.viewDrawable()
        }
        mItemUnitView.text = item.unitIdx
    }

    companion object
}
