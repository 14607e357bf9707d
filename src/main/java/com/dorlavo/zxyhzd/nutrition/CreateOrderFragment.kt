/*
 * Shows one product passed as JSON, lets the user set a quantity and pick a delivery address, then
 * places an order. initData needs the view to exist. It registers with EventBus, fills in the
 * product fields and wires up the listeners, and every edit of the count field recomputes the
 * total through orderAmount. An EVENT_SELECT_ADDRESS event fills mAddress, which the pay button
 * needs before createOrder sends the request. The server reply decides whether to open the order
 * list or the order detail, and onDestroy unregisters from EventBus.
 */
package com.dorlavo.zxyhzd.nutrition

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.base.BaseFragment
import com.dorlavo.zxyhzd.common.http.JsonAndObject
import com.dorlavo.zxyhzd.common.model.EventBusBean
import com.dorlavo.zxyhzd.common.net.HttpUtils
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.ImageUtil
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.utils.YNDialog
import com.dorlavo.zxyhzd.common.utils.click
import com.dorlavo.zxyhzd.common.utils.content
import com.dorlavo.zxyhzd.common.utils.gone
import com.dorlavo.zxyhzd.common.utils.multiply
import com.dorlavo.zxyhzd.common.utils.visible
import com.dorlavo.zxyhzd.common.widget.SettingItemView
import com.dorlavo.zxyhzd.nutrition.bean.CreateOrderReuslt
import com.dorlavo.zxyhzd.nutrition.bean.ProductInfo
import com.dorlavo.zxyhzd.person.controller.AddRessManagerFragment
import com.dorlavo.zxyhzd.person.model.UserAddRessBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindLayout(R.layout.fragment_create_order)
class CreateOrderFragment :
    BaseEasyFragment() {
    /**
     * Parsed from PARAM_1; when it is null, the product display and its total are skipped.
     */
    private var mProductInfo: ProductInfo? = null
    private var powerId: String? = ""
    /**
     * Set only by the EVENT_SELECT_ADDRESS event; while it is null, the pay button shows a tip
     * instead of ordering.
     */
    private var mAddress: UserAddRessBean? = null

    companion object {

        /**
         * param1 is a JSON string of ProductInfo and param2 is the optional powerId.
         */
        fun newInstance(param1: String?, param2: String?) =
            CreateOrderFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_1, param1)
                    putString(PARAM_2, param2)
                }
            }
    }

    override fun initData() {
        super.initData()
        // Registered before the view is filled in, so a sticky address event that was already
        // posted may reach onMessageEvent during this call.
        EventBus.getDefault().register(this)

        mProductInfo = arguments?.getString(PARAM_1)?.run {
            Gson().fromJson(
                this,
                object : TypeToken<ProductInfo>() {}.type
            )
        }

        powerId = arguments?.getString(PARAM_2)

        // orderAmount runs here so a total is shown before the user edits the count.
        mProductInfo?.run {
            ImageUtil.loadImage(mActivity, iconUrl, requireView().findViewById(R.id.iv_goods))
            requireView().findViewById<TextView>(R.id.tv_goods_title).text = name
            requireView().findViewById<TextView>(R.id.tv_price).text = "商品单价：${sellPrice}"
            requireView().findViewById<TextView>(R.id.tvPostage).text = "邮费：${postage}元"
            orderAmount()
        }

        // Clearing the field writes 1 back, which fires this watcher a second time; that pass
        // finds the text non-empty and computes the total.
        requireView().findViewById<AppCompatEditText>(R.id.edit_count).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (requireView().findViewById<AppCompatEditText>(R.id.edit_count).content.isNullOrEmpty()) {
                    requireView().findViewById<AppCompatEditText>(R.id.edit_count).setText("1")
                }
                orderAmount()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Both the placeholder row and the filled address block open AddRessManagerFragment with
        // true, and onMessageEvent handles EVENT_SELECT_ADDRESS.
        requireView().findViewById<SettingItemView>(R.id.stv_address_view).click {
            startFragment(
                AddRessManagerFragment.newInstance(
                    true
                )
            )
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_address_layout).click {
            startFragment(
                AddRessManagerFragment.newInstance(
                    true
                )
            )
        }

        requireView().findViewById<TextView>(R.id.tv_pay).setOnClickListener {
            if (mAddress == null) {
                YNDialog.showTipXToast("请选择收货信息")
            } else {
                createOrder()
            }
        }

        // If validate rejects the field, the count resets to 1. Otherwise it drops by one but
        // stays at least 1, so 3 becomes 2 and 1 stays 1. Each setText fires the watcher, which
        // refreshes the total.
        requireView().findViewById<ImageView>(R.id.iv_reduce).setOnClickListener {
            if (!validate(requireView().findViewById<AppCompatEditText>(R.id.edit_count))) {
                requireView().findViewById<AppCompatEditText>(R.id.edit_count).setText("1")
                return@setOnClickListener
            }

            val textCount = getEditText(requireView().findViewById<AppCompatEditText>(R.id.edit_count))
            if (textCount.toInt() <= 1) {
                requireView().findViewById<AppCompatEditText>(R.id.edit_count).setText("1")
            } else {
                requireView().findViewById<AppCompatEditText>(R.id.edit_count)
                    .setText((getEditText(requireView().findViewById<AppCompatEditText>(R.id.edit_count)).toInt() - 1).toString())
            }
            requireView().findViewById<AppCompatEditText>(R.id.edit_count).clearFocus()
        }
        // Adds one with no upper limit, so 2 becomes 3, and the watcher then refreshes the total.
        requireView().findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            if (!validate(requireView().findViewById<AppCompatEditText>(R.id.edit_count))) {
                requireView().findViewById<AppCompatEditText>(R.id.edit_count).setText("1")
                return@setOnClickListener
            }
            requireView().findViewById<AppCompatEditText>(R.id.edit_count)
                .setText((getEditText(requireView().findViewById<AppCompatEditText>(R.id.edit_count)).toInt() + 1).toString())
            requireView().findViewById<AppCompatEditText>(R.id.edit_count).clearFocus()
        }
    }

    /**
     * The total is the trimmed count text combined with sellPrice through the multiply string
     * extension, shown after a ￥ sign.
     */
    private fun orderAmount() {
        requireView().findViewById<TextView>(R.id.tv_amount).text =
            "￥" + requireView().findViewById<AppCompatEditText>(R.id.edit_count).text.toString()
                .trim()
                .multiply(mProductInfo?.sellPrice.toString())

        // The postage hint is written only when postage parses to a number above 0, so "8" shows
        // 8.0元. Otherwise the hint keeps its earlier text.
        if ((mProductInfo?.postage?.toDoubleOrNull() ?: 0.0)  > 0){
            requireView().findViewById<TextView>(R.id.tvPostageHint).text = "+ 邮费 ${mProductInfo?.postage?.toDoubleOrNull() ?: 0.0}元"
        }
    }

    /**
     * Sticky, so an address event posted before registration is still delivered. It runs on the
     * main thread because it touches views, and any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: EventBusBean) {
        when (event.tag) {
            "EVENT_SELECT_ADDRESS" -> {
                mAddress = Gson().fromJson(
                    event.message,
                    object : TypeToken<UserAddRessBean>() {}.type
                )

                // Swaps the empty placeholder row for the filled address block.
                requireView().findViewById<SettingItemView?>(R.id.stv_address_view)?.gone()
                requireView().findViewById<ConstraintLayout>(R.id.cl_address_layout).visible()
                requireView().findViewById<TextView>(R.id.tv_name).text = mAddress?.harvestPerson
                requireView().findViewById<TextView>(R.id.tv_user_phone).text =
                    mAddress?.harvestPhone
                requireView().findViewById<TextView>(R.id.tv_address_detail).text =
                    mAddress?.addressName + "" + mAddress?.addressInfo
            }

        }
    }


    /**
     * Builds the order body from the count field, the address, the product and the current user.
     * Any null id becomes the text "null" through toString.
     */
    private fun createOrder() {
        showProgressHUD("创建订单中..", "create")

        val params = HashMap<String, String>()
        params["shopNumber"] = requireView().findViewById<AppCompatEditText>(R.id.edit_count).content
        params["addressId"] = mAddress?.id.toString()
        params["productId"] = mProductInfo?.id.toString()
        params["sellAccountId"] = mProductInfo?.agentDistributionId.toString()

        // Adds the powerId key only when powerId is non-empty; otherwise the key is absent from
        // the request.
        if (!powerId.isNullOrEmpty()){
            params["powerId"] = powerId.toString()
        }

        val userInfo = UserDao.getUserInfo(mActivity)
        params["personId"] = userInfo?.userId.toString()

        // The request runs on the io scheduler, and the reply is handled on the main thread, where
        // the views and navigation calls live.
        InitRetrafit.getNet()
            .placeOrder(HttpUtils.getRequestBody(JsonAndObject.toJson(params)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseFragment.NetObserver<CreateOrderReuslt>(this) {
                override fun end(t: CreateOrderReuslt?) {
                    super.end(t)
                    // A null reply or body does nothing beyond super.end. Otherwise isFree chooses
                    // between the order list and the detail page for the new orderId, and this
                    // fragment is closed first.
                    t?.body?.apply {
                        if (isFree) {
                            //关闭界面
                            onBack()
                            //跳到订单列表
                            startFragment(
                                OrderListFragment.newInstance(
                                    "",
                                    ""
                                )
                            )
                        } else {
                            showToast("订单创建成功.")
                            //关闭界面
                            onBack()
                            startFragment(OrderDetailFragment.newInstance(this.orderId,""))
                        }


                    }
                }
            })

    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check means unregister runs only while this instance is still
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
