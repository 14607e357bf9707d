/*
 * Shows the detail of one daily record. newInstance stores two strings in the arguments, and
 * onCreate reads them back. initData then sets the header and requests the record for mParam1. The
 * response body is written into the form fields on the main thread.
 */
package com.dorlavo.zxyhzd.home.controller.yunc

import android.os.Bundle
import android.view.View

import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.base.BaseFragment
import com.dorlavo.zxyhzd.common.net.NetMessageInfo
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.home.model.DailyDetailBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.daily_detail_fragment_layout.*

@BindLayout(R.layout.daily_detail_fragment_layout)
class YCDailyDetailFragment : BaseEasyFragment() {
    // Record id sent to pregnancyDailyDetail; it stays null when the argument was never put.
    private var mParam1: String? = ""
    private var mParam2: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both fields keep their initial empty string, and the request is sent
        // with an empty id.
        if (arguments != null) {
            mParam1 = arguments?.getString(ARG_PARAM1)
            mParam2 = arguments!!.getString(ARG_PARAM2)
        }
    }
    override fun initView(view: View) {
        super.initView(view)

    }
    override fun initData() {
        super.initData()
        header_view.setTitle("孕产日报")
        // Only the back icon is handled; it hands control to the host activity's back handling.
        header_view.setOnHeaderViewListener {
            when (it.id) {
                R.id.title_bar_back_iv -> {
                    mFragmentActivity.onBackPressed()
                }
            }
        }
        // Runs after the header is set up, so the views exist before the response fills them.
        getHealthDayHistory()
    }

    override fun uiFinish(msg: NetMessageInfo?) {
        super.uiFinish(msg)
    }

    companion object {

        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        private val TAG = "YCDailyDetailFragment"

        /**
         * Puts both values in a Bundle under the keys onCreate reads, so they are restored when
         * the system recreates the fragment.
         */
        fun newInstance(param1: String?, param2: String?): YCDailyDetailFragment {
            val fragment = YCDailyDetailFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

   // Shows the progress HUD and runs the request on the io scheduler. The result is observed on
   // the main thread because end writes directly into views.
   private fun getHealthDayHistory(){
        showProgressHUD()
        InitRetrafit.getNet().pregnancyDailyDetail(mParam1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseFragment.NetObserver<DailyDetailBean?>(this@YCDailyDetailFragment) {
                    // A null response or null body leaves every field as it was. Otherwise each
                    // body value goes into its matching edit field, with waistline going to
                    // editAbdominal.
                    override fun end(t: DailyDetailBean?) {
                        super.end(t)
                        t?.body?.let {
                            et_1_1_1.setText(it.weight)
                            et_2_2_2.setText(it.heartRate)
                            et_3_3_3.setText(it.systolicPressure)
                            et_4_4_4.setText(it.diastolicPressure)
                            et_5_5_5.setText(it.temperature)
                            et_6_6_6.setText(it.stepNumber)
                            et_7_7_7.setText(it.fetalMovement)
                            et_8_8_8.setText(it.fetalHeart)
                            editAbdominal.setText(it.waistline)
                            et_9_9_9.setText(it.abnormal)
                        }
                    }

                })
    }

}
