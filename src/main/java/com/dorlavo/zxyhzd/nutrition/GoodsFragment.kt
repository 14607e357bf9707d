/*
 * Shows a product detail screen and drives its purchase flow. The detail request loads the product
 * whose id is the first argument, fills the banner, text views and image list, and stores the
 * result in mProductInfo. The buy button, the order calls and the share action all read that
 * field; buy clicks are ignored until it is set. For help-purchase products the click first checks
 * the user's help record, creates one if there is none, and then either offers to order or copies
 * an invite link and opens WeChat. Type "1" products post an order directly; other types open the
 * order form screen.
 */
package com.dorlavo.zxyhzd.nutrition

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.base.BaseFragment.NetObserver
import com.dorlavo.zxyhzd.common.http.JsonAndObject
import com.dorlavo.zxyhzd.common.net.HttpUtils
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.utils.YNDialog
import com.dorlavo.zxyhzd.common.utils.clipContent
import com.dorlavo.zxyhzd.common.utils.click
import com.dorlavo.zxyhzd.common.utils.lauchWeChatApp
import com.dorlavo.zxyhzd.common.utils.reqeust
import com.dorlavo.zxyhzd.common.utils.toJson
import com.dorlavo.zxyhzd.common.utils.visible
import com.dorlavo.zxyhzd.home.adapter.HomeBannerAdapter
import com.dorlavo.zxyhzd.nutrition.adapter.ProductImageAdapter
import com.dorlavo.zxyhzd.nutrition.bean.CreateOrderReuslt
import com.dorlavo.zxyhzd.nutrition.bean.CreatePowerResult
import com.dorlavo.zxyhzd.nutrition.bean.ProductDetailResult
import com.dorlavo.zxyhzd.nutrition.bean.ProductInfo
import com.dorlavo.zxyhzd.nutrition.bean.PowerResult
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_goods_detail_layout.*

//产品详情
@BindLayout(R.layout.fragment_goods_detail_layout)
class GoodsFragment : BaseEasyFragment() {
    companion object {
        /**
         * Both values go into the arguments bundle, but only PARAM_1 is read here. It is the
         * product id used by the detail load, the help check, the help creation and the order.
         */
        fun newInstance(param1: String? = "", param2: String? = "") =
            GoodsFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_1, param1)
                    putString(PARAM_2, param2)
                }
            }
    }

    // Set only by the detail response. It stays null until that response arrives, or if the
    // response carries no body.
    var mProductInfo: ProductInfo? = null
    private var mParam1: String? = ""

    private val mTopBannerImageAdapter by lazy {
        HomeBannerAdapter<String>()
    }

    private val mContentImageAdapter by lazy {
        ProductImageAdapter()
    }

    override fun initData() {
        super.initData()
        // Must run before findShopProductDetailById and the buy handlers, since they all send
        // mParam1 as the product id.
        mParam1 = arguments?.getString(PARAM_1)
        bannerProduct.setBannerGalleryEffect(10, 5)
        // Registering this fragment as lifecycle observer lets the banner follow the fragment's
        // lifecycle.
        bannerProduct.addBannerLifecycleObserver(this)
                .setAdapter(mTopBannerImageAdapter)
                .setIndicator(CircleIndicator(activity))

        // With nested scrolling off, the image list scrolls together with its parent instead of on
        // its own.
        imageContentRecyclerView.isNestedScrollingEnabled = false
        imageContentRecyclerView.adapter = mContentImageAdapter

        findShopProductDetailById()

        tv_buy.click {
            // Clicks before the detail load finishes do nothing, because mProductInfo is still
            // null.
            mProductInfo?.let {
                if (it.powerBuy) {
                    checkPowerBuy(mParam1) { powerId, _, canOrder, message, powerUrl ->
                        if (powerId.isEmpty()) {
                            createPower { mes, url ->
                                extracted(mes, url)
                            }
                        } else if (canOrder) {
                            YNDialog.showMessageDialog(message = "恭喜您完成助力，点击立即下单吧。", cancelTitle = "取消")
                                .setOkButton { _, _ ->
                                    if (it.type == "1") {
                                        createOrder(powerId)
                                    } else {
                                        startFragment(
                                            CreateOrderFragment.newInstance(
                                                mProductInfo.toJson(),
                                                powerId
                                            )
                                        )
                                    }
                                    false
                                }.setCancelable(false)
                        } else {
                            // Help is still incomplete, so the check's own message and link are
                            // offered for sharing again.
                            extracted(message, powerUrl)
                        }
                    }
                } else {
                    // A normal purchase uses the same type split with an empty help id.
                    if ("1" == it.type) {
                        createOrder()
                    } else {
                        startFragment(CreateOrderFragment.newInstance(mProductInfo.toJson(), ""))
                    }

                }
            }
        }
    }

    // Copying and launching happen only when OK is pressed. For example, message "A" and link "B"
    // are copied as the two lines "A" and "B".
    private fun extracted(message: String, powerUrl: String) {
        YNDialog.showMessageDialog(message = "邀请链接已复制，去发送给朋友助力吧。", cancelTitle = "取消")
            .setOkButton { _, _ ->
                clipContent(mActivity, message + "\n" + powerUrl)
                lauchWeChatApp(mActivity)
                false
            }.setCancelable(false)
    }

    private fun findShopProductDetailById() {
        showProgressHUD()
        InitRetrafit.getNet().findShopProductDetailById(mParam1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NetObserver<ProductDetailResult>(this) {
                override fun end(t: ProductDetailResult?) {
                    super.end(t)
                    // The banner is fed before the null check, so a missing product passes a null
                    // list to the banner adapter.
                    mProductInfo = t?.body as ProductInfo?
                    mTopBannerImageAdapter.setDatas(mProductInfo?.bannerList)
                    if (mProductInfo == null) return

                    // The struck-through original price shows only when price is non-blank and
                    // greater than zero. For example, "0" keeps it hidden, while "59.9" shows
                    // "￥59.9" crossed out.
                    if (!mProductInfo!!.price.isBlank()) {
                        if (mProductInfo!!.price.toDouble() > 0) {
                            oldPrice.visible()
                            oldPrice.text = "￥${mProductInfo!!.price}"
                            oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        }
                    }

                    tv_price.text = "￥${mProductInfo!!.sellPrice}"
                    tv_product_title.text = mProductInfo!!.name
                    tv_goods_content.text = mProductInfo!!.intro
                    tv_supplier.text = "供应商: ${mProductInfo!!.supplierName}"
                    // Postage is shown only for non-"1" types, which are the ones that go through
                    // the order form.
                    if ("1" != mProductInfo!!.type) {
                        tv_Postage.visible()
                        tv_Postage.text = "运费: ${mProductInfo!!.postage}"
                    }

                    if (mProductInfo!!.powerBuy) {
                        tv_buy.text = "助力购买"
                    } else {
                        tv_buy.text = "立即购买"
                    }

                    // The description list is copied into a mutable list for the adapter; a null
                    // list stays null.
                    mContentImageAdapter.setNewInstance(mProductInfo!!.describeList?.toMutableList())

                    // This code only makes the buy button visible and never hides it.
                    if (mProductInfo!!.freeBuy) {
                        tv_buy.visible()
                    }
                }
            })
    }

    // Looks up the help record for the product and reports its id, the product id as a string
    // (null becomes "null"), whether status equals "2", and the message and link.
    private fun checkPowerBuy(
        productId: String? = "",
        callBack: (powerId: String, productId: String, canOrder: Boolean, message: String, powerUrl: String) -> Unit
    ) {
        var observable = InitRetrafit.getNet().findByIdProductId(productId)
        observable.reqeust(object : NetObserver<PowerResult>(this) {
            override fun end(t: PowerResult) {
                super.end(t)
                val body = t.body
                //status 为 "2" 时可以下单
                callBack(body.id, productId.toString(), "2" == body.status, body.message, body.powerUrl)
            }
        })
    }

    // Posts productId and userId as a JSON body. userId becomes "null" when no user info is
    // stored. The callback receives the new record's message and invite link.
    private fun createPower(callBack: (message: String, powerUrl: String) -> Unit) {
        val hashMap = HashMap<String, String?>()
        hashMap.put("productId", mParam1)
        val userInfo = UserDao.getUserInfo(mActivity)
        hashMap.put("userId", userInfo?.userId.toString())
        var observable =
            InitRetrafit.getNet().addPower(HttpUtils.getRequestBody(hashMap.toJson()))
        observable.reqeust(object : NetObserver<CreatePowerResult>(this) {
            override fun end(t: CreatePowerResult) {
                super.end(t)
                callBack(t.body.message, t.body.powerUrl)
            }
        })
    }

    //创建订单,powerId 为助力 id
    private fun createOrder(powerId: String = "") {
        // Builds the order body from the product's agentDistributionId, the product id, the help
        // id (empty for normal purchases) and the current user's id.
        showProgressHUD("创建订单中..", "create")
        var hashMap = HashMap<String, String>()
        hashMap["sellAccountId"] = mProductInfo?.agentDistributionId.toString()
        hashMap["productId"] = mParam1.toString()
        hashMap["powerId"] = powerId
        val userInfo = UserDao.getUserInfo(mActivity)
        hashMap["personId"] = userInfo?.userId.toString()
        InitRetrafit.getNet().placeOrder(HttpUtils.getRequestBody(JsonAndObject.toJson(hashMap)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NetObserver<CreateOrderReuslt>(this) {
                override fun end(t: CreateOrderReuslt?) {
                    super.end(t)
                    // A response without a body is ignored. A free order opens the order list; a
                    // paid order shows a toast and opens the detail screen for the returned
                    // orderId.
                    if (t?.body != null) {
                        //0元产品直接跳到订单列表
                        if (t?.body!!.isFree) {
                            startFragment(OrderListFragment.newInstance("", ""))
                        } else {
                            showToast("订单创建成功.")
                            startFragment(OrderDetailFragment.newInstance(t?.body!!.orderId, ""))
                        }
                    }
                }
            })
    }


    override fun onRightClick(view: View?) {
        super.onRightClick(view)
        // Share type 0 copies the distribution link and offers to open WeChat. Type 1 copies it
        // and shows a toast. Any other value does nothing.
        YNDialog.showShareDialog { shareType: Int ->
            when (shareType) {
                0 -> {
                    clipContent(mActivity, mProductInfo?.distributionUrl.toString())
                    val days = YNDialog.showMessageDialog(message = "分享链接已复制，去分享给好友吧。", cancelTitle = "取消")
                    days?.setOkButton { baseNiceDialog, view ->
                        lauchWeChatApp(mActivity)
                        false
                    }
                }
                1 -> {
                    clipContent(mActivity, mProductInfo?.distributionUrl.toString())
                    showToast("已复制")
                }
            }
        }
    }
}
