/*
 * Shows a paged list of pregnancy daily records, fetched 20 at a time, with pull-to-refresh and
 * load-more. The shared pageNo field drives paging. Refresh resets it to 1. Each response handled
 * in end() either replaces the adapter's data (page 1) or appends to it, then advances pageNo.
 * uiFinish stops whichever refresh or load indicator is running. Tapping a row opens a detail
 * fragment for that record's id.
 */
package com.dorlavo.zxyhzd.home.controller.yunc

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.base.BaseFragment
import com.dorlavo.zxyhzd.common.http.JsonAndObject
import com.dorlavo.zxyhzd.common.net.HttpUtils
import com.dorlavo.zxyhzd.common.net.NetMessageInfo
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView
import com.dorlavo.zxyhzd.home.model.DailyBean
import com.dorlavo.zxyhzd.home.model.YCDailyBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 怀孕-日常档案列表
 */
@BindLayout(R.layout.fragment_daily_list_layout)
class YcDailyListFragment : BaseEasyFragment() {
    /**
     * Read from the arguments in onCreate and sent as the request's fileId, or an empty string
     * when absent.
     */
    private var mParam1: String? = null
    private var mParam2: String? = null
    /**
     * Next page to request. It starts at 1, refresh sets it back to 1, and end() increments it
     * after every handled response.
     */
    private var pageNo = 1
    private lateinit var mDailyAdapter: YCDailyAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CustomHeaderView>(R.id.header_view).setTitle("日常档案")
        requireView().findViewById<CustomHeaderView>(R.id.header_view).setOnHeaderViewListener { v ->
            if(v.id == R.id.title_bar_back_iv){
                mFragmentActivity.onBackPressed()
            }
        }
        mDailyAdapter = YCDailyAdapter()
        val mLayoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvDailyListView).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvDailyListView).adapter = mDailyAdapter
        // The tapped row is cast to YCDailyBean, and its id opens YCDailyDetailFragment with an
        // empty second argument.
        mDailyAdapter.setOnItemClickListener { recyclerView, view, itemPosition ->
            val addDailyBtn = recyclerView.getItem(itemPosition) as YCDailyBean
            mFragmentActivity.addFullContentAdd(
                YCDailyDetailFragment.newInstance(
                    addDailyBtn.id, ""
                )
            )
        }
        // Initial load runs with pageNo 1, so the response replaces the adapter's contents.
        pregnancyDailyList()
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
            .setOnRefreshListener {
                // Resetting to 1 makes end() replace the list instead of appending to it.
                pageNo = 1
                pregnancyDailyList()
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
            .setOnLoadMoreListener {
                // Uses the pageNo already advanced by the previous response, so the next page is
                // requested.
                pregnancyDailyList()
            }

    }

    override fun uiFinish(msg: NetMessageInfo?) {
        super.uiFinish(msg)
        // Refreshing is checked first, so at most one indicator is finished per call.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .finishRefresh()
        } else if (requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).isLoading) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .finishLoadMore()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private val TAG = "YcDailyListFragment"

        @JvmStatic
        fun newInstance(param1: String?, param2: String?) =
            YcDailyListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    private fun pregnancyDailyList() {
        val maps = HashMap<String, String>().apply {
            put("fileId", mParam1 ?: "")
            // With no stored user info, the nullable userId is turned into the string "null".
            put("sickUserId", (UserDao.getUserInfo(mActivity)?.userId).toString())
            put("pageNo", pageNo.toString())
            put("pageSize", "20")
        }
        // The map is sent as a JSON request body on the IO scheduler, and the result is observed
        // on the main thread.
        InitRetrafit.getNet().pregnancyDaily(HttpUtils.getRequestBody(JsonAndObject.toJson(maps)))
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : BaseFragment.NetObserver<DailyBean>(this) {
                override fun end(t: DailyBean?) {
                    super.end(t)
                    // Example: the first response (pageNo 1) replaces the list and pageNo becomes
                    // 2; the next load-more appends page 2 and pageNo becomes 3.
                    if (pageNo == 1) {
                        mDailyAdapter.setNewInstance(t?.body?.data?.toMutableList())
                    } else {
                        // Null data appends an empty list, leaving the rows unchanged, but pageNo
                        // still advances.
                        mDailyAdapter.addData(t?.body?.data ?: ArrayList())
                    }
                    pageNo += 1
                }
            })
    }
}
