/*
 * Shows a form that creates or edits a delivery address. A UserAddRessBean in the intent under
 * ADD_RESS_KEY selects edit mode and prefills the fields. The AddRessView picker gets its province
 * list on create, and picking a province or city loads the next level by id through
 * getSubListById. On submit, four inputs are checked in order, then requestCommit or
 * requestCommitEdit posts the form and closes the screen when the request ends.
 */
package com.dorlavo.zxyhzd.person.controller

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.base.BaseActivity
import com.dorlavo.zxyhzd.common.http.JsonAndObject
import com.dorlavo.zxyhzd.common.net.BaseBean
import com.dorlavo.zxyhzd.common.net.HttpUtils
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.ToastUtil
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.utils.YNDialog
import com.dorlavo.zxyhzd.common.utils.click
import com.dorlavo.zxyhzd.common.utils.getContent
import com.dorlavo.zxyhzd.common.utils.postParam
import com.dorlavo.zxyhzd.common.utils.reqeust
import com.dorlavo.zxyhzd.common.utils.verificationValue
import com.dorlavo.zxyhzd.common.widget.SettingItemView
import com.dorlavo.zxyhzd.person.model.ADDRessBean
import com.dorlavo.zxyhzd.person.model.UserAddRessBean
import com.yn.addersslib.AddRessView
import com.yn.addersslib.AddRessViewBottomSheet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class AddRessDetailActivity : BaseActivity() {
    /**
     * Null in add mode. It is set once in onCreate and decides which request the commit button
     * sends.
     */
    private var mAddressBaseBean: UserAddRessBean? = null
    var mAddView: AddRessView? = null;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_address_detail)
        // The as? cast yields null both when the extra is absent and when startAddressActivity got
        // a null address, so both open an empty form.
        mAddressBaseBean = intent.getSerializableExtra(ADD_RESS_KEY) as? UserAddRessBean
        // initView runs before the province request so mAddView exists when the response handler
        // dereferences it with !!.
        initView()
        // Passes an empty parent id tagged PROVINCE, so the returned list goes to setProvinceData.
        getSubListById("", AddRessViewBottomSheet.ADDRESS_ENUM.PROVINCE)
        findViewById<SettingItemView>(R.id.siv_address).click {
            mAddView?.showDialog()
        }
        findViewById<TextView>(R.id.tv_commit).click() {
            // A check that returns true shows a tip toast and returns from the click lambda, so
            // only the first failing field is reported. Name and phone use the field's hint as the
            // message.
            if (findViewById<AppCompatEditText>(R.id.editUserName).verificationValue()) {
                YNDialog.showTipXToast(findViewById<AppCompatEditText>(R.id.editUserName).hint.toString())
                return@click;
            }
            if (findViewById<AppCompatEditText>(R.id.editUserPhone).verificationValue()) {
                YNDialog.showTipXToast(findViewById<AppCompatEditText>(R.id.editUserPhone).hint.toString())
                return@click;
            }
            if (findViewById<SettingItemView>(R.id.siv_address).value.isNullOrEmpty()) {
                YNDialog.showTipXToast("请选择区域信息")
                return@click;
            }
            if (findViewById<AppCompatEditText>(R.id.editAddressDetail).verificationValue()) {
                YNDialog.showTipXToast("请输入详细地址")
                return@click;
            }
            // No bean passed in means create; otherwise the request updates that bean's id.
            if (mAddressBaseBean == null) {
                requestCommit()
            } else {
                requestCommitEdit()
            }
        }
    }

    private fun initView() {
        // The first two lambdas take the picked province and city and load the next level by its
        // id. The last writes the final region text into siv_address, which the commit check and
        // both request maps read.
        mAddView = AddRessView(this@AddRessDetailActivity, {
            getSubListById(it.id, AddRessViewBottomSheet.ADDRESS_ENUM.CITY)
        }, {
            getSubListById(it.id, AddRessViewBottomSheet.ADDRESS_ENUM.AREA)
        }
        ) {
            findViewById<SettingItemView>(R.id.siv_address).value = it
        }

        // Edit mode only. A defaultStatus of "1" checks the box, and any other value leaves it
        // unchecked.
        mAddressBaseBean?.apply {
            findViewById<AppCompatEditText>(R.id.editUserName).setText(harvestPerson)
            findViewById<AppCompatEditText>(R.id.editUserPhone).setText(harvestPhone)
            findViewById<SettingItemView>(R.id.siv_address).value = addressName
            findViewById<AppCompatEditText>(R.id.editAddressDetail).setText(addressInfo)
            findViewById<AppCompatCheckBox>(R.id.check_status_default).isChecked = (defaultStatus == "1")
        }
    }

    /**
     *
     * 通过父ID获取子列表
     */
    private fun getSubListById(areaID: String?, type: AddRessViewBottomSheet.ADDRESS_ENUM) {

        val map = HashMap<String, String>()
        // toString turns a null id into the text "null" instead of omitting the key.
        map["id"] = areaID.toString()
        InitRetrafit.getNet().getSubListById(HttpUtils.getRequestBody(JsonAndObject.toJson(map)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NetObserver<ADDRessBean>(this) {
                override fun end(baseBean: ADDRessBean?) {
                    super.end(baseBean)
                    // A null body shows a toast and leaves the picker columns unchanged.
                    if (baseBean == null) {
                        showToast("未读取到城市数据")
                        return
                    }
                    // The caller's type, not the response, decides which column the list fills.
                    if (type == AddRessViewBottomSheet.ADDRESS_ENUM.PROVINCE) {
                        mAddView!!.setProvinceData(baseBean.addRessList)
                    } else if (type == AddRessViewBottomSheet.ADDRESS_ENUM.CITY) {
                        mAddView!!.setCityData(baseBean.addRessList)
                    } else if (type == AddRessViewBottomSheet.ADDRESS_ENUM.AREA) {
                        mAddView!!.setAreaData(baseBean.addRessList)
                    }
                }
            })
    }


    private fun requestCommit() {
        showProgressHUD()
        val map = HashMap<String, String>()
        // When no user info is stored, the ?. chain makes this the string "null".
        map["sickPersonId"] = UserDao.getUserInfo(this)?.userId.toString()
        map["harvestPerson"] = findViewById<AppCompatEditText>(R.id.editUserName).getContent()
        map["harvestPhone"] = findViewById<AppCompatEditText>(R.id.editUserPhone).getContent()
        map["addressName"] = findViewById<SettingItemView>(R.id.siv_address).value
        map["addressInfo"] = findViewById<AppCompatEditText>(R.id.editAddressDetail).getContent()
        // Checked maps to "1" and unchecked to "2", matching the "1" test used when prefilling.
        map["defaultStatus"] = if (findViewById<AppCompatCheckBox>(R.id.check_status_default).isChecked) "1" else "2"
        val observable = InitRetrafit.getNet().addAddRess(postParam(map))
        observable.reqeust(object : NetObserver<BaseBean>(this) {
            // After the base handling, shows a short toast and closes this screen.
            override fun end(t: BaseBean?) {
                super.end(t)
                ToastUtil.showShortToast("操作成功")
                finish()
            }
        })

    }


    private fun requestCommitEdit() {
        showProgressHUD()
        val map = HashMap<String, String>()
        // Same fields as requestCommit plus the edited bean's id, sent to UpdateAddRess instead of
        // addAddRess.
        map["id"] = mAddressBaseBean?.id.toString()
        map["sickPersonId"] = UserDao.getUserInfo(this)?.userId.toString()
        map["harvestPerson"] = findViewById<AppCompatEditText>(R.id.editUserName).getContent()
        map["harvestPhone"] = findViewById<AppCompatEditText>(R.id.editUserPhone).getContent()
        map["addressName"] = findViewById<SettingItemView>(R.id.siv_address).value
        map["addressInfo"] = findViewById<AppCompatEditText>(R.id.editAddressDetail).getContent()
        map["defaultStatus"] = if (findViewById<AppCompatCheckBox>(R.id.check_status_default).isChecked) "1" else "2"
        val observable = InitRetrafit.getNet().UpdateAddRess(postParam(map))
        observable.reqeust(object : NetObserver<BaseBean>(this) {
            override fun end(t: BaseBean?) {
                super.end(t)
                ToastUtil.showShortToast("操作成功")
                finish()
            }
        })

    }


    companion object {
        /**
         * 启动当前activity
         * @param context
         */
        @JvmStatic
        fun startAddressActivity(context: FragmentActivity?, address: UserAddRessBean?) {
            val intent = Intent(context, AddRessDetailActivity::class.java)
            // A null address becomes a null extra, which onCreate reads back as add mode.
            intent.putExtra(ADD_RESS_KEY, address)
            context?.startActivity(intent)
        }

        const val ADD_RESS_KEY = "ADD_RESS_KEY"
    }


}
