/*
 * Wraps the FastBle BleManager singleton for scanning and connecting. initBle sets up the manager
 * and a scan rule, and it must run before onScan or connect because those calls use the same
 * configured instance. onScan forwards scan results to a callback. connect shows a loading dialog,
 * logs the discovered GATT services and reports success or disconnection through its callback, and
 * it also posts an EventBus event on disconnection. disconnect and cancelScan tear down
 * connections and any running scan.
 */
package com.dorlavo.zxyhzd.common.utils.dd

import android.bluetooth.BluetoothGatt
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.dorlavo.zxyhzd.common.MyApplication
import com.dorlavo.zxyhzd.common.model.EventBusBean
import com.dorlavo.zxyhzd.common.utils.ToastUtil
import com.dorlavo.zxyhzd.common.utils.YNDialog
import com.dorlavo.zxyhzd.common.utils.dismissLoadingDialogExt
import com.dorlavo.zxyhzd.common.utils.loggerExt
import com.dorlavo.zxyhzd.common.utils.showLoadingDialogExt
import org.greenrobot.eventbus.EventBus

object BLEManagerExt {

    fun initBle() {
        // The manager must be initialised with the application context before any other BleManager
        // call.
        BleManager.getInstance().init(MyApplication.getInstance())
        // Retries a failed connection once after 5000 ms, and allows 50000 ms for connecting and
        // for each operation.
        BleManager.getInstance()
            .enableLog(true)
            .setReConnectCount(1, 5000)
            .setConnectOverTime(50000)
            .setOperateTimeout(50000)
        // This rule applies to every later scan: only devices broadcasting the name "USeed-V3" are
        // reported, and a scan stops after 10000 ms, which triggers onScanFinished.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setDeviceName(true, "USeed-V3") // 只扫描指定广播名的设备
            .setAutoConnect(false) // 连接时的autoConnect参数
            .setScanTimeOut(10000) // 扫描超时时间
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)

    }

    /**
     * The callback gets (false, null) if the scan fails to start, (true, device) for each device
     * found, and (true, null) if the scan ends with no devices; when devices were found, no final
     * call marks the end.
     */
    fun onScan(result: (Boolean, BleDevice?) -> Unit) {

        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                loggerExt("success $success")
                // A successful start is only logged and is not passed to the caller.
                if (!success) result.invoke(false, null)
            }

            override fun onLeScan(bleDevice: BleDevice) {
                super.onLeScan(bleDevice)
            }

            override fun onScanning(bleDevice: BleDevice) {
                // This can fire several times in one scan, once per matching device.
                result.invoke(true, bleDevice)
                loggerExt("bleDevice $bleDevice")

            }

            override fun onScanFinished(scanResultList: List<BleDevice>) {
                // An empty result list is reported as (true, null), which tells "no devices" apart
                // from a failed start.
                if (scanResultList.isEmpty()) {
                    result.invoke(true, null)
                }
                loggerExt("onScanFinished")
            }

        })
    }

    /**
     * The callback defaults to a no-op; it receives (true, device) on success and (false, null) on
     * disconnection.
     */
    fun connect(bleDeviceMac: String?, callBack: (Boolean, BleDevice?) -> Unit = { _, _ -> }) {

        BleManager.getInstance().connect(bleDeviceMac, object : BleGattCallback() {
            override fun onStartConnect() {
                showLoadingDialogExt("连接设备中...")
            }

            // On failure the callback is not invoked; only the dialog is closed and the exception
            // text and code are shown.
            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                dismissLoadingDialogExt()
                YNDialog.showTipXToast(exception.description + "  " + exception.code)
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                ToastUtil.showShortToast("连接设备成功")
                dismissLoadingDialogExt()
                // Walks every discovered service and characteristic so they appear in the log.
                for (mGattService in gatt.services) {
                    loggerExt("服务列表：" + mGattService)
                    for (mGattCharacteristic in mGattService.characteristics) {
                        loggerExt("特征列表：" + mGattCharacteristic)
                        if (mGattCharacteristic.uuid.equals(DDConstans.OP_UUID)) {

                        }
                    }
                }


                callBack.invoke(true,bleDevice)

            }



            override fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                // Posted on every disconnection, whether it was started locally or not, so
                // subscribers can react to BLE_DISCONNECT.
                EventBus.getDefault().post(EventBusBean(DDConstans.BLE_DISCONNECT))
                YNDialog.showTipXToast("设备已断开")

                callBack.invoke(false,null)
            }
        })
    }

    fun disconnect() {
        // Drops every device connected through the manager, not one chosen device.
        BleManager.getInstance().disconnectAllDevice()
    }

    fun cancelScan() {
        // The state check makes a call while idle do nothing.
        if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan()
        }
    }

}
