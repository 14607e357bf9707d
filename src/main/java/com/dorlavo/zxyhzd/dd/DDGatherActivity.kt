/*
 * Receives one test result from a BLE device, shows it for checking, and posts it to the server on
 * request. Callers open the screen through startGahterActivity with the connected BleDevice.
 * onCreate reconnects the saved device if needed and then calls notifyData, which subscribes to a
 * characteristic and appends every packet as hex text to mStringBuffer. When the end marker
 * appears, the buffer is parsed into mNepqdResult and the labels and item list are filled in. The
 * commit button sends mNepqdResult, and onDestroy removes the notify callback that notifyData
 * registered.
 */
package com.dorlavo.zxyhzd.dd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.base.BaseActivity
import com.dorlavo.zxyhzd.common.net.BaseBean
import com.dorlavo.zxyhzd.common.net.HttpUtils
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.utils.YNDialog
import com.dorlavo.zxyhzd.common.utils.click
import com.dorlavo.zxyhzd.common.utils.dd.BLEManagerExt
import com.dorlavo.zxyhzd.common.utils.loggerExt
import com.dorlavo.zxyhzd.common.utils.reqeust
import com.dorlavo.zxyhzd.common.utils.toJson
import com.dorlavo.zxyhzd.common.widget.CommomLabelView
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView
import com.dorlavo.zxyhzd.common.widget.DetectionResultItemView
import com.dorlavo.zxyhzd.home.controller.dd.SearchDimerActivity
import com.dorlavo.zxyhzd.home.model.BloodReport
import com.dorlavo.zxyhzd.home.model.BleDevices
import com.dorlavo.zxyhzd.home.model.NepqdResult
import io.reactivex.Observable

class DDGatherActivity : BaseActivity() {

    /**
     * Holds the space-separated hex text of every packet since the last complete result. A space
     * is appended after each packet, so a marker split across two packets still matches: "3c c3"
     * plus " " plus "a5 5a" gives "3c c3 a5 5a".
     */
    var mStringBuffer: StringBuffer = StringBuffer()
    var mBleDevice: BleDevice? = null
    /**
     * Set only after the end marker has been parsed; while it is null, confirming the commit
     * dialog sends nothing.
     */
    var mNepqdResult: NepqdResult? = null
    /**
     * Remembers which device got the notify callback, so onDestroy can remove it from that same
     * device.
     */
    private var mNotifyDevice: BleDevice? = null

    companion object {
        /**
         * JvmField exposes the key as a plain static field for Java callers.
         */
        @JvmField
        var DEVICE_KEY: String = "DEVICE_KEY"
        @JvmStatic
        fun startGahterActivity(context: Context, device: BleDevice) {
            val intent = Intent(context, DDGatherActivity::class.java)
            val bulder = Bundle()
            bulder.putParcelable(DEVICE_KEY, device)
            intent.putExtras(bulder)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gather_dd)
        // Back closes the screen; the right text asks for confirmation, then disconnects, opens
        // the search screen and closes this one.
        findViewById<CustomHeaderView>(R.id.header_view).setOnHeaderViewListener { v ->
            if (v.id == R.id.title_bar_back_iv) {
                finish()
            } else if (v.id == R.id.right_text) {
                YNDialog.showMessageDialog(
                    message = "切换设备会断开设备连接，确定切换吗?", cancelText = "取消"
                ).setOkButton { _, _ ->
                    BLEManagerExt.disconnect()
                    openActivity(SearchDimerActivity::class.java)
                    finish()
                    false
                }
            }
        }
        // If the extra is missing, mBleDevice stays null: the submission then has no deviceId, and
        // the already-connected branch below subscribes to nothing.
        val device: BleDevice? = intent.getParcelableExtra(
            DEVICE_KEY
        )
        if (device != null) {
            mBleDevice = device
        }
        val tvTips: TextView = findViewById(R.id.tvTips)
        tvTips.setText("请在DD仪器上点击上传按钮提交数据")

        // Reconnect to the saved device, or start listening if it is already connected
        val dbRD: BleDevices? = UserDao.getDimerDevice(this)
        // Only the device saved through UserDao decides whether a subscription starts; with none
        // saved, no data is ever received.
        if (dbRD != null) {
            if (!BleManager.getInstance().isConnected(dbRD.address)) {
                // Connects by the stored address and subscribes using the device object the
                // callback returns; mBleDevice is not replaced here.
                BLEManagerExt.connect(dbRD.address) { state, bleDevice ->
                    if (state) {
                        notifyData(bleDevice)
                    } else {
                        YNDialog.showTipXToast("设备已断开")
                    }
                }
            } else {
                // When already connected, the subscription uses the device from the intent, not
                // the saved record.
                mBleDevice?.let { notifyData(it) }
            }
        }

        val tvCommit: TextView = findViewById(R.id.tvCommit)
        tvCommit.click {
            YNDialog.showMessageDialog(message = "确认提交此次结果吗?", cancelText = "取消").setOkButton { _, _ ->
                mNepqdResult?.let {
                    val paramMap = HashMap<String, Any?>()
                    // Date and time are joined with one space here, while the on-screen label uses
                    // two.
                    paramMap.put("detectionTime", it.testDate + " " + it.testTime)
                    paramMap.put("sampleNum", it.sampleSerial)
                    paramMap.put("serialNum", it.index)
                    paramMap.put("type", it.sampleType)
                    // The MAC loses its colons, so six colon-separated pairs become twelve
                    // characters.
                    mBleDevice?.let { bleDevice ->
                        paramMap.put("deviceId", bleDevice.mac.replace(":", ""))
                    }
                    val list: MutableList<BloodReport> = ArrayList()
                    // The bloodReportResultList key is added only when the result has items;
                    // otherwise it is absent from the JSON body.
                    if (it.mItemResultList.size > 0) {
                        it.mItemResultList.forEach { report ->
                            val reportsBean = BloodReport()
                            reportsBean.name = report.itemTypeName
                            reportsBean.max = report.normalValueHigh
                            reportsBean.min = report.normalValueLow
                            reportsBean.value = report.itemValue
                            reportsBean.unit = report.unitIdx
                            list.add(reportsBean)
                        }
                        paramMap.put("bloodReportResultList", list)
                    }
                    // The map is serialized to JSON and sent as the request body; the success
                    // dialog appears in the observer's end callback.
                    val s: Observable<BaseBean> = InitRetrafit.getNet()
                        .bloodReportAdd(HttpUtils.getRequestBody(paramMap.toJson()))
                    reqeust(s, object : NetObserver<BaseBean>(this@DDGatherActivity) {
                        override fun end(t: BaseBean?) {
                            super.end(t)
                            YNDialog.showTipDialog("提交成功")
                        }
                    })
                }
                false
            }
        }
    }

    override fun onDestroy() {
        // Removal is keyed by the same characteristic UUID that notifyData subscribed with.
        mNotifyDevice?.let {
            BleManager.getInstance().removeNotifyCallback(it, "0000fff1-0000-1000-8000-00805f9b34fb")
        }
        mNotifyDevice = null
        super.onDestroy()
    }

    private fun notifyData(device: BleDevice?) {
        mNotifyDevice = device
        // Subscribes to characteristic fff1 under service fff0; each packet arrives in
        // onCharacteristicChanged.
        BleManager.getInstance().notify(
            device,
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fff1-0000-1000-8000-00805f9b34fb",
            object : BleNotifyCallback() {

                override fun onNotifySuccess() {
                    loggerExt("onNotifySuccess")
                }

                override fun onNotifyFailure(exception: BleException) {
                    loggerExt("onNotifyFailure")
                }

                override fun onCharacteristicChanged(data: ByteArray) {
                    // Formats the packet as hex with spaces between bytes, the same form the end
                    // marker is written in.
                    val str = HexUtil.formatHexString(data, true)
                    mStringBuffer.append(str + " ")
                    loggerExt("读取数据 " + mStringBuffer.toString())
                    val tvTips: TextView = findViewById(R.id.tvTips)
                    tvTips.setText("请与仪器上的数据进行仔细核对")
                    val tvCommit: TextView = findViewById(R.id.tvCommit)
                    // Commit turns on with the first packet, before any result is parsed; until
                    // the marker arrives, confirming does nothing.
                    tvCommit.isEnabled = true

                    // The end marker is looked for in the whole buffer; once seen, the whole
                    // buffered text is parsed as one result.
                    if (mStringBuffer.toString().contains("3c c3 a5 5a")) {//结束符号
                        loggerExt("数据读取完毕")
                        // Parses all buffered packets together, so a result that spans several
                        // packets is read as one.
                        mNepqdResult = NepqdResult.converData(mStringBuffer.toString())
                        // The views and the clearing of the buffer run on the UI thread, after
                        // parsing.
                        runOnUiThread {
                            mNepqdResult?.let {
                                val clvSerialNumber: CommomLabelView =
                                    findViewById(R.id.clvSerialNumber)
                                clvSerialNumber.setContent("NO." + it.index)
                                val clvSampleType: CommomLabelView =
                                    findViewById(R.id.clvSampleType)
                                clvSampleType.setContent(it.sampleType)
                                val clvSampleNumber: CommomLabelView =
                                    findViewById(R.id.clvSampleNumber)
                                clvSampleNumber.setContent(it.sampleSerial)
                                val clvTestingTime: CommomLabelView =
                                    findViewById(R.id.clvTestingTime)
                                clvTestingTime.setContent(it.testDate + "  " + it.testTime)
                                val clvDeviceID: CommomLabelView =
                                    findViewById(R.id.clvDeviceID)
                                clvDeviceID.setContent(
                                    device?.mac?.replace(
                                        ":",
                                        ""
                                    )
                                )

                                if (it.mItemResultList.size > 0) {
                                    var range: String = ""
                                    // The item list is emptied first, so a new result replaces the
                                    // previous rows instead of adding to them.
                                    var newItemsll: LinearLayout = findViewById(R.id.ll_items)
                                    newItemsll.removeAllViews()
                                    it.mItemResultList.forEach { item ->
                                        val itemview = DetectionResultItemView(this@DDGatherActivity)
                                        itemview.setItemValue(item)
                                        newItemsll.addView(itemview)
                                        // An item whose name contains "Ferr" replaces all range
                                        // text gathered so far with fixed text; every other item,
                                        // including one with a null name, appends its rangeValue
                                        // and a newline. For items A, Ferr, B, the title is the
                                        // Ferr text followed directly by B's range.
                                        if (item.itemTypeName?.contains("Ferr") == true) {
                                            range =
                                                item.itemTypeName + ":\n男：30-400ng/ml\n女：15-150ng/ml"
                                        } else {
                                            range += item.rangeValue + "\n"
                                        }
                                    }
                                    val clvTestRange: CommomLabelView =
                                        findViewById(R.id.clvTestRange)
                                    // The accumulated range text becomes the label's title rather
                                    // than its content.
                                    clvTestRange.setTitle(range)
                                }


                            }
                            // Emptying the buffer lets the next result start clean; otherwise the
                            // old marker would match again on the very next packet.
                            mStringBuffer.delete(0, mStringBuffer.length)
                        }

                    }
                }

            })
    }

}
