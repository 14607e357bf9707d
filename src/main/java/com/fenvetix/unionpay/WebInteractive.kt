/*
 * Bridges a WebView to page JavaScript and to activity results, tied to a Lifecycle.
 * evaluateJavascript posts to the main thread and turns a map into a JavaScript call, while
 * activity results go to one registered callback. On ON_DESTROY the observer removes itself, runs
 * the subclass's onRelease, then drops the callback and context and clears pending posts.
 */
package com.fenvetix.unionpay

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.json.JSONObject

abstract class WebInteractive(val webView: WebView, val lifecycle: Lifecycle):
    ActivityEventCallback {

    private var activityEventCallback:((Int, Int, Intent?) -> Unit)? = null

    var context: Context? = webView.context

    val handler = Handler(Looper.getMainLooper())

    fun evaluateJavascript(funcName:String, data:Map<String, Any>){
        handler.post {
            // For example, funcName "onPay" with the map a=1 gives javascript:onPay({"a":1}).
            val javascript = "javascript:${funcName}(${JSONObject(data)})"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(javascript, null)
            } else {
                webView.loadUrl(javascript)
            }
        }
    }

    init {
        lifecycle.addObserver(object : LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY){
                    lifecycle.removeObserver(this)
                    releaseResource()
                }
            }
        })
    }

    private fun releaseResource(){
        onRelease()
        activityEventCallback = null
        context = null
        // Passing null drops every pending script post, so none runs after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    abstract fun onRelease()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activityEventCallback?.invoke(requestCode, resultCode, data)
    }

    fun registerActivityEventCallback(activityEventCallback: (Int, Int, Intent?) -> Unit){
        // Only one callback is kept, and a later registration replaces the earlier one.
        this.activityEventCallback = activityEventCallback
    }
}
