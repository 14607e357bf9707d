/*
 * Collects an application form (personal details, picker-chosen exam and cancer fields, and two
 * drawn signatures), checks it, and posts it to the server. initData stamps the date and calls
 * initEvent, which wires the phone and ID input limits, the signature popups, the option pickers
 * and the commit button. The signature popups put their bitmaps into ivProposer and ivGuardian,
 * and those ImageViews are the only store the signatures have. On commit, verification() must pass
 * before commitReport() reads the same views into a parameter map, sends it, and opens the order
 * detail screen for the returned orderId.
 */
package com.dorlavo.zxyhzd.ctc

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.base.BaseFragment
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.DateUtil
import com.dorlavo.zxyhzd.common.utils.ImageTools
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.utils.click
import com.dorlavo.zxyhzd.common.utils.getContent
import com.dorlavo.zxyhzd.common.utils.getDistricts
import com.dorlavo.zxyhzd.common.utils.gone
import com.dorlavo.zxyhzd.common.utils.limitTo18DigitsWithX
import com.dorlavo.zxyhzd.common.utils.limitToPhoneNumberFormat
import com.dorlavo.zxyhzd.common.utils.postParam
import com.dorlavo.zxyhzd.common.utils.reqeust
import com.dorlavo.zxyhzd.common.utils.showOptionPicker
import com.dorlavo.zxyhzd.common.utils.verificationValue
import com.dorlavo.zxyhzd.common.utils.visible
import com.dorlavo.zxyhzd.common.widget.PassWordView
import com.dorlavo.zxyhzd.common.widget.dialog.SignaturePopup
import com.dorlavo.zxyhzd.common.widget.dialog.showPopup
import com.dorlavo.zxyhzd.ctc.model.CTCApplyResult
import com.dorlavo.zxyhzd.home.model.PickerData
import com.dorlavo.zxyhzd.login.model.LoginBean
import com.dorlavo.zxyhzd.nutrition.OrderDetailFragment

/**
 * 申请加入CTC
 */
@BindLayout(R.layout.activity_signature_layout)
class CTCApplyFragment : BaseEasyFragment() {

    /**
     * Gender options for tvGender; each item's second PickerData argument is empty, unlike the
     * exam-type list below.
     */
    private val optionSexList = listOf(
        PickerData("男", ""), PickerData("女", "")
    )

    /**
     * Exam-type options carry the codes "1" to "3" as their second PickerData argument.
     */
    private val optionPhysicalTypeList = listOf(
        PickerData("体检筛查", "1"), PickerData("术前预后", "2"), PickerData("术后监测", "3")
    )

    /**
     * The cancer-kind, grade, staging and transfer lists below build PickerData from a label
     * alone.
     */
    private val optionSpeciesList = listOf(
        PickerData("健康"), PickerData("乳腺癌"), PickerData("结肠癌"), PickerData("前列腺癌")
        , PickerData("直肠癌"), PickerData("肝癌"), PickerData("胰腺癌"), PickerData("淋巴癌"),
    )

    private val optionGradeList = listOf(
        PickerData("I"), PickerData("II"), PickerData("III"), PickerData("IV")
    )

    private val optionStagingList = listOf(
        PickerData("早"), PickerData("中"), PickerData("晚")
    )

    private val optionTransferList = listOf(
        PickerData("是"), PickerData("否")
    )

    /**
     * requireView() is used throughout, so this setup and initEvent() need the fragment's view to
     * exist already; the apply date shown here is today's date from DateUtil.
     */
    override fun initData() {
        super.initData()
        requireView().findViewById<TextView>(R.id.tvApplyDate).text = "申请日期：" + DateUtil.getCurrentDateYMD2()
        initEvent()
    }

    private fun initEvent() {

        (requireView().findViewById(R.id.editPhone) as EditText).limitToPhoneNumberFormat()

        (requireView().findViewById(R.id.editIDCard) as PassWordView).limitTo18DigitsWithX()

        // The popup callback gets a Bitmap or null. A bitmap is shown and replaces the proposerTwo
        // placeholder text. Null clears the image and brings the placeholder back, so
        // verification() later reads no proposer bitmap.
        click(requireView().findViewById(R.id.llProposer) as LinearLayout) {
            //申请人签名
            showPopup(SignaturePopup(mActivity) {
                if (it != null) {
                    requireView().findViewById<ImageView>(R.id.ivProposer).visible()
                    requireView().findViewById<ImageView>(R.id.ivProposer).setImageBitmap(it)
                    requireView().findViewById<TextView>(R.id.proposerTwo).gone()
                } else {
                    requireView().findViewById<ImageView>(R.id.ivProposer).gone()
                    requireView().findViewById<ImageView>(R.id.ivProposer).setImageBitmap(null)
                    requireView().findViewById<TextView>(R.id.proposerTwo).visible()
                }
            })
        }

        // The bitmap, or null, is set before the visibility toggle, so a cleared signature also
        // leaves ivGuardian with no bitmap.
        click(requireView().findViewById(R.id.llGuardian) as LinearLayout) {
            //监护人签名
            showPopup(SignaturePopup(mActivity) {
                requireView().findViewById<ImageView>(R.id.ivGuardian).setImageBitmap(it)

                if (it != null) {
                    requireView().findViewById<ImageView>(R.id.ivGuardian).visible()
                    requireView().findViewById<TextView>(R.id.guardian).gone()
                } else {
                    requireView().findViewById<ImageView>(R.id.ivGuardian).gone()
                    requireView().findViewById<TextView>(R.id.guardian).visible()
                }
            })
        }

        // The report is sent only when verification() returns true; on failure it has already
        // shown a toast.
        click(requireView().findViewById(R.id.tvCommit) as TextView) {
            if (verification()) {
                commitReport()
            }
        }

        // Each picker is given the TextView that was tapped, and that TextView is the one
        // verification() and commitReport() later read for the field.
        click(requireView().findViewById(R.id.tvGender) as TextView) {
            mActivity.showOptionPicker(requireView().findViewById(R.id.tvGender),optionSexList)
        }
        click(requireView().findViewById(R.id.tvRegion) as TextView) {
            mActivity.showOptionPicker(requireView().findViewById(R.id.tvRegion),getDistricts())
        }
        click(requireView().findViewById(R.id.tvCheckType) as TextView) {
            mActivity.showOptionPicker(requireView().findViewById(R.id.tvCheckType),optionPhysicalTypeList)
        }
        click(requireView().findViewById(R.id.tvSpecies) as TextView) {
            mActivity.showOptionPicker(requireView().findViewById(R.id.tvSpecies),optionSpeciesList)
        }
        click(requireView().findViewById(R.id.tvGrade) as TextView) {
            mActivity.showOptionPicker(requireView().findViewById(R.id.tvGrade),optionGradeList)
        }
        click(requireView().findViewById(R.id.tvStaging) as TextView) {
            mActivity.showOptionPicker(requireView().findViewById(R.id.tvStaging),optionStagingList)
        }
        click(requireView().findViewById(R.id.tvTransfer) as TextView) {
            mActivity.showOptionPicker(requireView().findViewById(R.id.tvTransfer),optionTransferList)
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty required
     * fields, then phone length, then both signatures. For example, a full form with a
     * 10-character phone fails at the phone check before the signatures are looked at.
     */
    private fun verification():Boolean{
        // tvGrade, editSurgical and editTreatment are not in this list, though commitReport()
        // still sends them.
        val requiredFieldIds = listOf<TextView>(
            requireView().findViewById(R.id.editName),        // 姓名
            requireView().findViewById(R.id.editIDCard),      // 身份证号
            requireView().findViewById(R.id.editAge),         // 年龄
            requireView().findViewById(R.id.tvGender),        // 性别
            requireView().findViewById(R.id.editPhone),       // 手机号
            requireView().findViewById(R.id.tvRegion),        // 省/市/县/区
            requireView().findViewById(R.id.tvCheckType),     // 体检类型
            requireView().findViewById(R.id.editDepartment),  // 单位-部门
            requireView().findViewById(R.id.tvSpecies),       // 种类
            requireView().findViewById(R.id.tvStaging),       // 分期
            requireView().findViewById(R.id.tvTransfer)       // 是否转移
        )

        // The signatures are read back from the ImageViews. as? gives null when the drawable is
        // not a BitmapDrawable, so an unsigned view counts as missing.
        val drawableProposer = requireView().findViewById<ImageView>(R.id.ivProposer).drawable
        val bitmapProposer = (drawableProposer as? BitmapDrawable)?.bitmap
        val drawableGuardian = requireView().findViewById<ImageView>(R.id.ivGuardian).drawable
        val bitmapGuardian = (drawableGuardian as? BitmapDrawable)?.bitmap

        // 申请人与监护人都需签名
        val signatureVerification = bitmapProposer != null && bitmapGuardian != null

        // find walks the list in order, so the reported field is the first one for which
        // verificationValue() returns true. Its hint becomes the toast: if name and phone both
        // fail, the name's hint is shown.
        val firstEmptyField = requiredFieldIds.find { fieldId ->
            fieldId.verificationValue()
        }

        // 如果找到了为空的字段（即 firstEmptyField 不为 null）
        if (firstEmptyField != null) {
            showToast("${firstEmptyField.hint}")
            return false
        }

        // The phone text must be exactly 11 characters long.
        if (getEditText(requireView().findViewById(R.id.editPhone) as EditText).length != 11) {
            showToast("请正确填写手机号码")
            return false
        }

        if (!signatureVerification) {
            showToast("请申请人或监护人签字")
            return false
        }

        return true
    }

    /**
     * The progress HUD is shown before the map is built; the request observer below gets the
     * result.
     */
    private fun commitReport() {
        showProgressHUD()
        val hashMap: MutableMap<String, String> = HashMap()
        val bean: LoginBean.ObjectBean? = UserDao.getUserInfo(mActivity)
        // When UserDao returns no user, the safe call yields null, and null.toString() puts the
        // string "null" in the map.
        hashMap["sickPersonId"] = bean?.userId.toString()
        val medicalId = arguments?.getString(CTC_APPLY_MEDICALID)
        // medicalId is sent only when newInstance was given a non-empty param1.
        if (!medicalId.isNullOrEmpty()){
            hashMap["medicalId"] = medicalId
        }
        hashMap["name"] = getContent(requireView().findViewById(R.id.editName) as PassWordView)
        hashMap["card"] = getContent(requireView().findViewById(R.id.editIDCard) as PassWordView)
        hashMap["age"] = getContent(requireView().findViewById(R.id.editAge) as PassWordView)
        hashMap["sex"] = getContent(requireView().findViewById(R.id.tvGender) as TextView)
        hashMap["phone"] = getContent(requireView().findViewById(R.id.editPhone) as TextView)
        hashMap["address"] = getContent(requireView().findViewById(R.id.tvRegion) as TextView)
        hashMap["healthType"] = getContent(requireView().findViewById(R.id.tvCheckType) as TextView)
        hashMap["unit"] = getContent(requireView().findViewById(R.id.editDepartment) as PassWordView)
        hashMap["kind"] = getContent(requireView().findViewById(R.id.tvSpecies) as TextView)
        hashMap["parting"] = getContent(requireView().findViewById(R.id.tvGrade) as TextView)
        hashMap["staging"] = getContent(requireView().findViewById(R.id.tvStaging) as TextView)
        hashMap["transfer"] = getContent(requireView().findViewById(R.id.tvTransfer) as TextView)
        hashMap["surgicalHistory"] = getContent(requireView().findViewById(R.id.editSurgical) as PassWordView)
        hashMap["cureHistory"] = getContent(requireView().findViewById(R.id.editTreatment) as PassWordView)

        // Both dates are taken from the same DateUtil call at submit time, so proposerDate and
        // guardianDate match unless the day changes between the two calls.
        val startTimeStr = DateUtil.getCurrentDateYMD2()
        hashMap["proposerDate"] = startTimeStr
        val endTimeStr = DateUtil.getCurrentDateYMD2()
        hashMap["guardianDate"] = endTimeStr

        // Each signature bitmap is turned into a string by ImageTools.Bitmap2StrByBase64. A key is
        // added only when its bitmap exists, and verification() has already required both.
        val bmipInfo: Bitmap? =
            (requireView().findViewById<ImageView>(R.id.ivProposer).drawable as? BitmapDrawable)?.getBitmap()
        if (bmipInfo != null) {
            val url = ImageTools.Bitmap2StrByBase64(bmipInfo)
            hashMap["proposerTwo"] = url
        }

        val bmipInfo2: Bitmap? =
            (requireView().findViewById<ImageView>(R.id.ivGuardian).drawable as? BitmapDrawable)?.getBitmap()
        if (bmipInfo2 != null) {
            val url = ImageTools.Bitmap2StrByBase64(bmipInfo2)
            hashMap["guardian"] = url
        }

        // The map goes through postParam to tumourReportAdd. When end() runs, the response's
        // body.orderId, which may be null, opens OrderDetailFragment.
        val observable =
            InitRetrafit.getNet().tumourReportAdd(postParam(hashMap))
        reqeust(observable, object : BaseFragment.NetObserver<CTCApplyResult>(this) {
            override fun end(t: CTCApplyResult?) {
                super.end(t)
                val orderId = t?.body?.orderId
                startFragment(OrderDetailFragment.newInstance(orderId, ""))
            }
        })
    }

    /**
     * CTC_APPLY_MEDICALID is the argument key shared by newInstance and commitReport().
     */
    companion object {
        const val CTC_APPLY_MEDICALID = "CTC_APPLY_MEDICALID"

        /**
         * param1 is stored as the medical id that commitReport() reads. param2 is stored under
         * PARAM_2, which nothing in this class reads.
         */
        fun newInstance(param1: String?, param2: String?) =
            CTCApplyFragment().apply {
                arguments = Bundle().apply {
                    putString(CTC_APPLY_MEDICALID, param1)
                    putString(PARAM_2, param2)
                }
            }
    }
}
