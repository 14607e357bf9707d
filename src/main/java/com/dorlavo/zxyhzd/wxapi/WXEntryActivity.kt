/*
 * Receives WeChat callbacks for the UnifyPayPlugin payment plugin. onCreate and onNewIntent pass
 * the intent to a WeChat API built with the plugin's app id, which then calls back onReq or
 * onResp. For a mini-program launch response, onResp forwards it to the plugin's listener and
 * reads errCode and errStr from the JSON in extMsg. It shows errStr, asks UnifyPayUtils to check
 * the current order when errCode is 0, and then closes.
 */
package com.dorlavo.zxyhzd.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.base.BaseActivity
import com.dorlavo.zxyhzd.common.utils.UnifyPayUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

class WXEntryActivity() : BaseActivity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null
    private var button: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "WXEntryActivity --- onCreate")
        setContentView(R.layout.activity_wxpay_entry)
        button = findViewById<View>(R.id.button) as TextView
        api =
            WXAPIFactory.createWXAPI(this, UnifyPayPlugin.getInstance(this).appId)
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(TAG, "WXEntryActivity --- onNewIntent")
        // setIntent makes getIntent return the latest callback intent.
        setIntent(intent)
        // api is set in onCreate, which runs before any onNewIntent.
        api!!.handleIntent(intent, this)
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    override fun onReq(baseReq: BaseReq) {
        Log.d(TAG, "WXEntryActivity --- onReq")
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    override fun onResp(baseResp: BaseResp) {
        // Only type 19 responses are handled; any other type leaves the activity open.
        Log.d(TAG, "WXEntryActivity --- onResp")
        // 19: response to launching a WeChat mini program
        if (baseResp.type == 19) {
            val resp = baseResp as WXLaunchMiniProgram.Resp
            Log.d(TAG, "onResp   ---   ${resp.extMsg}")
            Log.d(
                TAG, "onResp   ---   errStr：${baseResp.errStr} --- errCode： ${baseResp.errCode} " +
                        "--- transaction： ${baseResp.transaction} " +
                        "--- openId：${baseResp.openId} --- extMsg：${resp.extMsg}"
            )
            // The plugin listener gets the raw response before extMsg is parsed, even if parsing
            // then fails.
            UnifyPayPlugin.getInstance(this).getWXListener().onResponse(this, baseResp)


            // A missing or malformed extMsg yields null and closes the screen without checking
            // payment.
            val jsonObject = try {
                JSONObject(resp.extMsg)
            } catch (e: Exception) {
                null
            }
            if (jsonObject == null) {
                finish()
                return
            }
            // optInt returns 0 when errCode is absent, which counts as success below.
            val errCode = jsonObject.optInt("errCode")
            val errStr = jsonObject.optString("errStr")

            button?.text = errStr

            if (errCode == 0) {
                UnifyPayUtils.checkPay(UnifyPayUtils.order_id)
            }

            finish()
        }

    }

    companion object{
        private const val TAG = "debug"
    }

}
