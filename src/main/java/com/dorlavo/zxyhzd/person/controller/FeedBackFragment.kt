/*
 * Shows a feedback form and submits its text for the signed-in user. The header's back icon leaves
 * the screen. The right-side submit text checks that the input is not empty, then calls feedBack.
 * feedBack posts userId and remake as a JSON body and handles the reply in onNext: on success it
 * shows a toast and goes back, otherwise it shows the server's message.
 */
package com.dorlavo.zxyhzd.person.controller

import android.os.Bundle
import android.view.View
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.http.JsonAndObject
import com.dorlavo.zxyhzd.common.net.BaseBean
import com.dorlavo.zxyhzd.common.net.HttpUtils
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.StringUtil
import com.dorlavo.zxyhzd.common.utils.UserDao
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_feed_back.*

@BindLayout(R.layout.activity_feed_back)
class FeedBackFragment:BaseEasyFragment(){

    companion object {
        fun newInstance(): FeedBackFragment {
            val fragment = FeedBackFragment()
            // Gives the fragment an empty arguments bundle because it takes no parameters.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the view exists because header_view is reached through the inflated layout.
        initTitle()
    }
    private fun initTitle() {
        header_view.setTitle("意见反馈")
        header_view.setRightTextVisibility(View.VISIBLE)
        header_view.setRightTitleStr("提交")
        // One listener serves every header click and dispatches on the view id. Other ids do
        // nothing.
        header_view.setOnHeaderViewListener { v ->
            when (v.id) {
                R.id.title_bar_back_iv -> mFragmentActivity.onBackPressed()
                R.id.right_text -> {
                    // When the input is empty, only a tip is shown and no request is made.
                    if (StringUtil.isEmpty(edit_content.text.toString())){
                        mFragmentActivity.showTipToast("请输入反馈内容")
                    }else{
                        feedBack()
                    }
                }
            }
        }
    }

    private fun feedBack() {
        showProgressHUD()
        val map = HashMap<String, String>()
        val userInfo = UserDao.getUserInfo(mFragmentActivity)
        map["userId"] = userInfo?.userId.toString()
        map["remake"] = edit_content.text.toString()
        InitRetrafit.getNet().feedBack(HttpUtils.getRequestBody(JsonAndObject.toJson(map)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object:NetObserver<BaseBean>(this){
                // onNext is overridden rather than end, so both outcomes are decided here by the
                // success flag.
                override fun onNext(t: BaseBean) {
                    super.onNext(t)
                    if (t.success){
                        showToast("反馈成功")
                        mFragmentActivity.onBackPressed()
                    }else{
                        // Shows the message text returned by the server.
                        mFragmentActivity.showTipToast(t.message)
                    }
                }
            })
    }

}
