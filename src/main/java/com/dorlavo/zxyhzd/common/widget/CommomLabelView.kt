/*
 * Label row that inflates a title and a value text view and fills them from XML attributes when it
 * is built. Callers can then change them through setters. The content and title extension
 * properties look the text views up by id on each read and pass writes to setContent and setTitle.
 */
package com.dorlavo.zxyhzd.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.utils.ktColor

class CommomLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var mTitleView: TextView
    private lateinit var mValueView: TextView
    private var cString = ""

    init {
        inflate(context, R.layout.view_label_layout, this)
        // Both default-style arguments are 0, so only attributes from the view's tag and its style
        // attribute are read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommomLabelView, 0, 0)
        val title = array.getString(R.styleable.CommomLabelView_clvTitle)
        val value = array.getString(R.styleable.CommomLabelView_clvValue)
        val color =
            array.getColor(R.styleable.CommomLabelView_clvValueTextColor, Color.WHITE)
        array.recycle()

        mTitleView = findViewById(R.id.tvTitle)
        mValueView = findViewById(R.id.tvValue)

        mTitleView.text = title
        mValueView.text = value
        // White is the fallback, so the layout's own text color stays unless a non-white color is
        // given. An explicit white is treated the same way.
        if (color != Color.WHITE) {
            mValueView.setTextColor(color)
        }
    }

    fun setClvValue(text: String?) {
        // A null text leaves the current value untouched, while setContent(null) writes null.
        text ?: return
        mValueView.text = text
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String? = "") {
        mTitleView.text = title
    }

    /**
     * 设置内容
     */
    fun setContent(content: String? = "") {
        mValueView.text = content
    }

    /**
     * 设置内容颜色
     */
    fun setValueColor(color: Int) {
        (mValueView).setTextColor(context.ktColor(color))
    }

    companion object
}

var CommomLabelView.content: String?
    get() = findViewById<TextView>(R.id.tvValue).text.toString()
    set(value) = setContent(value)
var CommomLabelView.title: String?
    get() = findViewById<TextView>(R.id.tvTitle).text.toString()
    set(value) = setTitle(value)
