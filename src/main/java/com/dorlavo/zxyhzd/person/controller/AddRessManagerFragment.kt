/*
 * Lists the signed-in user's saved addresses and lets the user pick, edit, add or delete one. The
 * list is fetched from the network on every onResume and on pull-to-refresh, so changes made in
 * AddRessDetailActivity appear on return. The isSelectPush flag is read from the arguments in
 * initData and decides what a row tap does: it either sends the address back as a sticky EventBus
 * event and leaves, or opens the address for editing. Deletion asks for confirmation, calls the
 * server, and removes the row locally in the request's end callback without reloading.
 */
package com.dorlavo.zxyhzd.person.controller

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.http.JsonAndObject
import com.dorlavo.zxyhzd.common.model.EventBusBean
import com.dorlavo.zxyhzd.common.net.BaseBean
import com.dorlavo.zxyhzd.common.net.HttpUtils
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.utils.YNDialog
import com.dorlavo.zxyhzd.common.utils.reqeust
import com.dorlavo.zxyhzd.common.utils.toJson
import com.dorlavo.zxyhzd.person.adapter.AddRessAdapter
import com.dorlavo.zxyhzd.person.model.UserAddRessBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_address_manager.*
import org.greenrobot.eventbus.EventBus

@BindLayout(R.layout.fragment_address_manager)
class AddRessManagerFragment : BaseEasyFragment() {
    /**
     * True when the screen is opened as an address picker. It is set once in initData and read by
     * the row click listener.
     */
    private var isSelectPush = false

    companion object {
        /**
         * Stores arg1 in the arguments bundle so that it survives fragment recreation. initData
         * reads it back with false as the default.
         */
        fun newInstance(arg1: Boolean = false): AddRessManagerFragment {
            val fragment = AddRessManagerFragment()
            val bundle = Bundle()
            bundle.putBoolean(PARAM_1, arg1)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built on first access, which happens when initData attaches it to the list.
     */
    private val mAddRessAdapter: AddRessAdapter by lazy {
        AddRessAdapter()
    }

    override fun onRightClick(view: View) {
        super.onRightClick(view)
        // Passing null opens the detail screen with no address, which is the add case.
        AddRessDetailActivity.startAddressActivity(activity,null)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here picks up any edits or additions made on the detail screen after returning
        // from it.
        getAddRessList()
    }

    override fun initData() {
        super.initData()
        // Both a missing bundle and a missing key give false, so edit mode is the default.
        isSelectPush = arguments?.getBoolean(PARAM_1, false) ?: false
        // All addresses arrive in one request, so paging is off and only pull-to-refresh remains.
        smart_refresh_layout.setEnableLoadMore(false)
        recycler_list_layout.layoutManager = LinearLayoutManager(mActivity)
        recycler_list_layout.adapter = mAddRessAdapter
        smart_refresh_layout.setOnRefreshListener {
            getAddRessList()
        }

        mAddRessAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAddRessAdapter.getItem(position)
            if (isSelectPush){
                // The post is sticky, so a subscriber that registers after this fragment closes
                // still receives the address as JSON.
                EventBus.getDefault().postSticky(EventBusBean("EVENT_SELECT_ADDRESS",item.toJson()))
                onBack()
            }else{
                AddRessDetailActivity.startAddressActivity(activity,item)
            }
        }
        mAddRessAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mAddRessAdapter.getItem(position)
            // Only the delete button inside a row reacts. It shows a confirmation before any
            // request is sent.
            if (view.id == R.id.txt_delete) {
                YNDialog.showMessageDialog(message = "确定删除吗？", cancelText = "取消")
                    .setOkButton { dialog, v ->
                        deleteAddress(item)
                        false
                    }
            }
        }
    }

    private fun getAddRessList() {
        val map = HashMap<String, String>()
        val userInfo = UserDao.getUserInfo(mActivity)
        // The user id is sent under the key sickPersonId inside a JSON request body.
        map["sickPersonId"] = userInfo?.userId.toString()
        InitRetrafit.getNet().getAddressList(HttpUtils.getRequestBody(JsonAndObject.toJson(map)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                NetObserver<UserAddRessBean>(this) {
                override fun end(t: UserAddRessBean) {
                    super.end(t)
                    val body = t.body
                    // Replaces all adapter data with the returned body.
                    mAddRessAdapter.setNewInstance(body?.toMutableList())
                    // The refresh indicator is stopped only in end.
                    smart_refresh_layout.finishRefresh()
                }
            })
    }

    private fun deleteAddress(item: UserAddRessBean) {
        showProgressHUD()
        val observable = InitRetrafit.getNet().deleteAddress(item.id)
        reqeust(observable,object:NetObserver<BaseBean>(this){
            override fun end(t: BaseBean) {
                super.end(t)
                YNDialog.showTipXToast("操作成功")
                // Removes the item instance captured when the row was clicked, so the list changes
                // without another fetch.
                mAddRessAdapter.remove(item)
            }
        })
    }

}
