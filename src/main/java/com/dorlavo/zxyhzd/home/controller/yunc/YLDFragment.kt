/*
 * Shows the current user's pregnancy file: profile labels, a list of knowledge articles and a list
 * of daily records, plus entry points to create a file, report a daily entry and message a doctor.
 * onViewCreated builds both adapters and wires every listener, then calls getPregnancyFile, whose
 * RxJava chain fetches on the io scheduler and delivers to end() on the main thread. end() stores
 * the response body in mFileManger, feeds both adapters and fills the labels. mFileManger is the
 * shared state that the click handlers read ids from. A reload happens on pull-to-refresh and on
 * the EventBus tags "LOAD_YC_DATA" and "EVENT_HEALTH_DAY", and uiFinish stops the refresh
 * animation.
 */
package com.dorlavo.zxyhzd.home.controller.yunc

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.ceping.controller.ScannerFragment
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.base.BaseFragment
import com.dorlavo.zxyhzd.common.model.EventBusBean
import com.dorlavo.zxyhzd.common.net.NetMessageInfo
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.StringUtil
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.utils.requestAppPermissions
import com.dorlavo.zxyhzd.common.widget.ChangeSexPopWIndow
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView
import com.dorlavo.zxyhzd.common.widget.CustomRecyclerView
import com.dorlavo.zxyhzd.home.controller.RiBaoFragment
import com.dorlavo.zxyhzd.home.controller.WebViewActivity
import com.dorlavo.zxyhzd.home.model.HomeBean
import com.dorlavo.zxyhzd.home.model.YCDailyBean
import com.dorlavo.zxyhzd.home.model.YLDFileBean
import com.dorlavo.zxyhzd.message.controller.MessageFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.YNEmptyView

@BindLayout(R.layout.fragment_yld_layout)
class YLDFragment : BaseEasyFragment() {
    /**
     * Filled in onCreate from the arguments bundle that newInstance writes under ARG_PARAM1 and
     * ARG_PARAM2.
     */
    private var mParam1: String? = null
    private var mParam2: String? = null

    /**
     * Both adapters are assigned in onViewCreated before the first getPregnancyFile call, because
     * end() writes into them and a lateinit read before assignment throws.
     */
    lateinit var mYCKnowledgeAdapter: YCKnowledgeAdapter
    lateinit var mYCDailyAdapter: YCDailyAdapter

    /**
     * Stays null until a response arrives, and becomes null again if the body is null; every
     * handler reads its ids through ?., so a tap before loading passes null ids onward.
     */
    var mFileManger: YLDFileBean.FileManangerBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroy, so onMessageEvent can receive events for the
        // fragment's whole lifetime after the view exists.
        EventBus.getDefault().register(this)
        requireView().findViewById<CustomHeaderView>(R.id.header_view)
            .setTitle("孕产管理")
        requireView().findViewById<CustomHeaderView>(R.id.header_view).setOnHeaderViewListener {
            when (it.id) {
                R.id.title_bar_back_iv -> {
                    mFragmentActivity.onBackPressed()
                }
            }
        }

        // 知识列表
        requireView().findViewById<RecyclerView>(R.id.rv_yld_knowledge).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_yld_knowledge).isNestedScrollingEnabled = false
        mYCKnowledgeAdapter = YCKnowledgeAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_yld_knowledge).adapter = mYCKnowledgeAdapter

        // 日常档案列表
        requireView().findViewById<CustomRecyclerView>(R.id.rvDailyFile).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<CustomRecyclerView>(R.id.rvDailyFile).isNestedScrollingEnabled = false
        mYCDailyAdapter = YCDailyAdapter()
        requireView().findViewById<CustomRecyclerView>(R.id.rvDailyFile).adapter = mYCDailyAdapter
        // Shown by the adapter whenever the daily list it holds is empty.
        mYCDailyAdapter.setEmptyView(YNEmptyView(mActivity).setContentText("暂无日常档案"))

        // Runs only after both adapters are set, since the response handler fills them.
        getPregnancyFile()


        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener {
            getPregnancyFile()
        }
        mYCKnowledgeAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as HomeBean.BodyBean.PiccArticlesBean
            // The item's id becomes the id query parameter of the article page opened by
            // openArticle.
            openArticle(item.id)
        }
        mYCDailyAdapter.setOnItemClickListener { adapter, view, position ->
            // 打开日常档案详情页面
            val item = adapter.getItem(position) as YCDailyBean
            // Opens the detail page with the record's id and an empty second argument.
            mFragmentActivity.addFullContentAdd(YCDailyDetailFragment.newInstance(item.id ,""))
        }
        // 文章列表
        requireView().findViewById<TextView>(R.id.tv_archives_more).setOnClickListener {
            mFragmentActivity.addFullContentAdd(YLDArticleFragment.newInstance())
        }

        // 选择建档方式
        requireView().findViewById<TextView>(R.id.tv_create_archives).setOnClickListener {
            // A new popup is built on each tap and kept in mCreateYcFilePop so that itemsOnClick
            // can dismiss the one currently shown. The labels "扫码建档" and "自助建档" belong to the
            // boy_tv and girl_tv choices.
            mCreateYcFilePop =
                ChangeSexPopWIndow(mFragmentActivity, itemsOnClick, "扫码建档", "自助建档")
            mCreateYcFilePop.showAtLocation(
                requireView().findViewById<LinearLayout>(R.id.ll_yc_layout),
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, -1, -1
            )
        }
        // 上报日报
        requireView().findViewById<RelativeLayout>(R.id.add_shangbao_layout)
            .setOnClickListener {
                mFragmentActivity.addFullContentAdd(
                    RiBaoFragment.newInstance(
                        "1",
                        mFileManger?.id
                    )
                )
            }
        // 日常档案列表
        requireView().findViewById<TextView>(R.id.tv_daily_more).setOnClickListener {
            mFragmentActivity.addFullContentAdd(
                YcDailyListFragment.newInstance(
                    mFileManger?.id,
                    ""
                )
            )
        }

    }

    /**
     * Always assigned before itemsOnClick can run, because that listener is only handed to the
     * popup stored here.
     */
    private lateinit var mCreateYcFilePop: ChangeSexPopWIndow
    private val itemsOnClick = View.OnClickListener { v ->
        mCreateYcFilePop.dismiss()
        // The popup is dismissed first, so it closes whichever option is chosen, including when
        // the camera permission is later denied.
        when (v.id) {
            // 扫码建档
            R.id.boy_tv -> {
                val permissions = arrayOf(Manifest.permission.CAMERA)
                // The scanner opens only after the CAMERA permission is granted. It receives the
                // tag "SCAN_YC_CREATE_FILE" and the current file id; on denial only a toast is
                // shown.
                requestAppPermissions(this, permissions) { granted ->
                    if (granted) {
                        mFragmentActivity.addFullContentAdd(
                            ScannerFragment.newInstance(
                                "SCAN_YC_CREATE_FILE",
                                mFileManger?.id
                            )
                        )
                    } else {
                        showToast(getString(R.string.camera_permissions))
                    }
                }
            }
            // 自助建档
            R.id.girl_tv -> {
                // Self-service creation gets the current file id and createMedicalId, either of
                // which may be null before a load.
                mFragmentActivity.addFullContentAdd(
                    CreateYcFileFragment.newInstance(
                        mFileManger?.id,
                        mFileManger?.createMedicalId
                    )
                )
            }
        }
    }

    /**
     * Delivered on the main thread because a reload shows the progress HUD and later updates
     * views. Both tags trigger the same full refetch, and any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusBean: EventBusBean) {
        // 狀態更新
        when (eventBusBean.tag) {
            "LOAD_YC_DATA" ->{
                getPregnancyFile()
            }
            "EVENT_HEALTH_DAY"->{
                getPregnancyFile()
            }
        }
    }

    override fun uiFinish(msg: NetMessageInfo?) {
        super.uiFinish(msg)
        // finishRefresh is called only while a refresh is in progress, so calls from initial or
        // event-driven loads leave the layout untouched.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    private fun getPregnancyFile() {
        showProgressHUD()
        // The user id may be null when no user info is stored, and it is sent as is.
        // observeOn(mainThread) lets end() touch views directly.
        InitRetrafit.getNet().pregnancyFile(UserDao.getUserInfo(mActivity)?.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseFragment.NetObserver<YLDFileBean>(this@YLDFragment) {
                override fun end(t: YLDFileBean?) {
                    super.end(t)
                    // A null response makes mFileManger null, so both adapters receive null lists.
                    mFileManger = t?.body
                    mYCKnowledgeAdapter.setNewInstance(mFileManger?.pregnancyArticles?.toMutableList())
                    mYCDailyAdapter.setNewInstance(mFileManger?.pregnancyDailyList?.toMutableList())
                    // Called after the adapters are updated, so a pull-to-refresh animation stops
                    // once the new data is in place.
                    uiFinish(null)
                    requireView().findViewById<TextView>(R.id.tv_user_name).text  = "孕妇姓名：${mFileManger?.name}"
                    requireView().findViewById<TextView>(R.id.tv_user_age).text  = "孕妇年龄：${mFileManger?.age}岁"
                    requireView().findViewById<TextView>(R.id.tv_yc_date).text  = "预产期：${mFileManger?.dueDate}"
                    requireView().findViewById<TextView>(R.id.tv_week).text  = "孕周：${mFileManger?.cycle}"
                    requireView().findViewById<TextView>(R.id.tv_height).text  = "身高：${mFileManger?.height}cm"
                    requireView().findViewById<TextView>(R.id.tv_weight).text  = "基础体重：${mFileManger?.weight}kg"
                    requireView().findViewById<TextView>(R.id.tv_fetuses_num).text  = "第几胎：${mFileManger?.grandTotal}"
                    requireView().findViewById<TextView>(R.id.tv_blood_type).text  = "血型：${mFileManger?.blood}"
                    requireView().findViewById<TextView>(R.id.tv_hospital).text  = "建档医院：${mFileManger?.createFileHospital}"
                    // 是否建档
                    if(!StringUtil.isEmpty(mFileManger?.createMedicalId)){
                        requireView().findViewById<TextView>(R.id.tv_doctor).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_send_message).visibility = View.VISIBLE
                        // 主治医师
                        requireView().findViewById<TextView>(R.id.tv_doctor).text  = "主治医生：${mFileManger?.deptName} ${mFileManger?.medicalName}"
                        requireView().findViewById<TextView>(R.id.tv_send_message).setOnClickListener {
                            mFragmentActivity.addFullContentAdd(
                                MessageFragment.newInstance(
                                    mFileManger?.deptId,
                                    ""
                                )
                            )
                        }
                    }
                }
            })
    }

    /**
     * The article id is appended to the page address as the id query parameter; for example, id
     * "42" ends the URL with "?id=42".
     */
    fun openArticle(articleId: String) {
        WebViewActivity.startWeb(
            mFragmentActivity,
            "https://articles.example/public/html/article.html?id=" + articleId
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String?, param2: String?) =
            YLDFragment().apply {
                // The arguments bundle is read back in onCreate, so both values survive fragment
                // recreation; a null param is stored as null.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val TAG = "YLDFragment"
    }
}
