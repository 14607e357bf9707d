/*
 * Centered signature dialog around a PaletteView. Clear wipes the drawing and keeps the dialog
 * open. Save passes either null or the built bitmap to the callback and then closes the dialog.
 */
package com.dorlavo.zxyhzd.common.widget.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.widget.PaletteView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class SignaturePopup : CenterPopupView, View.OnClickListener {

    constructor(context: Context) : super(context)


    override fun getImplLayoutId(): Int {
        return R.layout.layout_signature_popup
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvClear).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSave).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tvClear) {
            findViewById<PaletteView>(R.id.palette).clear()
        } else if (v?.id == R.id.tvSave) {
            if (!findViewById<PaletteView>(R.id.palette).canUndo()) {
                mCallBack.invoke(null)
            } else {
                val bitmap = findViewById<PaletteView>(R.id.palette).buildBitmap()
                mCallBack.invoke(bitmap)
            }

            dismiss()
        }
    }

    /**
     * Set only by the two-argument constructor, which runs the one-argument constructor first and
     * then assigns it.
     */
    private lateinit var mCallBack: (Bitmap?) -> Unit

    constructor(context: Context, callBack: (bitmap: Bitmap?) -> Unit) : this(context) {
        mCallBack = callBack
    }
}

/**
 * Unlike the privacy popup, this dialog closes on the back key and on outside taps, and neither of
 * these calls the callback.
 */
fun SignaturePopup.showPopup() {
    XPopup.Builder(context)
        .dismissOnBackPressed(true)
        .dismissOnTouchOutside(true)
        .asCustom(this)
        .toggle()
}

/**
 * The JVM name keeps this top-level function from clashing with the extension above, which
 * compiles to the same static signature.
 */
@JvmName("showPopupOf")
fun showPopup(popup: SignaturePopup) = popup.showPopup()
