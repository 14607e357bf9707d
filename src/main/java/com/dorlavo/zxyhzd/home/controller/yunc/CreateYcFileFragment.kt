/*
 * Shows and submits a form for a pregnancy file record. If the first argument is non-empty,
 * onCreate fetches the stored record and fills the form fields with it; otherwise the form starts
 * blank. Text fields are typed in directly, while blood type, height, weight, fetal count, number
 * of births and due date come from pickers that write their choice into TextViews. On submit,
 * validateData checks the required fields, and then createFile collects every field into a string
 * map, adds the user id and the optional arguments, and posts it as JSON. Every options picker is
 * stored in the single mOptionsPickerView field, which is replaced each time a picker opens.
 */
package com.dorlavo.zxyhzd.home.controller.yunc

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.base.BaseFragment
import com.dorlavo.zxyhzd.common.http.JsonAndObject
import com.dorlavo.zxyhzd.common.model.EventBusBean
import com.dorlavo.zxyhzd.common.net.BaseBean
import com.dorlavo.zxyhzd.common.net.HttpUtils
import com.dorlavo.zxyhzd.common.net.NetMessageInfo
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.DateUtil
import com.dorlavo.zxyhzd.common.utils.StringUtil
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.utils.booldType
import com.dorlavo.zxyhzd.common.utils.createOptionsPickerView
import com.dorlavo.zxyhzd.common.utils.createTimePickerView
import com.dorlavo.zxyhzd.common.utils.mumberFetal
import com.dorlavo.zxyhzd.common.utils.numberofFetuses
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView
import com.dorlavo.zxyhzd.home.model.PickerData
import com.dorlavo.zxyhzd.home.model.YLDFileBean
import com.dorlavo.zxyhzd.login.model.LoginBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

@BindLayout(R.layout.fragment_yc_create_file_layout)
class CreateYcFileFragment : BaseEasyFragment() {

    /**
     * Holds the record id: when it is non-empty it triggers findDetail and is sent as "id" on
     * submit.
     */
    private var mParam1: String? = null
    /**
     * Sent as "createMedicalId" on submit, but only when non-empty.
     */
    private var mParam2: String? = null
    private val createType: String = "1"

    /**
     * Evaluated once, on first access, when the blood type picker first opens.
     */
    private val bloodTypeList: List<PickerData> by lazy { booldType }

    // 身高
    private val optionHeightList = ArrayList<PickerData>()
    /**
     * Clears the list before filling it, so opening the picker again does not double the entries.
     * The range gives 66 rows; row 0 has title "145cm" and value "145".
     */
    private fun loadHeightData() {
        optionHeightList.clear()
        for (i in 145..210) {
            optionHeightList.add(PickerData("${i}cm", "$i"))
        }
    }

    // 体重
    private val optionWeightList = ArrayList<PickerData>()
    /**
     * Builds 86 rows for 35 to 120 kg. For example, index 10 has title "45kg" and value "45", and
     * the value is what ends up on screen.
     */
    private fun loadWeightData() {
        optionWeightList.clear()
        for (i in 35..120) {
            optionWeightList.add(PickerData("${i}kg", "$i"))
        }
    }

    // 单双多胎
    private val loadNumberofFetuses: List<PickerData> by lazy { numberofFetuses }
    // 胎数
    private val mumberfetals: List<PickerData> by lazy { mumberFetal }

    /**
     * Every options picker is kept here, and opening a new one replaces the old. The cancel and
     * confirm lambdas read this field when they run, so they act on whichever picker was opened
     * last.
     */
    private var mOptionsPickerView: OptionsPickerView<Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }

        // If there is no id there is nothing to load, so the form stays empty and a submit creates
        // a new record.
        if (!StringUtil.isEmpty(mParam1)) {
            findDetail()
        }
    }

    /**
     * The request runs on the io scheduler and the callback runs on the main thread. By then the
     * fragment's view must exist, because requireView() throws if it has not been created yet or
     * has already been destroyed.
     */
    private fun findDetail() {
        showProgressHUD()

        InitRetrafit.getNet()
            .findPregnancyFileDetailById(mParam1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseFragment.NetObserver<YLDFileBean>(this) {
                override fun end(t: YLDFileBean?) {
                    super.end(t)
                    // If the response or its body is null, nothing is written and the form keeps
                    // whatever it already shows.
                    t?.let {
                        it.body?.let {
                            requireView().findViewById<EditText>(R.id.editPregnantName).setText(it.name)
                            requireView().findViewById<EditText>(R.id.editIDCard).setText(it.card)
                            requireView().findViewById<EditText>(R.id.editPregnantPhone).setText(it.phone)
                            requireView().findViewById<EditText>(R.id.editAge).setText(it.age)

                            // Picker fields are filled as plain text, so the later submit sends
                            // back exactly the stored strings.
                            requireView().findViewById<TextView>(R.id.tvBloodType).setText(it.blood)

                            requireView().findViewById<EditText>(R.id.editEmergencyContact).setText(it.urgentName)
                            requireView().findViewById<EditText>(R.id.editEmergencyPhone).setText(it.urgentPhone)
                            requireView().findViewById<EditText>(R.id.editAddRess).setText(it.address)

                            requireView().findViewById<EditText>(R.id.editHospitalName).setText(it.createFileHospital)

                            requireView().findViewById<TextView>(R.id.tvHeight).setText(it.height)
                            requireView().findViewById<TextView>(R.id.tvWeight).setText(it.weight)

                            requireView().findViewById<TextView>(R.id.tvDueDate).setText(it.dueDate)

                            // These two fields take the raw stored values, which match the value
                            // strings their pickers write.
                            requireView().findViewById<TextView>(R.id.tvFetalCount).setText(it.embryoNumber)
                            requireView().findViewById<TextView>(R.id.tvFewBirths).setText(it.grandTotal)

                        }

                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title and back handling are set here rather than in onCreate, because requireView()
        // is only usable once the view exists.
        requireView().findViewById<CustomHeaderView>(R.id.header_view).setTitle("档案信息")
        requireView().findViewById<CustomHeaderView>(R.id.header_view).setOnHeaderViewListener {
            // The listener receives the clicked header child, and only the back icon is handled.
            if (it.id == R.id.title_bar_back_iv) {
                mFragmentActivity.onBackPressed()
            }
        }


        // Each picker field opens its own picker when clicked. None of them is editable, so a
        // picker is the only way to change its text.
        requireView().findViewById<TextView>(R.id.tvBloodType).setOnClickListener {
            initBloodTypeOptionPicker()
        }

        requireView().findViewById<TextView>(R.id.tvHeight).setOnClickListener {
            initHeightOptionPicker()
        }

        requireView().findViewById<TextView>(R.id.tvWeight).setOnClickListener {
            initWeightOptionPicker()
        }

        requireView().findViewById<TextView>(R.id.tvDueDate).setOnClickListener {
            initYCDateTime()
        }

        requireView().findViewById<TextView>(R.id.tvFetalCount).setOnClickListener {
            initSingleOptionPicker()
        }

        requireView().findViewById<TextView>(R.id.tvFewBirths).setOnClickListener {
            initMumberFetalOptionPicker()
        }


        // Nothing is sent unless validation passes.
        requireView().findViewById<RelativeLayout>(R.id.add_shangbao_layout).setOnClickListener {
            if (validateData()) {
                createFile()
            }
        }


    }


    /**
     * The checks form an else-if chain. Only the first failing field shows its toast; for example,
     * an empty name hides a missing due date until the name is filled in. Age, blood type, height,
     * weight and the remaining fields are not checked.
     */
    private fun validateData(): Boolean {
        var flag = true
        if (!validate(requireView().findViewById<EditText>(R.id.editPregnantName))) {
            flag = false
            showToast("请输入姓名")
        } else if (!validate(requireView().findViewById<EditText>(R.id.editIDCard))) {
            flag = false
            showToast("请输入身份证")
        } else if (!validate(requireView().findViewById<EditText>(R.id.editPregnantPhone))) {
            flag = false
            showToast("请输入电话")
        } else if (!validate(requireView().findViewById<TextView>(R.id.tvDueDate))) {
            flag = false
            showToast("请填写预产期")
        }


        return flag
    }


    override fun uiFinish(msg: NetMessageInfo?) {
        super.uiFinish(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * 上报了建档
     */
    private fun createFile() {
        // A fresh map is built on every submit from the current text of each widget. A field left
        // empty is sent as an empty string.
        showProgressHUD()

        val map = HashMap<String, String>()
        map["name"] = requireView().findViewById<EditText>(R.id.editPregnantName).text.toString()
        map["card"] = requireView().findViewById<EditText>(R.id.editIDCard).text.toString()
        map["phone"] = requireView().findViewById<EditText>(R.id.editPregnantPhone).text.toString()
        map["age"] = requireView().findViewById<EditText>(R.id.editAge).text.toString()
        map["blood"] = requireView().findViewById<TextView>(R.id.tvBloodType).text.toString()

        map["urgentName"] = requireView().findViewById<EditText>(R.id.editEmergencyContact).text.toString()
        map["urgentPhone"] = requireView().findViewById<EditText>(R.id.editEmergencyPhone).text.toString()
        map["address"] = requireView().findViewById<EditText>(R.id.editAddRess).text.toString()

        map["createFileHospital"] = requireView().findViewById<EditText>(R.id.editHospitalName).text.toString()

        map["height"] = requireView().findViewById<TextView>(R.id.tvHeight).text.toString()
        map["weight"] = requireView().findViewById<TextView>(R.id.tvWeight).text.toString()

        map["dueDate"] = requireView().findViewById<TextView>(R.id.tvDueDate).text.toString()

        map["embryoNumber"] = requireView().findViewById<TextView>(R.id.tvFetalCount).text.toString()
        map["grandTotal"] = requireView().findViewById<TextView>(R.id.tvFewBirths).text.toString()

        val user: LoginBean.ObjectBean? = UserDao.getUserInfo(mActivity)
        // If no user is stored, user?.userId is null, and Kotlin's null.toString() then puts the
        // string "null" into the map.
        map["sickUserId"] = user?.userId.toString()


        // An "id" key is added only when editing an existing record, so the same request serves
        // both create and edit.
        if (!StringUtil.isEmpty(mParam1)) {
            map["id"] = mParam1.toString()
        }
        if (!StringUtil.isEmpty(mParam2)) {
            map["createMedicalId"] = mParam2.toString()
        }

        // The map is serialized to JSON and wrapped by HttpUtils.getRequestBody before posting.
        InitRetrafit.getNet()
            .createpregnancyFile(HttpUtils.getRequestBody(JsonAndObject.toJson(map)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseFragment.NetObserver<BaseBean>(this) {
                // end does not inspect t. After calling super, it shows the success toast,
                // broadcasts "LOAD_YC_DATA" for other screens to pick up, and leaves this page.
                override fun end(t: BaseBean?) {
                    super.end(t)
                    showToast("提交成功")
                    EventBus.getDefault().post(EventBusBean("LOAD_YC_DATA"))
                    mFragmentActivity.onBackPressed()
                }
            })
    }


    /**
     * 选择血类型
     */
    private fun initBloodTypeOptionPicker() {
        // The blood type picker writes the row's title into the field. The height, weight and
        // fetal pickers write the value instead.
        mOptionsPickerView = createOptionsPickerView(
            mActivity, getString(R.string.txt_boold_type),
            cancelListener = { mOptionsPickerView?.dismiss() },
            confirmListener = {
                mOptionsPickerView?.returnData()
                mOptionsPickerView?.dismiss()
            },
            showState = false,
            onOptionsSelectListener = { options1: Int, _: Int, _: Int ->
                requireView().findViewById<TextView>(R.id.tvBloodType).text = bloodTypeList[options1].title
            })

        mOptionsPickerView?.setPicker(bloodTypeList)
        mOptionsPickerView?.show()
    }

    /**
     *  高度选择
     */
    private fun initHeightOptionPicker() {
        // The list is rebuilt before each showing, so setPicker always receives the full 145 to
        // 210 range.
        loadHeightData()
        mOptionsPickerView = createOptionsPickerView(
            mActivity, getString(R.string.txt_height),
            cancelListener = { mOptionsPickerView?.dismiss() },
            confirmListener = {
                mOptionsPickerView?.returnData()
                mOptionsPickerView?.dismiss()
            },
            showState = false,
            onOptionsSelectListener = { options1: Int, _: Int, _: Int ->
                requireView().findViewById<TextView>(R.id.tvHeight).text = optionHeightList[options1].value
            })

        mOptionsPickerView?.setPicker(optionHeightList)
        mOptionsPickerView?.show()
    }

    /**
     *  体重选择
     */
    private fun initWeightOptionPicker() {
        // Rebuilds the 35 to 120 kg list so that setPicker gets the complete range each time.
        loadWeightData()
        mOptionsPickerView = createOptionsPickerView(
            mActivity, getString(R.string.txt_weight),
            cancelListener = { mOptionsPickerView?.dismiss() },
            confirmListener = {
                mOptionsPickerView?.returnData()
                mOptionsPickerView?.dismiss()
            },
            showState = false,
            onOptionsSelectListener = { options1: Int, _: Int, _: Int ->
                requireView().findViewById<TextView>(R.id.tvWeight).text = optionWeightList[options1].value
            })

        mOptionsPickerView?.setPicker(optionWeightList)
        mOptionsPickerView?.show()
    }


    /**
     * 预产期
     */
    private fun initYCDateTime() {

        // pvTime is declared as a nullable var first so that the listener lambdas below can refer
        // to the picker they belong to.
        var pvTime: TimePickerView? = null
        pvTime = createTimePickerView(
            mActivity, getString(R.string.date_of_birth),
            cancelListener = { pvTime?.dismiss() },
            confirmListener = {
                pvTime?.returnData()
                pvTime?.dismiss()
            },
            onTimeSelectListener = { date: Date ->
                requireView().findViewById<TextView>(R.id.tvDueDate).text =
                    DateUtil.longTimeToString("yyyy-MM-dd", date.time)
            })

        // Unlike the options pickers, the time picker lives only in this local variable and is not
        // stored in mOptionsPickerView.
        pvTime.show()
    }

    /**
     * Sets tvFetalCount, which is submitted as "embryoNumber".
     */
    private fun initSingleOptionPicker() {
        mOptionsPickerView = createOptionsPickerView(
            mActivity, getString(R.string.txt_single_more),
            cancelListener = { mOptionsPickerView?.dismiss() },
            confirmListener = {
                mOptionsPickerView?.returnData()
                mOptionsPickerView?.dismiss()
            },
            showState = false,
            onOptionsSelectListener = { options1: Int, _: Int, _: Int ->
                requireView().findViewById<TextView>(R.id.tvFetalCount).text = loadNumberofFetuses[options1].value
            })

        mOptionsPickerView?.setPicker(loadNumberofFetuses)
        mOptionsPickerView?.show()
    }

    /**
     *  胎数选择
     */
    private fun initMumberFetalOptionPicker() {
        // Sets tvFewBirths, which is submitted as "grandTotal".
        mOptionsPickerView = createOptionsPickerView(
            mActivity, getString(R.string.txt_num_fetal),
            cancelListener = { mOptionsPickerView?.dismiss() },
            confirmListener = {
                mOptionsPickerView?.returnData()
                mOptionsPickerView?.dismiss()
            },
            showState = false,
            onOptionsSelectListener = { options1: Int, _: Int, _: Int ->
                requireView().findViewById<TextView>(R.id.tvFewBirths).text = mumberfetals[options1].value
            })

        mOptionsPickerView?.setPicker(mumberfetals)
        mOptionsPickerView?.show()
    }

    companion object {
        private const val TAG = "CreateYcFileFragment"

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"


        /**
         * Either argument may be null. A null or empty first argument skips loading and omits
         * "id"; a null or empty second argument omits "createMedicalId".
         */
        @JvmStatic
        fun newInstance(param1: String?, param2: String?) =
            CreateYcFileFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
