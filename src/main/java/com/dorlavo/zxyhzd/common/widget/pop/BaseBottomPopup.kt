/*
 * Shows a bottom sheet with one text row per ItemBean plus a cancel view, and hands the callback
 * one int per showing: the tapped row's index, or -1 for cancel or any other dismissal. Every path
 * goes through report(), whose flag lets only the first call through until onDismiss() clears it.
 */
package com.dorlavo.zxyhzd.common.widget.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.utils.DesentyUtil
import com.lxj.xpopup.core.BottomPopupView

class BaseBottomPopup(context: Context) : BottomPopupView(context) {

    private var mContentList: List<ItemBean> = arrayListOf()
    private var mCallBack: (Int) -> Unit = {}
    /**
     * Set by the first report() of a showing and cleared in onDismiss(), so each showing delivers
     * exactly one result.
     */
    private var mReported = false

    /**
     * Tapping row 2 calls report(2); the dismiss() that follows calls report(-1), which is ignored
     * because the flag is already set.
     */
    private fun report(which: Int) {
        if (!mReported) {
            mReported = true
            mCallBack.invoke(which)
        }
    }
    private var mGravity: Int? = Gravity.CENTER_VERTICAL

    /**
     * Replaces the empty defaults from the primary constructor; without this constructor the popup
     * shows no rows and the callback does nothing.
     */
    constructor(context: Context, data: List<ItemBean>, gravity: Int?,callBack: (Int) -> Unit) :this(context){
        mCallBack = callBack
        mContentList = data
        mGravity = gravity
    }

    override fun onCreate() {
        super.onCreate()
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DesentyUtil.Dp2Px(50.0f))
        mContentList.forEachIndexed { index, itemBean ->
            val v = LayoutInflater.from(context).inflate(R.layout.layout_item_popup, null) as TextView
            with(v){
                text = itemBean.content
                // A res of -1 passes 0, so the row gets no left drawable.
                setCompoundDrawablesWithIntrinsicBounds(if (itemBean.res == -1) 0 else itemBean.res,0,0,0)
                gravity = mGravity!!
            }
            findViewById<LinearLayout>(R.id.ll_common_container).addView(v,params)
            v.setOnClickListener {
                report(index)
                dismiss()
            }

        }
        // Cancel reports -1 before closing, so the caller gets a result even though no row was
        // chosen.
        findViewById<TextView>(R.id.tv_bottom_cancel).setOnClickListener {
            report(-1)
            dismiss()
        }

    }

    override fun dismissWith(runnable: Runnable?) {
        super.dismissWith(runnable)
    }


    /**
     * Reports -1 on dismiss unless a result was already delivered for this showing.
     */
    override fun dismiss() {
        report(-1)
        super.dismiss()
    }

    /**
     * Reports -1 only if nothing was reported yet, then resets the flag so the next showing can
     * report again.
     */
    override fun onDismiss() {
        report(-1)
        mReported = false
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_base_bottom_popup
    }
}
