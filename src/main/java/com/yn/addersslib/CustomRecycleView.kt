package com.yn.addersslib

import android.content.Context
import android.util.AttributeSet
import com.dorlavo.zxyhzd.common.widget.CustomRecyclerView

/** The address lists' name for the app's full-height CustomRecyclerView. */
class CustomRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CustomRecyclerView(context, attrs)
