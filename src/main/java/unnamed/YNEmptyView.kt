/*
 * Inflates view_empty_layout into this LinearLayout and lets callers set the text of its
 * tv_content view through a chainable setter.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.dorlavo.zxyhzd.R

class YNEmptyView(context: Context) : LinearLayout(context) {
    init {
        // Passing this as root attaches the inflated children here, so findViewById can later find
        // tv_content.
        LayoutInflater.from(context).inflate(R.layout.view_empty_layout, this)
    }

    /**
     * 设置提示文字
     */
    fun setContentText(content:String="暂无数据"): YNEmptyView {
        this.findViewById<TextView>(R.id.tv_content).text = content
        // Returning the view itself lets callers chain this setter after construction.
        return this
    }

}
