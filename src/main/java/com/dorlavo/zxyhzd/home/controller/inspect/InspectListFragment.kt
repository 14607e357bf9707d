/*
 * Shows a two-column product grid filtered by a row of label chips and a search box. initData
 * wires both lists, fetches the labels and starts a refresh. The refresh listener, the search
 * button and the keyboard search action all reach shopProductList through autoRefresh, while a
 * label click calls it directly. Every fetch reads the search text and the label at mSelectIndex,
 * then replaces the grid's contents with the result.
 */
package com.dorlavo.zxyhzd.home.controller.inspect

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.common.base.BaseFragment
import com.dorlavo.zxyhzd.common.http.JsonAndObject
import com.dorlavo.zxyhzd.common.net.HttpUtils
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.click
import com.dorlavo.zxyhzd.common.utils.reqeust
import com.dorlavo.zxyhzd.common.widget.CommonItemDecoration
import com.dorlavo.zxyhzd.common.widget.PassWordView
import com.dorlavo.zxyhzd.home.adapter.LabelFlexBoxAdapter
import com.dorlavo.zxyhzd.home.model.InspectLabelTagBean
import com.dorlavo.zxyhzd.home.model.ProductListResult
import com.dorlavo.zxyhzd.nutrition.GoodsFragment
import com.google.android.flexbox.FlexboxLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.YNEmptyView

@BindLayout(R.layout.fragment_refresh_recycler_layout)
class InspectListFragment : com.dorlavo.zxyhzd.common.base.BaseEasyFragment() {
    /**
     * Position in mLabelFlexBoxAdapter, not a label id. It starts at 0, the label added locally in
     * initData, so the first fetch has a label even before getLabelTag returns.
     */
    var mSelectIndex = 0
    private val mInspectGridAapter: InspectGridAapter by lazy {
        InspectGridAapter()
    }

    private val mLabelFlexBoxAdapter: LabelFlexBoxAdapter by lazy {
        LabelFlexBoxAdapter()
    }

    /**
     * The bundle is left empty, so the fragment takes no arguments.
     */
    companion object {
        fun newInstance(): InspectListFragment {
            val fragment = InspectListFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {
        super.initData()
        view!!.findViewById<RecyclerView>(R.id.rvLableView).layoutManager =
            FlexboxLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.rvLableView).adapter = mLabelFlexBoxAdapter
        // This label is inserted before the network labels are appended, so it always holds
        // position 0.
        val tag = InspectLabelTagBean()
        tag.name = "全部"
        mLabelFlexBoxAdapter.addData(tag)
        // Calls shopProductList directly rather than through autoRefresh, so the refresh header is
        // not shown for label changes.
        mLabelFlexBoxAdapter.setOnItemClickListener { adapter, view, position ->
            mSelectIndex = position
            shopProductList()
        }
        val layoutManager = GridLayoutManager(mActivity, 2)
        view!!.findViewById<RecyclerView>(R.id.recycler_list_layout).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.recycler_list_layout).addItemDecoration(CommonItemDecoration(10, 25, 38962))
        view!!.findViewById<RecyclerView>(R.id.recycler_list_layout).adapter = mInspectGridAapter
        mInspectGridAapter.setEmptyView(YNEmptyView(mActivity))
        // The item's id is passed on to open GoodsFragment for that product.
        mInspectGridAapter.setOnItemClickListener { adapter, view, position ->
            val item = mInspectGridAapter.getItem(position)
            startFragment(GoodsFragment.newInstance(item.id))
        }
        getLabelTag()
        // Load-more is off because shopProductList fetches everything in a single page.
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setEnableLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener {
            shopProductList()
        }
        view!!.findViewById<TextView>(R.id.search_tv).click {
            view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoRefresh()
        }
        // Triggers the first product fetch through the refresh listener, in parallel with
        // getLabelTag.
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoRefresh()

        // Returning true consumes the search action; any other IME action returns false and keeps
        // its default handling.
        view!!.findViewById<PassWordView>(R.id.search_et).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoRefresh()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun shopProductList() {
        showProgressHUD()
        mFragmentActivity.hideSystemKeyboard(mFragmentActivity.currentFocus);
        val hashMap = HashMap<String, String>()
        // Page 1 with size 1000 is meant to fetch the whole list in one request.
        hashMap.put("pageNo", "1")
        hashMap.put("pageSize", "1000")
        hashMap.put("search", view!!.findViewById<PassWordView>(R.id.search_et).text.toString())
        // Throws if mSelectIndex is beyond the adapter's items; with the local label at 0 this
        // cannot happen on the first fetch.
        hashMap.put("labelId", mLabelFlexBoxAdapter.getItem(mSelectIndex).id.toString())
        InitRetrafit.getNet().shopProductPageList(HttpUtils.getRequestBody(JsonAndObject.toJson(hashMap)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseFragment.NetObserver<ProductListResult>(this) {
                override fun end(t: ProductListResult?) {
                    super.end(t)
                    // The label-click path never started a refresh, so finishRefresh is called
                    // only when one is running.
                    if (view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).isRefreshing)
                        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                    dissmisProgressHUD()
                    // The chip highlight moves only after the result arrives.
                    mLabelFlexBoxAdapter.setSelectTag(mSelectIndex)
                    val items = t?.body?.data
                    // The grid's list is replaced, not appended to.
                    mInspectGridAapter.setNewInstance(items?.toMutableList())
                }
            })
    }

    private fun getLabelTag() {
        val shopProductLabel = InitRetrafit.getNet().shopProductLabel
        shopProductLabel.reqeust(object : BaseFragment.NetObserver<InspectLabelTagBean>(this) {
            override fun end(t: InspectLabelTagBean?) {
                super.end(t)
                // The response body is appended after the local label, so chip positions match
                // mSelectIndex.
                t?.body?.run {
                    mLabelFlexBoxAdapter.addData(this)
                }
            }
        })
    }
}
