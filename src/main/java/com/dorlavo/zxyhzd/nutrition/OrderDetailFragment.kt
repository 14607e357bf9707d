/*
 * Shows one order and lets the user act on it. initData reads the order id from the arguments, and
 * getOrderDetail loads the order on every resume and on every pull-to-refresh. Each load stores
 * the result in mProductInfo, fills the views and chooses the action button from orderStatus: pay
 * for "1", an info page for "7" and "8", a report for "9". orderPay reads mProductInfo and either
 * shows a QR code or hands off to UnifyPayUtils. A successful payment reloads the detail, and
 * onActivityResult passes the returned intent back to UnifyPayUtils.
 */
package com.dorlavo.zxyhzd.nutrition

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.bingli.controller.ImageBrowseFragment
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.ImageUtil
import com.dorlavo.zxyhzd.common.utils.StringUtil
import com.dorlavo.zxyhzd.common.utils.UnifyPayUtils
import com.dorlavo.zxyhzd.common.utils.YNDialog
import com.dorlavo.zxyhzd.common.utils.addDeleteFlags
import com.dorlavo.zxyhzd.common.utils.click
import com.dorlavo.zxyhzd.common.utils.clipContent
import com.dorlavo.zxyhzd.common.utils.gone
import com.dorlavo.zxyhzd.common.utils.postParam
import com.dorlavo.zxyhzd.common.utils.setOrderStatus
import com.dorlavo.zxyhzd.common.utils.setTextSpan
import com.dorlavo.zxyhzd.common.utils.showPayPop
import com.dorlavo.zxyhzd.common.utils.visible
import com.dorlavo.zxyhzd.home.controller.WebViewActivity
import com.dorlavo.zxyhzd.login.LoginManager
import com.dorlavo.zxyhzd.nutrition.bean.CreatePayReuslt
import com.dorlavo.zxyhzd.nutrition.bean.OrderDetailResult
import com.dorlavo.zxyhzd.nutrition.bean.ReportBean
import com.kongzue.dialogx.dialogs.MessageDialog
import com.lid.lib.LabelTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A simple [Fragment] subclass.
 * Use the [OrderDetailFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
@BindLayout(R.layout.fragment_oder_detail)
class OrderDetailFragment : BaseEasyFragment() {
    /**
     * Order id taken from the PARAM_1 argument and sent to the detail and report requests.
     * mProductInfo below stays null until the first detail response with a body arrives.
     */
    private var mParam1: String? = ""
    // 产品详情信息
    var mProductInfo: OrderDetailResult.OrderDetailBean? = null

    /**
     * Reads the argument before any request uses mParam1 and wires the listeners that do not
     * depend on loaded data.
     */
    override fun initData() {
        super.initData()
        mParam1 = arguments?.getString(PARAM_1)

        // 商品跳转详情
        requireView().findViewById<View>(R.id.item_order).click {
            // Does nothing until mProductInfo is loaded, so an early tap on the product row opens
            // nothing.
            mProductInfo?.apply {
                startFragment(
                    GoodsFragment.newInstance(this.productId, "")
                )
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
            .setOnRefreshListener {
                // A pull-to-refresh runs the same full reload that onResume runs.
                getOrderDetail()
            }
    }

    /**
     * Requests the detail for mParam1 on the io scheduler and handles the result on the main
     * thread. The observer rebinds every view from the new body and sets click handlers again on
     * each load.
     */
    fun getOrderDetail() {
        showProgressHUD()
        InitRetrafit.getNet().shopProductDetail(mParam1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NetObserver<OrderDetailResult>(this) {
                override fun end(t: OrderDetailResult?) {
                    super.end(t)
                    // Ends the pull-to-refresh before checking the result, so the spinner also
                    // stops when the response has no body.
                    requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                    // Replaced on every load. If the body is null, the views keep their previous
                    // values, but the product click and orderPay see null.
                    mProductInfo = t?.body
                    mProductInfo?.apply {
                        ImageUtil.loadImage(
                            mActivity,
                            this.productIcon,
                            requireView().findViewById(R.id.iv_order_img)
                        )
                        requireView().findViewById<TextView>(R.id.tv_order_title).setText(this.orderName)
                        requireView().findViewById<TextView>(R.id.tv_create_time)
                            .setText("创建时间:" + "${this.createTime}")

                        val statusView = requireView().findViewById<LabelTextView>(R.id.tv_order_status)
                        statusView.setOrderStatus(this.orderStatus)
                        requireView().findViewById<TextView>(R.id.tv_order_price)
                            .setText("订单金额：￥" + "${this.orderAmount}")
                        val orderTView = requireView().findViewById<TextView>(R.id.tv_order_type)
                        orderTView.setTextSpan(
                            "订单类型: ",
                            "${this.productTypeName}", R.color.red_text
                        )
                        requireView().findViewById<TextView>(R.id.tv_order_detail_no).text =
                            "订单号：${this.id}"
                        requireView().findViewById<TextView>(R.id.tv_order_detail_type).text =
                            "订单类型：${this.productTypeName}"
                        requireView().findViewById<TextView>(R.id.tv_order_num).text =
                            "购买数量：${this.shopNumber}"

                        requireView().findViewById<TextView>(R.id.tv_phone).text =
                            "手机号：${this.personPhone}"
                        requireView().findViewById<TextView>(R.id.tv_supplier).text =
                            "供应商: ${this.supplierName}"
                        //设置划线样式
                        this.price?.toDoubleOrNull()?.takeIf { it > 0 }?.let {
                            // Shown only when price parses to a number above zero. For example
                            // "12.5" shows "￥12.5" with the strike-through flags, while "0", a
                            // blank or a non-numeric price leaves oldPrice as it was.
                            requireView().findViewById<TextView>(R.id.oldPrice).visible()
                            requireView().findViewById<TextView>(R.id.oldPrice).text = "￥$it"
                            requireView().findViewById<TextView>(R.id.oldPrice).addDeleteFlags()
                        }
                        requireView().findViewById<TextView>(R.id.tv_price).text = "￥${this.productPrice}"
                        requireView().findViewById<TextView>(R.id.tvOrderSumPrice).text =
                            "订单金额：￥${this.orderAmount}"
                        // Any productType other than "1", null included, shows postage, the
                        // address block and possibly logistics. Type "1" leaves those views as the
                        // layout defines them.
                        if (this.productType!="1"){
                            //显示收货地址
                            requireView().findViewById<TextView>(R.id.tv_Postage).visible()
                            requireView().findViewById<TextView>(R.id.tv_Postage).text =
                                "运费: ${this.postage}元"
                            requireView().findViewById<LinearLayout>(R.id.address_layout).visible()
                            requireView().findViewById<TextView>(R.id.tvAddressTitle).visible()
                            requireView().findViewById<TextView>(R.id.tv_name).text =
                                this.trackInfo?.harvestPerson
                            requireView().findViewById<TextView>(R.id.tv_user_phone).text =
                                this.trackInfo?.harvestPhone
                            requireView().findViewById<TextView>(R.id.tv_address_detail).text =
                                this.trackInfo?.address
                            //显示物流信息
                            if (!this.trackInfo?.waybillNumber.isNullOrEmpty()) {
                                // The logistics rows appear only when there is a non-empty waybill
                                // number, so both the link and the copy action always have a
                                // number to use.
                                requireView().findViewById<TextView>(R.id.tv_logistics_company).visible()
                                requireView().findViewById<LinearLayout>(R.id.ll_logistics).visible()

                                requireView().findViewById<TextView>(R.id.tv_logistics_company).text =
                                    "物流公司：${this.trackInfo?.expressCompany}"
                                requireView().findViewById<TextView>(R.id.tv_logistics).text =
                                    "物流单号：${this.trackInfo?.waybillNumber}"
                                requireView().findViewById<TextView>(R.id.tv_logistics).click {
                                    // Opens a tracking page whose query carries the waybill number
                                    // and the current login token. StringUtil.H5TokenUrl further
                                    // processes the address before it is opened.
                                    WebViewActivity.startWeb(
                                        this@OrderDetailFragment.context,
                                        StringUtil.H5TokenUrl(
                                            "https://h5.example/public/html/trackInfo.html" +
                                                    "?Num=" + this.trackInfo?.waybillNumber.toString() +
                                                    "&token=${LoginManager.getToken()}"
                                        ),
                                        "物流信息"
                                    )
                                }
                                requireView().findViewById<TextView>(R.id.tv_copy)
                                    .click {
                                        // Copies only the waybill number, not the company name.
                                        clipContent(mActivity, this.trackInfo?.waybillNumber)
                                        showToast("已复制到剪切板")
                                    }
                            }
                        }

                        //隐藏支付按钮[订单状态为待支付时显示]
                        requireView().findViewById<LinearLayout>(R.id.layout_pay).gone()

                        // layout_pay was hidden just above, so after a reload only status "1"
                        // shows the pay button. Other statuses hide it again even if an earlier
                        // load showed it.
                        when (this.orderStatus) {
                            "1" -> {//待支付
                                requireView().findViewById<LinearLayout>(R.id.layout_pay).visible()

                                requireView().findViewById<TextView>(R.id.tv_pay)
                                    .click {
                                        //显示支付弹框
                                        showPayPop(mActivity) { payWay ->
                                            orderPay(payWay)
                                        }
                                    }
                            }
                            "7", "8" -> {
                                // The info button exists only when the order has an info page.
                                // infoFill decides whether the user is prompted to fill it and
                                // which label the button shows.
                                if (this.info) {
                                    requireView().findViewById<TextView>(R.id.tv_check_report)
                                        .visible()
                                    if (!this.infoFill) {//未完善信息
                                        // Loads repeat on every resume and refresh, so existing
                                        // message dialogs are cleared first to avoid stacking the
                                        // same prompt.
                                        MessageDialog.cleanAll()
                                        // The OK action reads the label of tv_check_report when
                                        // tapped. By then it has been set to "完善信息" below, so that
                                        // becomes the title of the web page.
                                        YNDialog.showMessageDialog(
                                            content = "请完善信息", okText = "去填写", cancelText = "取消"
                                        )
                                            .setOkButton { _, _ ->
                                                WebViewActivity.startWeb(
                                                    mActivity,
                                                    this.infoUrl,
                                                    requireView().findViewById<TextView>(R.id.tv_check_report).text.toString()
                                                )
                                                false
                                            }

                                        requireView().findViewById<TextView>(R.id.tv_check_report).text =
                                            "完善信息"
                                    } else {
                                        requireView().findViewById<TextView>(R.id.tv_check_report).text =
                                            "查看信息"
                                    }
                                    // Both the filled and unfilled cases open the same infoUrl,
                                    // titled with the current button label.
                                    requireView().findViewById<TextView>(R.id.tv_check_report)
                                        .click {
                                            WebViewActivity.startWeb(
                                                mActivity,
                                                this.infoUrl,
                                                requireView().findViewById<TextView>(R.id.tv_check_report).text.toString()
                                            )

                                        }
                                }
                            }
                            "9" -> {//查看报告
                                // Status "9" replaces the info button with a report button that
                                // fetches the report address on demand.
                                requireView().findViewById<TextView>(R.id.tv_check_report).visible()
                                requireView().findViewById<TextView>(R.id.tv_check_report).text =
                                    "查看报告"
                                requireView().findViewById<TextView>(R.id.tv_check_report)
                                    .click {
                                         // Looks up the report by the fragment argument, not by
                                         // the id in the loaded body.
                                         checkReportByOrderId(mParam1)
                                    }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Fetches the report address for an order id and opens it in a web page.
     */
    fun checkReportByOrderId(orderId:String?){
        showProgressHUD()
        InitRetrafit.getNet().getReportById(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :NetObserver<ReportBean>(this){
                override fun end(t: ReportBean?) {
                    super.end(t)
                    val body = t?.body
                    // A null or empty body means no report exists yet. Otherwise the body string
                    // itself is used as the page address.
                    if (body.isNullOrEmpty()) {
                        showToast("暂无相关报告")
                    }else{
                        WebViewActivity.startWeb(
                            mActivity,
                            body,
                            "查看报告"
                        )
                    }
                }
            })
    }

    /**
     * Reloads on every resume, so the status and buttons are current after returning from web
     * pages, payment or the goods page.
     */
    override fun onResume() {
        super.onResume()
        getOrderDetail()
    }

    /**
     * Creates a payment for the loaded order using the method chosen in the pay popup.
     */
    fun orderPay(payWay: String) {
        // Without loaded detail there is no order id to send, so the method stops before showing
        // progress or calling the network.
        if (mProductInfo == null) {
            showToast("订单加载失败")
            return
        }
        showProgressHUD()
        val map: MutableMap<String, String> = HashMap()
        // The request map holds only the order id and the chosen platform. postParam converts it
        // into the request body.
        map["id"] = mProductInfo?.id.toString()
        map["payPlatform"] = payWay

        InitRetrafit.getNet().payPlaceOrder(postParam(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NetObserver<CreatePayReuslt?>(this@OrderDetailFragment) {
                override fun end(createPayResult: CreatePayReuslt?) {
                    super.end(createPayResult)
                    val body = createPayResult?.body
                    body?.apply {
                        // "SCAN" shows the returned payUrl as an image in the QR area instead of
                        // starting a payment flow.
                        if (payWay == "SCAN") {
                            requireView().findViewById<LinearLayout>(R.id.ll_pay_qr).visible()
                            ImageUtil.loadImage(
                                mActivity,
                                this.payUrl,
                                requireView().findViewById(R.id.iv_pay_qrcode)
                            )
                            requireView().findViewById<ImageView>(R.id.iv_pay_qrcode)
                                .click {
                                    // Opens a one-item image browser at index 0 containing the
                                    // same payUrl image.
                                    startFragment(ImageBrowseFragment.newInstance(0,
                                        arrayListOf(this.payUrl)))
                                }
                        } else {
                            // Any other method hands the whole response body to UnifyPayUtils.
                            // Only success reloads the order, and both outcomes show the message
                            // they receive.
                            UnifyPayUtils.toPay(mActivity, payWay, this) {
                                setOnSuccess {
                                    getOrderDetail() // 支付成功刷新页面
                                    showToast(it)
                                }
                                setOnFailure {
                                    showToast(it)
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Results returned from other activities reach this fragment here. The intent is forwarded so
     * UnifyPayUtils can read a quick-pay result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("ddebug", "---onActivityResult---")
        UnifyPayUtils.payCloudQuickPayResult(mActivity, data)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment OrderDetailFragment.
         */
        fun newInstance(param1: String?, param2: String?): OrderDetailFragment {
            // param1 is stored under PARAM_1, which initData reads back as the order id. param2 is
            // stored under PARAM_2.
            val fragment = OrderDetailFragment()
            val args = Bundle()
            args.putString(PARAM_1, param1)
            args.putString(PARAM_2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
