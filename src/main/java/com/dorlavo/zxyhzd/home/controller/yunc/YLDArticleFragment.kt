/*
 * Lists articles in a pull-to-refresh RecyclerView and opens a tapped article in a web view.
 * onViewCreated registers for EventBus events and sets up the header, list and adapter. It then
 * triggers an automatic refresh, whose listener calls findMoreArticle. The response replaces the
 * adapter's data, and uiFinish stops the refresh animation. The EventBus registration made in
 * onViewCreated is removed in onDestroy.
 */
package com.dorlavo.zxyhzd.home.controller.yunc

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.base.BaseFragment
import com.dorlavo.zxyhzd.common.model.EventBusBean
import com.dorlavo.zxyhzd.common.net.NetMessageInfo
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.L
import com.dorlavo.zxyhzd.home.controller.WebViewActivity
import com.dorlavo.zxyhzd.home.model.HomeBean
import com.dorlavo.zxyhzd.home.model.PiccManagerBean
import com.dorlavo.zxyhzd.home.model.YLDArticleListBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_yld_article_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindLayout(R.layout.fragment_yld_article_layout)
class YLDArticleFragment : BaseEasyFragment() {
    private var mParam1: String? = null
    private var mParam2: String? = null

    lateinit var mYCKnowledgeAdapter: YCKnowledgeAdapter
    private lateinit var teamAcmBeanList: List<PiccManagerBean.BodyBean.NurseAssessInfosBean>
    private val createType = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
        teamAcmBeanList = ArrayList()
    }

    /**
     * 初始化view
     *
     * @param view
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        header_view.setTitle("孕产管理")
        header_view.setOnHeaderViewListener { it ->
            when (it.id) {
                R.id.title_bar_back_iv -> {
                    mFragmentActivity.onBackPressed()
                }
            }
        }
        // mActivity supplies the context here, while navigation and back handling use
        // mFragmentActivity.
        rv_yld_knowledge.layoutManager = LinearLayoutManager(mActivity)
        rv_yld_knowledge.setNestedScrollingEnabled(false)
        mYCKnowledgeAdapter = YCKnowledgeAdapter()
        rv_yld_knowledge.adapter = mYCKnowledgeAdapter
        // autoRefresh starts the refresh indicator, and the refresh listener set next is what
        // actually loads the articles.
        smart_refresh_layout.autoRefresh()
        smart_refresh_layout.setOnRefreshListener { findMoreArticle() }

        // Items are cast to PiccArticlesBean, the type the adapter is declared with, and only the
        // id is passed on.
        mYCKnowledgeAdapter.setOnItemClickListener { adapter, view, position ->
           var mItem= adapter.getItem(position) as  HomeBean.BodyBean.PiccArticlesBean
            openArticle(mItem.id)
        }
    }

    /**
     * Delivered on the main thread; the tag is logged, and "evaResult", "jiandang" and any other
     * tag lead to no further action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusBean: EventBusBean) {
        L.getInstance().debug("url == ", eventBusBean.tag)
        when (eventBusBean.tag) {
            "evaResult" -> {
            }
            "jiandang" -> {
            }
        }
    }


    /**
     * finishRefresh is called only while a refresh is running, so calls from a plain network
     * finish do not affect an idle layout.
     */
    override fun uiFinish(msg: NetMessageInfo?) {
        super.uiFinish(msg)
        if (smart_refresh_layout.isRefreshing) {
            smart_refresh_layout.finishRefresh()
        }
    }

    /**
     * Removes the registration made in onViewCreated, so the bus no longer calls onMessageEvent on
     * this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows the progress HUD and requests the article list on the io scheduler, handling the
     * result on the main thread.
     */
    private fun findMoreArticle() {
        showProgressHUD()
        InitRetrafit.getNet().findMoreArticle().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseFragment.NetObserver<YLDArticleListBean?>(this@YLDArticleFragment) {
                    override fun end(t: YLDArticleListBean?) {
                        super.end(t)
                        var data=t?.body
                        // toMutableList hands the adapter a new list built from the body. When the
                        // body is null, null is passed instead.
                        mYCKnowledgeAdapter.setNewInstance(data?.toMutableList())
                        // Called directly so the pull-to-refresh indicator stops once the new data
                        // is in place.
                        uiFinish(null)
                    }
                })
    }

    /**
     * 打开文章
     *
     * @param articleId 文章id
     */
    fun openArticle(articleId: String) {
        // The id is appended to the query string as it is, with no URL encoding.
        WebViewActivity.startWeb(mFragmentActivity, "https://articles.example/public/html/article.html?id=" + articleId)
    }

    companion object {

        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        private val TAG = "YLDArticleFragment"

        /**
         * The bundle is empty, so onCreate reads null for both params.
         */
        @JvmStatic
        fun newInstance(): YLDArticleFragment {
            val fragment = YLDArticleFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
