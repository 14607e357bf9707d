/*
 * Lists detection records filtered by project type, user name and a date range, and shows them
 * both in a list and, when one project and one user are chosen, as a line chart. On create, the
 * filters get their defaults, the user names are fetched, and that reply triggers the first
 * getList. Every later filter change calls getList again, which fills the adapter and the chart
 * from the same response. The filter views' text and tag are the shared state that getList reads
 * as request parameters. Child clicks on a row branch on report status: "-1" leads through a
 * confirm dialog to payment, "1" opens the report link, and anything else opens the detail screen.
 */
package com.dorlavo.zxyhzd.dd

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.view.TimePickerView
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.base.BaseActivity
import com.dorlavo.zxyhzd.common.net.BaseBean
import com.dorlavo.zxyhzd.common.net.HttpUtils
import com.dorlavo.zxyhzd.common.net.NetMessageInfo
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.DateExt
import com.dorlavo.zxyhzd.common.utils.DateUtil
import com.dorlavo.zxyhzd.common.utils.UnifyPayUtils
import com.dorlavo.zxyhzd.common.utils.YNDialog
import com.dorlavo.zxyhzd.common.utils.click
import com.dorlavo.zxyhzd.common.utils.createV3TimePickerView
import com.dorlavo.zxyhzd.common.utils.ktColor
import com.dorlavo.zxyhzd.common.utils.optionProjectList
import com.dorlavo.zxyhzd.common.utils.reqeust
import com.dorlavo.zxyhzd.common.utils.setChartConfig
import com.dorlavo.zxyhzd.common.utils.showOptionPicker
import com.dorlavo.zxyhzd.common.utils.showPayPop
import com.dorlavo.zxyhzd.common.utils.showV3OptionPicker
import com.dorlavo.zxyhzd.common.utils.toJson
import com.dorlavo.zxyhzd.common.utils.gone
import com.dorlavo.zxyhzd.common.utils.visible
import com.dorlavo.zxyhzd.common.widget.pop.pay.PayBean
import com.dorlavo.zxyhzd.dd.adapter.DDListAdapter
import unnamed.YNEmptyView
import com.dorlavo.zxyhzd.dd.model.DDV3Result
import com.dorlavo.zxyhzd.dd.model.V3UserListResult
import com.dorlavo.zxyhzd.home.model.PickerData
import com.dorlavo.zxyhzd.pay.PayInfoResult
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import kotlinx.android.synthetic.main.activity_dd_result_motion_layout.*

class DDResultListActivity : BaseActivity() {

    // A single adapter is shared by the list, the click handlers and the payment callback, which
    // edits rows by position.
    private val mDadapter by lazy {
        DDListAdapter()
    }

    // Picker entries for the user filter, with "全部" always first. A non-empty list makes a
    // tvUserName click open the picker rather than fetch again.
    val optionUserList = mutableListOf<PickerData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dd_result_motion_layout)
        // Must run before getUserList, because the getList call triggered by that reply reads the
        // project tag and the date texts set here.
        initEvent()
        getUserList()

        // A tap on the whole row always opens the detail screen, passing the adapter item as a
        // serializable extra.
        mDadapter.setOnItemClickListener { _, _, position ->
            //报告详情
            openActivity(DDDetailActivity::class.java, Bundle().apply {
                putSerializable(DDDetailActivity.DETAIL_KEY,mDadapter.getItem(position))
            })

        }
        mDadapter.setOnItemChildClickListener { _, _, position ->
            val item = mDadapter.getItem(position)
            // Status is compared as text, so only "-1" and "1" have their own branches.
            when (item.reportStatus.toString()) {
                "-1" -> {
                    YNDialog.showMessageDialog(
                        message = "生成电子报告，审核通过后在《我的报告》中查看",
                        cancelButton = "取消"
                    ).setOkButton { _, _ ->
                        getPayInfo(item,position)
                        false
                    }
                }
                "1" -> {
                    //报告链接
                    val uri: Uri = Uri.parse("https://reports.example/file/${item.reportUrl}")
                    // ACTION_VIEW hands the link to whatever app handles it. The item's reportUrl
                    // is appended as the last path segment.
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }
                else -> {
                    //查看报告
                    openActivity(DDDetailActivity::class.java, Bundle().apply {
                        putSerializable(DDDetailActivity.DETAIL_KEY,mDadapter.getItem(position))
                    })
                }
            }

        }
    }

    private fun initEvent() {
        setChartConfig(lineChart)

        // The first project option is the default. Its title is shown and its type is kept in the
        // tag, which getList sends as reportType.
        tvProjectName.text = optionProjectList[0].title
        tvProjectName.tag = optionProjectList[0].type
        tvProjectName.click {
            showV3OptionPicker(tvProjectName, optionProjectList) { text, type ->
                tvProjectName.text = text
                tvProjectName.tag = type
                getList()
            }
        }
        tvUserName.click {
            if (optionUserList.size > 0) {
                showOptionPicker(tvUserName, optionUserList) {
                    getList()
                }
            } else {
                getUserList()
            }
        }
        tvStartTime.click {
            initSelectTime(tvStartTime) {
                getList()
            }
        }
        // The default range runs from the first day of the year to today, and getList sends both
        // texts unchanged.
        tvStartTime.text = DateExt.getFirstDayOfYear()
        tvEndTime.click {
            initSelectTime(tvEndTime) {
                getList()
            }
        }
        tvEndTime.text = DateUtil.getCurrentDateYMD2()

        recycler_list_layout.layoutManager = LinearLayoutManager(this)
        // The empty view is shown when a load returns no rows.
        mDadapter.isUseEmpty = true
        mDadapter.setEmptyView(YNEmptyView(this))
        recycler_list_layout.adapter = mDadapter
    }

    override fun uiFinish(msg: NetMessageInfo?) {
        super.uiFinish(msg)
    }

    // pvTime is declared before it is assigned so the button lambdas can refer to the picker being
    // built. The confirm button calls returnData, which fires the date callback; that callback
    // writes a yyyy-MM-dd string into the view and then reloads.
    private fun initSelectTime(tvDateView: TextView, callBack: () -> Unit) {
        var pvTime: TimePickerView? = null
        pvTime = createV3TimePickerView(this, "请选择时间", { pvTime?.dismiss() }, {
            pvTime?.returnData()
            pvTime?.dismiss()
        }, { date ->
            tvDateView.text = DateUtil.longTimeToString("yyyy-MM-dd", date.time)
            callBack()
        })
        // The non-null assertion holds because pvTime was assigned just above.
        pvTime!!.show()//弹出时间选择器
    }

    // Sends an empty JSON body. "全部" is inserted at index 0 before the names are copied into
    // optionUserList, so the list is never empty and the default user means all users.
    private fun getUserList() {
        val params = HashMap<String, String>()
        val dataObs = InitRetrafit.getNet().getNameList(HttpUtils.getRequestBody(params.toJson()))
        dataObs.reqeust(object : NetObserver<V3UserListResult>(this) {
            override fun end(t: V3UserListResult) {
                super.end(t)
                val dataList = t.body
                dataList.add(0, "全部")
                dataList.forEach {
                    optionUserList.add(PickerData(it))
                }
                if (dataList.isNotEmpty()) {
                    tvUserName.text = dataList[0]
                    getList()
                }
            }
        })
    }

    // "全部" in either filter is sent as an empty string. For example, user "全部" with a project tag
    // of "全部" sends name "" and reportType "", with the dates taken as shown.
    fun getList() {

        val params = HashMap<String, String>()
        params["name"] = tvUserName.text.toString().let { if (it=="全部") null else it } ?: ""
        params["reportType"] = tvProjectName.tag.toString().let {
            if (it=="全部") null else it
        } ?:""
        params["startTime"] = tvStartTime.text.toString()
        params["endTime"] = tvEndTime.text.toString()
        val dataObs = InitRetrafit.getNet().sensingList(HttpUtils.getRequestBody(params.toJson()))
        dataObs.reqeust(object : NetObserver<DDV3Result>(this) {
            override fun end(t: DDV3Result) {
                super.end(t)
                val dataBody = t.body
                // The adapter receives a copy, while the chart receives a reversed view of the
                // same body list, so the chart plots the rows in the opposite order to the list.
                mDadapter.setNewInstance(dataBody.toMutableList())
                setLineChartData(dataBody.asReversed())
            }
        })
    }

    // Asks the server to create a report for the item. On success it marks the item "0" locally
    // and redraws only that row.
    private fun createReport(item: DDV3Result.V3ItemResult, position: Int) {
        showProgressHUD()
        val dataObs = InitRetrafit.getNet().createbloodReport(item.id)
        dataObs.reqeust(object : NetObserver<BaseBean>(this) {
            override fun end(t: BaseBean) {
                super.end(t)
                item.reportStatus = "0"
                mDadapter.notifyItemChanged(position)
            }
        })
    }

    // Fetches the price and description for the report key and shows the pay popup. The chosen
    // method goes to UnifyPayUtils with the item id. Success marks the item "0" so its row leaves
    // the "-1" state; failure only shows a toast, so the row still offers payment.
    private fun getPayInfo(item: DDV3Result.V3ItemResult, position: Int) {
        val dataObs = InitRetrafit.getNet().getPayInfo("REPORT_PAY_INFO")
        dataObs.reqeust(object : NetObserver<PayInfoResult>(this) {
            override fun end(t: PayInfoResult) {
                super.end(t)
                val result = t.body
                val payBean = PayBean("", "")
                payBean.payDes = result.desc
                payBean.payAmounts = result.amount
                showPayPop(this@DDResultListActivity, payBean) { type ->
                    payBean.payWay = type
                    showProgressHUD("拉起支付中..")
                    UnifyPayUtils.toSinglePay(this@DDResultListActivity, payBean, item.id) {
                        setOnSuccess {
                            YNDialog.showTipXToast("支付成功")
                            item.reportStatus = "0"
                            mDadapter.notifyItemChanged(position)
                        }
                        setOnFailure {
                            YNDialog.showTipXToast("支付失败，请重试")
                        }
                    }
                }
            }
        })
    }

    private fun setLineChartData(dataList: List<DDV3Result.V3ItemResult>) {
        // Visibility is reset to visible on each call, so a hide from an earlier "全部" filter does
        // not stick.
        chart_layout.visible()
        if (dataList.size == 0) {
            // Clearing drops the chart's data, so the next non-empty load takes the create branch
            // below.
            lineChart.clear()
            lineChart.setNoDataText("暂无数据")
            return
        }
        // With "全部" chosen for either filter, the whole chart area is hidden instead.
        if (tvProjectName.text.toString()=="全部" || tvUserName.text.toString()=="全部"){
            chart_layout.gone()
            return
        }
        val values: MutableList<Entry> = ArrayList()
        val xLabels = mutableListOf<String>()
        // X is the row index, not a time. For example, three rows give x values 0, 1 and 2, each
        // labelled with its detectionTime trimmed to a date.
        dataList.forEachIndexed { index, result ->
            val fl = result.value.toFloat()
            // toFloat throws if value is not numeric text.
            values.add(Entry(index.toFloat(), fl))
            val time = DateExt.convertDateTimeFormat(
                strTime = result.detectionTime,
                inputFormat = "yyyy-MM-dd HH:mm:ss",
                outputFormat = "yyyy-MM-dd"
            )
            xLabels.add(time)
        }


        // The formatter is replaced on each load so the labels match the new rows by index.
        lineChart.xAxis.valueFormatter = XAxisValueFormatter(xLabels.toTypedArray())
        val set1: LineDataSet

        // Once a data set exists, later loads replace its values and its label. The label is built
        // from the first row's report name and unit; the styling is set only when the set is first
        // created.
        if (lineChart.data != null && lineChart.data.dataSetCount > 0) {
            set1 = lineChart.data.getDataSetByIndex(0) as LineDataSet
            set1.values = values
            set1.label = dataList[0].reportName + " - " + dataList[0].unit
            // The set, the data object and the chart are each notified in turn so that bounds and
            // layout are recomputed for the new values.
            set1.notifyDataSetChanged()
            lineChart.data.notifyDataChanged()
            lineChart.notifyDataSetChanged()
        } else {
            //设置数据
            set1 = LineDataSet(values, dataList[0].reportName + " - " + dataList[0].unit)
            set1.highLightColor = ktColor(this@DDResultListActivity, R.color.text_blue_2D82FF_color)
            set1.setDrawValues(false)
            set1.setDrawFilled(true)
            set1.axisDependency = YAxis.AxisDependency.LEFT
            set1.color = resources.getColor(R.color.red_press)
            set1.setDrawCircles(true)
            set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets
            // create a data object with the data sets
            val data = LineData(dataSets)
            // set data
            lineChart.data = data
        }
        // Redraws, then replays a 1000 ms left-to-right animation on every load.
        lineChart.invalidate()
        lineChart.animateX(1000)
    }
}
