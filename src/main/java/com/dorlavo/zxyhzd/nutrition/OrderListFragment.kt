/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more, filtered by an order
 * status picked from a bottom popup. initData sets up the adapter and item clicks, then loads the
 * first page. Refresh, load-more and a new filter choice all lead to getOrderList, which requests
 * pages of 10 rows. pageNo is shared between these paths: refresh resets it to 1, and each handled
 * response advances it. uiFinish then stops whichever refresh or load animation is running.
 */
package com.dorlavo.zxyhzd.nutrition

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.base.BaseFragment
import com.dorlavo.zxyhzd.common.http.JsonAndObject
import com.dorlavo.zxyhzd.common.net.HttpUtils
import com.dorlavo.zxyhzd.common.net.NetMessageInfo
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.utils.getOrderStatusFilter
import com.dorlavo.zxyhzd.common.utils.rotationDown
import com.dorlavo.zxyhzd.common.utils.rotationUp
import com.dorlavo.zxyhzd.common.utils.showBottomPopup
import com.dorlavo.zxyhzd.nutrition.adapter.OrderListAdapter
import com.dorlavo.zxyhzd.nutrition.bean.OrderResult
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_order_list.*
import java.util.HashMap

/**营养餐 订单列表*/
@BindLayout(R.layout.fragment_order_list)
class OrderListFragment : BaseEasyFragment(), OnRefreshListener,
    OnRefreshLoadMoreListener {
    lateinit var mOrderListAdapter: OrderListAdapter
    /**
     * Page number for the next request. It is reset to 1 only in onRefresh and increased only in
     * end, after that page's rows are applied.
     */
    private var pageNo: Int = 1
    private val itemList by lazy { getOrderStatusFilter() }
    /**
     * Set from the popup index and sent as the orderStatus parameter on every request until
     * another entry is picked.
     */
    private var orderStatus = ""


    companion object {
        /**
         * Builds the fragment with the two strings stored in its arguments under PARAM_1 and
         * PARAM_2.
         */
        fun newInstance(param1: String, param2: String) =
            OrderListFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_1, param1)
                    putString(PARAM_2, param2)
                }
            }
    }

    override fun initData() {
        super.initData()

        mOrderListAdapter = OrderListAdapter()
        recycler_list_layout.layoutManager =
            LinearLayoutManager(mActivity)
        recycler_list_layout.adapter = mOrderListAdapter

        mOrderListAdapter.setOnItemClickListener { _, _, position ->
            val item = mOrderListAdapter.getItem(position)
            // Opens the detail screen for the clicked row's id, with an empty second argument.
            startFragment(OrderDetailFragment.newInstance(item.id, ""))
        }

        smart_refresh_layout.setOnRefreshLoadMoreListener(this)
        getOrderList()


        // 显示弹框
        ll_type_layout.setOnClickListener {
            iv_order_arrow.rotationUp()
            activity?.let { hostActivity ->
                showBottomPopup(hostActivity, itemList) { index ->
                    run {
                        iv_order_arrow.rotationDown()
                        // A negative index only rotates the arrow back; the label, the filter and
                        // the list stay unchanged.
                        if (index >= 0) {
                            tv_order_type.text = itemList[index].content
                            // Popup positions map to status codes out of order, e.g. index 2 sends
                            // "5" and index 7 sends "4". An index above 10 updates the label but
                            // keeps the previous orderStatus.
                            when (index) {
                                0 -> orderStatus = ""
                                1 -> orderStatus = "1"
                                2 -> orderStatus = "5"
                                3 -> orderStatus = "6"
                                4 -> orderStatus = "7"
                                5 -> orderStatus = "8"
                                6 -> orderStatus = "9"
                                7 -> orderStatus = "4"
                                8 -> orderStatus = "11"
                                9 -> orderStatus = "2"
                                10 -> orderStatus = "3"
                            }
                            // Starts the refresh, which goes through onRefresh, so the new filter
                            // is loaded from page 1.
                            smart_refresh_layout.autoRefresh()
                        }
                    }
                }
            }
        }


    }

    private fun getOrderList() {
        // The progress overlay shows only for the first page; load-more relies on the refresh
        // layout's footer instead.
        if (pageNo == 1) {
            showProgressHUD()
        }
        val params: MutableMap<String, String> = HashMap()
        params["pageNo"] = pageNo.toString()
        params["pageSize"] = "10"
        // If no user info is stored, the template turns the null into the text "null".
        params["userId"] = "${UserDao.getUserInfo(mActivity)?.userId}"
        params["orderStatus"] = orderStatus
        InitRetrafit.getNet().shopOrderList(HttpUtils.getRequestBody(JsonAndObject.toJson(params)))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseFragment.NetObserver<OrderResult>(this) {

                override fun end(t: OrderResult?) {
                    super.end(t)
                    val list = t?.body?.data
                    if (pageNo == 1) {
                        // The first page replaces all rows, so a refresh or filter change drops
                        // earlier pages.
                        mOrderListAdapter.setNewInstance(list?.toMutableList())
                    } else {
                        // Later pages are appended, and a missing list becomes an empty one.
                        mOrderListAdapter.addData(list ?: arrayListOf())
                    }
                    // For example, after page 1 loads, pageNo is 2, so the next load-more asks for
                    // page 2.
                    pageNo++
                }
            })
    }

    override fun uiFinish(msg: NetMessageInfo?) {
        super.uiFinish(msg)
        // Only the animation that is running gets finished, so one method serves both refresh and
        // load-more.
        if (smart_refresh_layout.isRefreshing) smart_refresh_layout.finishRefresh()
        if (smart_refresh_layout.isLoading) smart_refresh_layout.finishLoadMore()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        getOrderList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getOrderList()
    }

}
