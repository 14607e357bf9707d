/*
 * Routes app payments through UnifyPayPlugin using state held in this singleton: the current
 * activity, the order id and the result listener. toSinglePay posts an order built from a PayBean,
 * then passes the returned order to toPay. toPay checks that the chosen wallet app is installed
 * and sends a plugin request carrying a channel code and payData. checkPay later queries the order
 * status and reports through the listener stored by the latest toPay or toSinglePay call. Each new
 * payment overwrites the previous one's activity, order id and listener, so only one payment is
 * tracked at a time.
 */
package com.dorlavo.zxyhzd.common.utils

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.dorlavo.zxyhzd.common.base.BaseActivity
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.widget.pop.pay.PayBean
import com.dorlavo.zxyhzd.nutrition.bean.CreatePayReuslt
import com.dorlavo.zxyhzd.pay.PayResultBean
import com.dorlavo.zxyhzd.pay.PayResultListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

object UnifyPayUtils {
    /**
     * Set on every toPay or toSinglePay call, and null when that context is not a BaseActivity, in
     * which case the "not installed" toasts and the progress display are skipped.
     */
    var mActivity: BaseActivity? = null
    var order_id = ""
    /**
     * A builder applied to a fresh PayResultListener in checkPay rather than run here, so
     * callbacks registered by the latest caller receive the status check result.
     */
    var payResultListener: PayResultListener.() -> Unit = {}


    /**
     * 步骤2：通过银联工具类启动支付插件
     *
     * @param context     上下文
     * @param appPayRequest 创建订单的结果
     */
    fun toPay(context: Context, type: String?, appPayRequest: CreatePayReuslt, payResultListener: PayResultListener.() -> Unit) {
        mActivity = context as? BaseActivity
        // 创建订单成功获取orderId
        order_id = appPayRequest.orderId.toString()
        UnifyPayUtils.payResultListener = payResultListener
        // Any other type, including null, sends nothing but still records the order id and
        // listener.
        if (type == "ALIPAY") {
            if (!isAliPayInstalled(context)) {
                mActivity?.showToast("未安装支付宝")
                return
            }
            // Alipay always takes the mini-program channel here; payAliPay is not used by this
            // path.
            payAliPayMiniPro(context, appPayRequest.payExtra)
        } else if (type == "WECHAT") {
            if (!isWeChatInstalled(context)) {
                mActivity?.showToast("未安装微信")
                return
            }
            payWX(context, appPayRequest.payExtra)
        }
    }

    fun payAliPayMiniPro(mContext: Context, appPayRequest: String?) {
        // With null payData no request is sent and nothing is reported to the listener.
        if (appPayRequest != null) {
            val request = UnifyPayRequest()
            request.payChannel = "04"// 支付宝小程序
            request.payData = appPayRequest
            L.getInstance().error("aliPay mini " + request.payData)
            UnifyPayPlugin.getInstance(mContext).sendPayRequest(request)
        }
    }

    fun payAliPay(mContext: Context, appPayRequest: String?) {
        val request = UnifyPayRequest()
        request.payChannel = "02"// 支付宝
        request.payData = appPayRequest
        L.getInstance().error("aliPay " + request.payData)
        UnifyPayPlugin.getInstance(mContext).sendPayRequest(request)
    }

    fun payWX(mContext: Context, appPayRequest: String?) {
        val request = UnifyPayRequest()
        request.payChannel = "01"// 微信
        request.payData = appPayRequest
        L.getInstance().error("payWX " + request.payData)
        UnifyPayPlugin.getInstance(mContext).sendPayRequest(request)
    }

    /** 云闪付：只解析并记录 tn */
    fun payCloudQuickPay(mContext: Context, appPayRequest: String?) {
        L.getInstance().error("payCloud " + appPayRequest)
        if (appPayRequest == null) {
        } else {
            // Kept as the logged value when the JSON cannot be parsed or has no "tn" field.
            var tnCode = "空"
            try {
                tnCode = JSONObject(appPayRequest).getString("tn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            Log.d("test", "云闪付支付 tn = $tnCode")
        }
    }

    /**
     * 步骤3：处理支付结果
     */
    fun payCloudQuickPayResult(mContext: Context, data: Intent?) {
        // 对结果进行展示
        if (data == null) {
        } else {
            val payResult = data.extras!!.getString("pay_result")
            var mToast = ""
            // A null or unrecognised result matches none of these branches, so the toast shows
            // empty text.
            if (payResult.equals("success", ignoreCase = true)) {
                mToast = "云闪付支付成功"
            } else if (payResult.equals("fail", ignoreCase = true)) {
                mToast = "云闪付支付失败！"
            }
            else if (payResult.equals("cancel", ignoreCase = true)) {
                mToast = "用户取消了云闪付支付"
            }
            Toast.makeText(mContext, mToast, Toast.LENGTH_LONG).show()
        }
    }



    fun checkPay(orderId:String){
        val listener = PayResultListener()
        // The stored builder attaches the caller's callbacks to this listener before the request
        // starts.
        payResultListener.invoke(listener)
        mActivity?.showProgressHUD("检查支付中...")
        InitRetrafit.getNet().checkOrderStatus(orderId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseActivity.NetObserver<PayResultBean>(mActivity as BaseActivity) {
                override fun end(t: PayResultBean?) {
                    super.end(t)

                    if (t != null) {
                        // A true body reports success, a false body passes the server message, and
                        // a null response reports failure with a null message.
                        if (t.body)
                            listener.onSuccess("支付成功")
                        else
                            listener.onFailure(t.message)
                    }else
                        listener.onFailure(null)

                }
            })
    }

    fun toSinglePay(
        context: Context,
        mPayBean: PayBean,
        reportId:String,
        payResultListener: PayResultListener.() -> Unit = {}
    ) {
        mActivity = context as? BaseActivity
        UnifyPayUtils.payResultListener = payResultListener


        // Every value is sent as a string, so a null amount or description in a template becomes
        // the text "null".
        val map= HashMap<String,String>()
        map["amount"] = "${mPayBean.payAmounts}"
        map["desc"] = "${mPayBean.payDes}"
        map["payPlatform"] = mPayBean.payWay.toString()
        map["reportId"] = reportId
        // Sent as an empty string when no user is stored.
        map["userId"] = UserDao.getUserInfo(context)?.userId?:""

       InitRetrafit.getNet().placePayOrder(postParam(map)).reqeust(object :BaseActivity.NetObserver<CreatePayReuslt>(mActivity as BaseActivity) {
           override fun end(t: CreatePayReuslt) {
               super.end(t)

              var bean = t.body
               // toPay sets order_id again from the same bean.
               order_id=bean.orderId.toString()
               // Passes the same listener on, so a later checkPay reports back to this caller.
               toPay(context, mPayBean.payWay,bean,payResultListener)

           }
       })

    }

}
