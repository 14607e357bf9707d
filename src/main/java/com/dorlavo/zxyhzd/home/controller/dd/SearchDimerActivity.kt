/*
 * Lists nearby BLE devices, connects to the one the user taps, and passes the connection on to
 * V3GatherActivity. onCreate builds the list, initializes BLEManagerExt, then requests location
 * and Bluetooth permissions. Once they are granted, it prompts the user to enable Bluetooth and
 * location and starts a scan whose results are appended to the adapter. Two activity-result
 * launchers chain these steps: returning from the Bluetooth-enable screen leads to the GPS check,
 * and returning from location settings leads to a scan. The scan is cancelled in onDestroy.
 */
package com.dorlavo.zxyhzd.home.controller.dd

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.BleManager
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.base.CommonRecyclerAdapter
import com.dorlavo.zxyhzd.common.base.BaseActivity
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.utils.YNDialog
import com.dorlavo.zxyhzd.common.utils.click
import com.dorlavo.zxyhzd.common.utils.gone
import com.dorlavo.zxyhzd.common.utils.gpsIsEnabled
import com.dorlavo.zxyhzd.common.utils.isOpenBluetooth
import com.dorlavo.zxyhzd.common.utils.ktDrawable
import com.dorlavo.zxyhzd.common.utils.loggerExt
import com.dorlavo.zxyhzd.common.utils.requestAppPermissions
import com.dorlavo.zxyhzd.common.utils.visible
import com.dorlavo.zxyhzd.common.utils.dd.BLEManagerExt
import com.dorlavo.zxyhzd.common.utils.dd.GPSPermissExt
import com.dorlavo.zxyhzd.home.model.BleDevices
import com.dorlavo.zxyhzd.v3.V3GatherActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import kotlinx.android.synthetic.main.activity_search_dd.*

class SearchDimerActivity : BaseActivity(){
    private lateinit var mListAdapter: CommonRecyclerAdapter<BleDevice>
    // Registered as a field initializer, so it exists before the activity starts, which
    // registerForActivityResult requires. The result code is ignored; Bluetooth state is read
    // again after the user returns.
    private val enableBluetooth = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){result->
        if (isOpenBluetooth()){
            YNDialog.showTipXToast("蓝牙已打开")
            launchGps()
        }else{
            YNDialog.showTipXToast("蓝牙未打开")
        }
    }
    // Same pattern as enableBluetooth. If location is on after the settings screen closes, the
    // scan starts here.
    private val enableGPS = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){result->
        if(gpsIsEnabled()){
            YNDialog.showTipXToast("GPS已打开")
            startScan()
        }else{
            YNDialog.showTipXToast("GPS未打开")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_dd)
        initView()
        // initBle runs before initPermission because the permission callback may start a scan
        // through BLEManagerExt.
        BLEManagerExt.initBle()
        initPermission()
    }

    private fun initView(){
        header_view.setOnHeaderViewListener {
            if(it.id == R.id.title_bar_back_iv){
                finish()
            }
        }
        mListAdapter = object : CommonRecyclerAdapter<BleDevice>(R.layout.listitem_device) {
            override fun easyConvert(holder: BaseViewHolder, item: BleDevice?) {
                holder.setText(R.id.device_name, item?.name)
                holder.setText(R.id.device_address, item?.mac)

            }
        }
        search_re_tv.click {
            // Empties the list so a rescan does not append to the previous scan's entries.
            mListAdapter.setNewInstance(null)
            startScan()
        }

        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ktDrawable(this,R.drawable.divider_recycler)
        // If the divider drawable cannot be resolved, the list gets no decoration at all.
        if (drawable != null) {
            decoration.setDrawable(drawable)
            mRvDeviceRecycler.addItemDecoration(decoration)
        }
        mRvDeviceRecycler.adapter = mListAdapter
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val bleDevice = mListAdapter.getItem(position)
            // Connects by the tapped item's MAC address. The callback reports success and the
            // connected device; on failure nothing happens here.
            BLEManagerExt.connect(bleDevice.mac) { connect, device ->
                if (connect){
                    // The saved record takes its address from the scanned device's Bluetooth
                    // device, along with its name and RSSI.
                    val bleDevices = BleDevices(bleDevice.name,bleDevice.device.address,bleDevice.rssi)
                    UserDao.saveDimerDevice(this,bleDevices)
                    // Requests a 500-byte MTU. The outcome is only logged, and the code below does
                    // not wait for it.
                    BleManager.getInstance().setMtu(device,500,object : BleMtuChangedCallback() {
                        override fun onSetMTUFailure(exception: BleException) {
                            loggerExt("onSetMTUFailure $exception")
                        }

                        override fun onMtuChanged(mtu: Int) {
                            loggerExt("onMtuChanged $mtu")
                        }
                    })
                    V3GatherActivity.startV3GahterActivity(this,device)
                    finish()
                }
            }

        }
    }

    private fun initPermission(){
        requestAppPermissions(this, arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        ), notifiMessage = getString(R.string.dd_permission_description)){
            // If permission is refused, the callback does nothing and the screen stays idle.
            if (it){
                // The dialog does not block, so the GPS check and startScan below run at once.
                // Returning false from each button lets DialogX close the dialog.
                if (!isOpenBluetooth()){
                    YNDialog.showMessageDialog(message = "请打开蓝牙").setOkButton(object :OnDialogButtonClickListener<MessageDialog>{
                        override fun onClick(dialog: MessageDialog?, v: View?): Boolean {
                            enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                            return false
                        }
                    }).setCancelButton(object :OnDialogButtonClickListener<MessageDialog>{
                        override fun onClick(dialog: MessageDialog?, v: View?): Boolean {
                            YNDialog.showTipXToast("没有蓝牙授权")
                            finish()
                            return false
                        }
                    })
                }
                // launchGps either opens location settings or starts a scan itself, and startScan
                // below also runs in both cases.
                if (!gpsIsEnabled()){
                    launchGps()
                }
                startScan()
            }
        }
    }

    private fun startScan(){
        tvSearchTips.text = "正在搜索..."
        // The callback reports a failed scan when isScan is false. It reports no device found when
        // isScan is true and bleDevice is null. Each non-null device is appended as it arrives,
        // with no duplicate check, and the first one swaps the search layout for the list.
        BLEManagerExt.onScan { isScan, bleDevice ->
            if(isScan){
                if (bleDevice == null ){
                    tvSearchTips.text = "未扫描到设备或设备已被占用，请重试！"
                }else{
                    mRvDeviceRecycler.visible()
                    search_layout.gone()
                    mListAdapter.addData(bleDevice)
                }
            }else{
                tvSearchTips.text = "扫描失败，请重试！"
            }
        }
    }

    private fun launchGps(){
        // A true result opens the location settings screen, whose return is handled by enableGPS.
        // A false result scans directly.
        GPSPermissExt.checkGps(this){
            if (it){
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                enableGPS.launch(intent)
            }else{
                startScan()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loggerExt("cancelScan")
        // Stops the scan so its callback no longer updates this activity's views.
        BLEManagerExt.cancelScan()
    }

}
