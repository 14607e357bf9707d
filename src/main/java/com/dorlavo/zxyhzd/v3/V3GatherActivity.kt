/*
 * Runs one reagent-card test on a BLE device and submits the finished result. onCreate sets up the
 * header, the ID-card check and the device lookup, then reaches notifyData either directly or
 * after reconnecting to the saved device. notifyData subscribes to notifications. Once the
 * subscription succeeds, write sends the date command and chains a version request after it. Each
 * notification is parsed into mV3ParseResult and mapped to a status text; mode "105" also fills
 * the result views and calls commitReport, which posts the report when the form is complete.
 * EventBus registration in onCreate is undone in onDestroy, which also drops all BLE connections.
 */
package com.dorlavo.zxyhzd.v3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.base.BaseActivity
import com.dorlavo.zxyhzd.common.model.EventBusBean
import com.dorlavo.zxyhzd.common.net.BaseBean
import com.dorlavo.zxyhzd.common.net.HttpUtils
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.DateExt
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.utils.V3Manager
import com.dorlavo.zxyhzd.common.utils.YNDialog
import com.dorlavo.zxyhzd.common.utils.dd.BLEManagerExt
import com.dorlavo.zxyhzd.common.utils.click
import com.dorlavo.zxyhzd.common.utils.getItemForProject
import com.dorlavo.zxyhzd.common.utils.getResultValue
import com.dorlavo.zxyhzd.common.utils.getV3MonitorValue
import com.dorlavo.zxyhzd.common.utils.ktColor
import com.dorlavo.zxyhzd.common.utils.limitTo18DigitsWithX
import com.dorlavo.zxyhzd.common.utils.loggerExt
import com.dorlavo.zxyhzd.common.utils.reqeust
import com.dorlavo.zxyhzd.common.utils.toJson
import com.dorlavo.zxyhzd.common.utils.viewDrawable
import com.dorlavo.zxyhzd.common.widget.CommomLabelView
import com.dorlavo.zxyhzd.common.widget.content
import com.dorlavo.zxyhzd.common.widget.title
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView
import com.dorlavo.zxyhzd.dd.DDGatherActivity
import com.dorlavo.zxyhzd.dd.DDResultListActivity
import com.dorlavo.zxyhzd.home.controller.WebViewActivity
import com.dorlavo.zxyhzd.home.controller.dd.SearchDimerActivity
import com.dorlavo.zxyhzd.v3.model.V3ParseResult

import kotlinx.android.synthetic.main.activity_gather_v3.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class V3GatherActivity : BaseActivity() {
    /**
     * Starts as an empty V3ParseResult in onCreate. Each notification replaces it with what
     * converBean returns, and commitReport reads whatever it holds when a result arrives.
     */
    var mV3ParseResult: V3ParseResult? = null

    /**
     * Assigned from the intent extra, from a reconnect, or from the connected device matching the
     * saved address. Every call to notifyData happens after one of these assignments, so the
     * result branch and commitReport find it set when they read its name and mac.
     */
    private lateinit var mBleDevice: BleDevice

    companion object {
        @JvmField
        var DEVICE_KEY = "DEVICE_KEY"

        @JvmStatic
        fun startV3GahterActivity(context: Context, device: BleDevice?) {
            val intent = Intent(context, V3GatherActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(DEVICE_KEY, device)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gather_v3)
        // Makes onMessageEvent receive events; this pairs with the guarded unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        // The back icon just finishes. The right text first asks for confirmation, because
        // switching disconnects the device. On OK it disconnects, opens the device search screen
        // and closes this one.
        findViewById<CustomHeaderView>(R.id.header_view).setOnHeaderViewListener { view: View? ->
            if (view!!.id == R.id.title_bar_back_iv) {
                finish()
            } else if (view.id == R.id.right_text) {
                YNDialog.showMessageDialog(
                    null,
                    "切换设备会断开设备连接，确定切换吗?",
                    null,
                    "取消"
                ).setOkButton { _, _ ->
                    BLEManagerExt.disconnect()
                    openActivity(SearchDimerActivity::class.java)
                    finish()
                    return@setOkButton false
                }
            }
        }
        tvMatter.click {
            WebViewActivity.startWeb(
                this,
                "https://cloud.vendor.example//public/html/report_info.html",
                "注意事项"
            )
        }

        // limitTo18DigitsWithX bounds the input. The watcher below only flags a wrong length and
        // does not block typing.
        editIdCard.limitTo18DigitsWithX()

        editIdCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit that leaves a length other than 18, including an empty field, sets
                // the error. Nothing in this watcher clears it.
                if (editIdCard.text.length != 18) {
                    editIdCard.error = "请输入有效身份证号码"
                }
            }
        })
        // Fresh parse state for this screen; notifications then replace it through converBean.
        mV3ParseResult = V3ParseResult()

        // Optional device extra. When it is absent, mBleDevice stays unset until the saved-device
        // branch below assigns it.
        intent.getParcelableExtra<BleDevice>(DDGatherActivity.DEVICE_KEY)?.let {
            mBleDevice = it
        }

        // Notification setup only starts when UserDao returns a saved device. With none saved,
        // nothing subscribes and the status text never changes.
        val dimerDevice = UserDao.getDimerDevice(this)
        dimerDevice?.let {
            //检测连接的蓝牙是否断开连接
            if (!BleManager.getInstance().isConnected(dimerDevice.address)) {
                // When the saved device has dropped, it is reconnected by its stored address, and
                // notifications are then enabled on the device returned by the connect, which also
                // becomes mBleDevice.
                BLEManagerExt.connect(it.address) { success, device ->
                    if (success) {
                        mBleDevice = device!!
                        notifyData(device!!)
                    } else {
                        YNDialog.showTipXToast("设备已断开")
                    }
                }
            } else {
                // When already connected, the device passed in is reused if there was one.
                // Otherwise the connected device whose mac equals the saved address is used. If
                // none matches, no subscription is made.
                if (::mBleDevice.isInitialized) {
                    notifyData(mBleDevice)
                } else {
                    BleManager.getInstance().allConnectedDevice
                        ?.firstOrNull { d -> d.mac == dimerDevice.address }
                        ?.let { d ->
                            mBleDevice = d
                            notifyData(d)
                        }
                }
            }
        }
        // setClass changes this activity's own Intent object, so its extras, including the device,
        // go along to the result list.
        tvCommit.click {
            startActivity(intent.setClass(this, DDResultListActivity::class.java))
        }
    }

    /*
    *监听蓝牙断开的事件，用于断开设备时的通知提示
    */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusBean: EventBusBean) {
        // Only the "BLE_DISCONNECT" tag is handled, on the main thread. It only changes the tip
        // text; a later notification would overwrite it with a status.
        if (eventBusBean.tag == "BLE_DISCONNECT") {
            findViewById<TextView>(R.id.tvTips).text = "设备已断开连接"
        }
    }

    /*
     *开启蓝牙notify监听并接收指令
     */
    private fun notifyData(device: BleDevice) {
        // Subscribes to the notify characteristic of the service. write sends commands to a second
        // characteristic of the same service, so the device's replies arrive in
        // onCharacteristicChanged.
        BleManager.getInstance().notify(
            device,
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fff1-0000-1000-8000-00805f9b34fb",
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    loggerExt("onNotifySuccess")
                    // The date command is sent only after the subscription succeeds, so its reply
                    // can be received. The "2" tag makes write chain the version request once the
                    // date write finishes.
                    write(device, V3Manager.setV3Date(), "2")
                }

                override fun onNotifyFailure(exception: BleException) {
                    loggerExt("onNotifyFailure $exception")
                }

                override fun onCharacteristicChanged(data: ByteArray) {
                    // Parsing and every view update run on the UI thread, since they touch views.
                    this@V3GatherActivity.runOnUiThread {
                        // Formats the bytes as space-separated hex, the form passed to converBean.
                        val result = HexUtil.formatHexString(data, true)
                        try {
                            // If converBean returns null, the safe call skips parsing for this and
                            // every later packet, and the default status text is shown each time.
                            mV3ParseResult = mV3ParseResult?.converBean(result)
                            // Default status shown whenever the type or mode matches no branch,
                            // for example type "2", type "3" or an unlisted mode.
                            var order = "准备检测"
                            mV3ParseResult?.let {
                                // Type "2" acknowledges the date write. Only type "4" carries the
                                // test state, in mode.
                                when (it.type) {
                                    "2" -> {
                                        loggerExt("设置时间成功")
                                    }

                                    "3" -> {

                                    }

                                    "4" -> {
                                        //100：准备状态 101：条码读取 105:推送结果
                                        when (it.mode) {
                                            //1：自检 2：条码错误 3：孵化错误 4：有效期 5：其他
                                            "1", "2", "3", "4", "5" -> {
                                                // Modes 1 to 5 are error states, each with its own
                                                // message. For example, mode "4" gives the message
                                                // asking for a new reagent card.
                                                order = when (it.mode) {
                                                    "1" -> {
                                                        "自检异常,请联系客服"
                                                    }

                                                    "2" -> {
                                                        "条码异常,请联系客服"
                                                    }

                                                    "3" -> {
                                                        "孵化异常,请联系客服"
                                                    }

                                                    "4" -> {
                                                        "试剂卡有效期异常,请更换试剂卡"
                                                    }

                                                    "5" -> {
                                                        "试剂卡异常，请拔出重试"
                                                    }

                                                    else -> {
                                                        ""
                                                    }
                                                }
                                            }

                                            //100：准备状态 101：条码读取 102: 孵化中 103：计算结果 105:结果

                                            "100" -> {
                                                order = "准备中..."
                                            }

                                            "101" -> {
                                                order = "读取条码中..."
                                            }

                                            "102" -> {
                                                // The countdown is appended directly, so a countdown
                                                // of "120" shows the incubation text followed by
                                                // 120.
                                                order = "孵化中..." + it.countdown
                                            }

                                            "103", "104" -> {
                                                order = "计算结果中..."
                                            }

                                            "105" -> {
                                                // Final result: the labels, value, colour, arrow and
                                                // range are filled, then the report is submitted.
                                                order = "检测完成！"
                                                findViewById<CommomLabelView>(R.id.clvDeviceName).content =
                                                    mBleDevice.name
                                                findViewById<CommomLabelView>(R.id.clvProject).content =
                                                    "${it.item} ${getItemForProject(it.item)}"
                                                findViewById<CommomLabelView>(R.id.clvTestingTime).content =
                                                    it.date
                                                // The device ID is the mac with colons removed, e.g.
                                                // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
                                                // commitReport sends the same form as deviceId.
                                                findViewById<CommomLabelView>(R.id.clvDeviceID).content =
                                                    mBleDevice.mac?.replace(":", "")
                                                // The formatted value with the unit string appended
                                                // directly.
                                                findViewById<TextView>(R.id.tvResult).text =
                                                    getResultValue(
                                                        it.item, it.result
                                                    ) + it.unit
                                                // 获取正常值范围
                                                findViewById<TextView>(R.id.tvResult).setTextColor(
                                                    ktColor(
                                                        this@V3GatherActivity, R.color.red_text
                                                    )
                                                )
                                                // The value text starts red. A return of 1 keeps red
                                                // and adds an up arrow, and -1 keeps red and adds a
                                                // down arrow. Any other return clears the drawables
                                                // and switches to the primary colour.
                                                when (
                                                    getV3MonitorValue(
                                                        it.result, it.item
                                                    )
                                                ) {
                                                    1 -> {
                                                        findViewById<TextView>(R.id.tvResult).viewDrawable(
                                                            0,
                                                            0,
                                                            R.drawable.ic_arrow_red_up_v3,
                                                            0
                                                        )
                                                    }

                                                    -1 -> {
                                                        findViewById<TextView>(R.id.tvResult).viewDrawable(
                                                            0,
                                                            0,
                                                            R.drawable.ic_arrow_red_down,
                                                            0
                                                        )
                                                    }

                                                    else -> {
                                                        findViewById<TextView>(R.id.tvResult).viewDrawable()
                                                        findViewById<TextView>(R.id.tvResult).setTextColor(
                                                            ktColor(
                                                                this@V3GatherActivity,
                                                                R.color.colorPrimary
                                                            )
                                                        )
                                                    }
                                                }

                                                findViewById<CommomLabelView>(R.id.clvTestRange).title =
                                                    it.item

                                                // This overload passes the reference bounds to the
                                                // lambda. Both zero means there is no range, shown
                                                // as "-". A positive min gives "min ~ max", e.g. 0.5
                                                // and 5 show "0.5 ~ 5". A min of 0 or less gives "<
                                                // max", e.g. "< 5".
                                                getV3MonitorValue(
                                                    it.result,
                                                    it.item,
                                                    { min, max ->
                                                        if (min.toFloat() == 0f && max.toFloat() == 0f) {
                                                            findViewById<CommomLabelView>(R.id.clvTestRange).content =
                                                                "-"
                                                        } else {
                                                            findViewById<CommomLabelView>(R.id.clvTestRange).content =
                                                                if (min.toFloat() > 0) {
                                                                    "$min ~ $max"
                                                                } else {
                                                                    "< $max"
                                                                }
                                                        }
                                                    })
                                                // Runs for each mode "105" packet, after the views
                                                // are filled, so the report matches what is
                                                // displayed.
                                                commitReport()
                                            }
                                        }
                                    }
                                }
                            }
                            // Set after the branches, so the text chosen above, such as the
                            // completion text on "105", replaces the previous tip.
                            findViewById<TextView>(R.id.tvTips).text = order
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            })
    }

    /*
     *蓝牙写入指令
     */
    private fun write(device: BleDevice, hexString: String, type: String = "") {
        // Logs the command, converts the hex string to bytes and writes them to the write
        // characteristic.
        loggerExt("hexString = $hexString")
        BleManager.getInstance().write(
            device,
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fff2-0000-1000-8000-00805f9b34fb",
            HexUtil.hexStringToBytes(hexString),
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    loggerExt(
                        "onWriteSuccess current=$current total = $total justWrite = :" + HexUtil.formatHexString(
                            justWrite, true
                        )
                    )
                    // current equals total once the last chunk of a possibly split write has gone
                    // out. Only the date write, tagged "2", chains the version request. That
                    // request uses the default empty tag, so the chain stops after it.
                    if (current == total && type == "2") {
                        loggerExt("时间设置完成")
                        write(device, V3Manager.getV3VersionInfo())
                    }
                }

                override fun onWriteFailure(exception: BleException) {
                    loggerExt("onWriteFailure $exception")
                }
            }
        )
    }

    /**
     * Builds the report from the form fields and the current parse result, posts it, and shows a
     * tip on success.
     */
    fun commitReport() {
        // Empty fields and an ID card that is not 18 characters long are rejected here. The
        // message asks the user to reinsert the card because submission only happens
        // after a new result.
        if (editName.text.toString().isEmpty() || editPhone.text.toString().isEmpty() || editIdCard.text.toString().isEmpty() || editIdCard.text.length != 18) {
            YNDialog.showMessageDialog("提示", "请完善信息后，重新插入试剂卡检测")
            return
        }
        // Nothing is sent while the parse state is null.
        mV3ParseResult?.let {
            val map = HashMap<Any, Any?>()
            map["card"] = editIdCard.text.toString()
            // The mac without colons, matching the device ID label.
            map["deviceId"] = mBleDevice.mac.replace(":", "")
            // min and max are added only when the range is not both zero. Items without a
            // reference range are therefore sent with no bounds.
            getV3MonitorValue(
                it.result,
                it.item,
                { min, max ->
                    if (min.toFloat() == 0f && max.toFloat() == 0f) {
                    } else {
                        map["max"] = max
                        map["min"] = min
                    }
                })

            map["name"] = editName.text.toString()
            map["phone"] = editPhone.text.toString()
            map["serialNum"] = it.number
            // The device's date string is converted by DateExt before sending.
            map["detectionTime"] =
                DateExt.convertDateTimeFormat(it.date)
            map["reportName"] = it.item
            // The same formatted value shown in the result view, without the unit, which goes
            // separately.
            map["value"] = getResultValue(it.item, it.result)
            map["unit"] = it.unit

            // The map is serialized to JSON and posted. Only the success path is handled here:
            // after the base end handling, a success tip is shown.
            val request = InitRetrafit.getNet().bloodReportAddV3(HttpUtils.getRequestBody(map.toJson()))
            request.reqeust(object : BaseActivity.NetObserver<BaseBean>(this) {
                override fun end(t: BaseBean) {
                    super.end(t)
                    YNDialog.showTipDialog("提交记录成功")
                }
            })
        }
    }

    /**
     * The guarded unregister pairs with the registration in onCreate. disconnectAllDevice drops
     * every connection BleManager holds, not only mBleDevice.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().apply {
            if (isRegistered(this@V3GatherActivity)) {
                unregister(this@V3GatherActivity)
            }
        }
        BleManager.getInstance().disconnectAllDevice()
    }
}
