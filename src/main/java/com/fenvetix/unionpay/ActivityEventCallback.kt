package com.fenvetix.unionpay

import android.content.Intent

/** Receives the host activity's results on behalf of a web page. */
interface ActivityEventCallback {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
