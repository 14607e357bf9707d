/*
 * Collects patient, test and tumour details plus handwritten signatures, checks them, and posts
 * them as one report request. startCTCApplyActivity keeps a weak reference to the caller and
 * passes the medical id as an intent extra. onCreate shows today's apply date and wires every
 * click handler through initEvent. Signature popups put bitmaps into ivProposer and ivGuardian,
 * and those image views are the only signature state that verification and commitReport read.
 * Pressing tvCommit runs verification first and calls commitReport only when it returns true.
 */
package com.dorlavo.zxyhzd.ctc

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.TextView
import com.dorlavo.zxyhzd.MainActivity
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.base.BaseActivity
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.DateUtil
import com.dorlavo.zxyhzd.common.utils.ImageTools
import com.dorlavo.zxyhzd.common.utils.UserDao
import com.dorlavo.zxyhzd.common.utils.click
import com.dorlavo.zxyhzd.common.utils.getContent
import com.dorlavo.zxyhzd.common.utils.gone
import com.dorlavo.zxyhzd.common.utils.postParam
import com.dorlavo.zxyhzd.common.utils.reqeust
import com.dorlavo.zxyhzd.common.utils.showOptionPicker
import com.dorlavo.zxyhzd.common.utils.verificationValue
import com.dorlavo.zxyhzd.common.utils.visible
import com.dorlavo.zxyhzd.common.widget.dialog.SignaturePopup
import com.dorlavo.zxyhzd.common.widget.dialog.showPopup
import com.dorlavo.zxyhzd.ctc.model.CTCApplyResult
import com.dorlavo.zxyhzd.home.model.PickerData
import kotlinx.android.synthetic.main.activity_signature_layout.*
import java.lang.ref.WeakReference

@Deprecated("使用CTCApplyFragment代替")
class CTCApplyActivity : BaseActivity(){

	companion object {
		/**
		 * Intent extra key for the medical id: written in startCTCApplyActivity and read back in
		 * commitReport.
		 */
		const val CTC_APPLY_MEDICALID = "CTC_APPLY_MEDICALID"

		// 使用弱引用
		var mActivityRef: WeakReference<Activity>? = null

		@JvmStatic
		fun startCTCApplyActivity(
			context: MainActivity,
			medicalId: String
		) {
			mActivityRef = WeakReference(context)
			val intent = Intent(context, CTCApplyActivity::class.java)
			intent.putExtra(CTC_APPLY_MEDICALID,medicalId)
			context.startActivity(intent)
		}
	}

	/**
	 * Fixed choices handed to showOptionPicker for the matching text view. The physical-type
	 * options carry a second value from "1" to "3", the sex options an empty one, and the rest
	 * none.
	 */
	private var optionSexList: List<PickerData> = listOf(PickerData("男", ""), PickerData("女", ""))
	private var optionPhysicalTypeList: List<PickerData> = listOf(PickerData("体检筛查", "1"), PickerData("术前预后", "2"), PickerData("术后监测", "3"))
	private var optionSpeciesList: List<PickerData> = listOf(
		PickerData("健康"), PickerData("乳腺癌"), PickerData("结肠癌"), PickerData("前列腺癌"), PickerData("直肠癌"), PickerData("肝癌"),
		PickerData("胰腺癌"), PickerData("淋巴癌")
	)
	private var optionGradeList: List<PickerData> = listOf(PickerData("I"), PickerData("II"), PickerData("III"), PickerData("IV"))
	private var optionStagingList: List<PickerData> = listOf(PickerData("早"), PickerData("中"), PickerData("晚"))
	private var optionTransferList: List<PickerData> = listOf(PickerData("是"), PickerData("否"))

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_signature_layout)
		tvApplyDate.text = "申请日期：" + DateUtil.getCurrentDateYMD2()
		initEvent()
	}

	private fun initEvent() {
		click(llProposer) {
			// The popup reports null when nothing was signed. Clearing the bitmap in that case
			// matters, because verification counts a signature as present only while ivProposer
			// holds a BitmapDrawable with a non-null bitmap.
			showPopup(SignaturePopup(this) { bitmap: Bitmap? ->
				if (bitmap != null) {
					visible(ivProposer)
					ivProposer.setImageBitmap(bitmap)
					gone(proposerTwo)
				} else {
					gone(ivProposer)
					ivProposer.setImageBitmap(null)
					visible(proposerTwo)
				}
			})
		}
		click(llGuardian) {
			showPopup(SignaturePopup(this) { bitmap: Bitmap? ->
				ivGuardian.setImageBitmap(bitmap)
				if (bitmap != null) {
					visible(ivGuardian)
					gone(guardian)
				} else {
					gone(ivGuardian)
					visible(guardian)
				}
			})
		}
		click(tvCommit) {
			if (verification()) {
				commitReport()
			}
		}

		click(tvGender) { showOptionPicker(tvGender ,optionSexList) }
		click(tvCheckType) { showOptionPicker(tvCheckType ,optionPhysicalTypeList) }
		click(tvSpecies) { showOptionPicker(tvSpecies ,optionSpeciesList) }
		click(tvGrade) { showOptionPicker(tvGrade ,optionGradeList) }
		click(tvStaging) { showOptionPicker(tvStaging ,optionStagingList) }
		click(tvTransfer) { showOptionPicker(tvTransfer ,optionTransferList) }
	}

	/**
	 * Stops at the first failure and shows one toast. Fields are checked in list order, then
	 * signatures. Example: name filled but ID card empty shows the ID card's hint, and the
	 * signatures are not checked. tvGrade, editSurgical and editTreatment are not in the list, so
	 * they may be empty on submit.
	 */
	private fun verification(): Boolean {
		val verifications: List<TextView> = listOf( editName,editIDCard,editAge,tvGender,
			editPhone,tvCheckType,editDepartment,tvSpecies,tvStaging,tvTransfer )


		val drawableProposer = ivProposer.drawable
		// A missing drawable or any drawable that is not a BitmapDrawable counts as unsigned.
		val isProposer = if (drawableProposer is BitmapDrawable) {
			drawableProposer.bitmap != null
		} else {
			false
		}

		val drawableGuardian = ivGuardian.drawable
		val isGuardian = if (drawableGuardian is BitmapDrawable) {
			drawableGuardian.bitmap != null
		} else {
			false
		}

		// The failing field's hint doubles as the error message, so each checked field needs a
		// meaningful hint.
		verifications.firstOrNull { it.verificationValue() }?.let {
			showToast("${it.hint}")
			return false
		}

		// One signature is enough: the check fails only when both the proposer and the guardian
		// signature are missing.
		if (!isProposer && !isGuardian){
			showToast("请申请人或监护人签字")
			return false
		}

		return true
	}

	private fun commitReport() {
		showProgressHUD()
		val map = HashMap<String, String>()
		val userInfo = UserDao.getUserInfo(this@CTCApplyActivity)
		map["sickPersonId"] = userInfo?.userId.toString()

		map["medicalId"] = intent.getStringExtra(CTC_APPLY_MEDICALID).toString()
		map["name"] = editName.getContent()
		map["card"] = editIDCard.getContent()
		map["age"] = editAge.getContent()
		map["sex"] = tvGender.getContent()
		map["phone"] = editPhone.getContent()
		map["healthType"] = tvCheckType.getContent()
		map["unit"] = editDepartment.getContent()
		map["kind"] = tvSpecies.getContent()
		map["parting"] = tvGrade.getContent()
		map["staging"] = tvStaging.getContent()
		map["transfer"] = tvTransfer.getContent()
		map["surgicalHistory"] = editSurgical.getContent()
		map["cureHistory"] = editTreatment.getContent()

		// Both signature dates are simply today's date, in the same format shown in tvApplyDate.
		val proposerDate = DateUtil.getCurrentDateYMD2()
		map["proposerDate"] = proposerDate
		val guardianDate = DateUtil.getCurrentDateYMD2()
		map["guardianDate"] = guardianDate

		(ivProposer.drawable as? BitmapDrawable)?.let{
			it.bitmap?.let {b ->
				val guardian = ImageTools.Bitmap2StrByBase64(b)
				map["proposerTwo"] = guardian
			}
		}

		(ivGuardian.drawable as? BitmapDrawable)?.let{
			it.bitmap?.let {b ->
				val guardian = ImageTools.Bitmap2StrByBase64(b)
				map["guardian"] = guardian
			}
		}
        // The whole map is wrapped by postParam and sent through tumourReportAdd. The observer's
        // end only delegates to the base class.
        val observable = InitRetrafit.getNet().tumourReportAdd(postParam(map))
        reqeust(observable, object : BaseActivity.NetObserver<CTCApplyResult>(this) {
            override fun end(result: CTCApplyResult?) {
                super.end(result)
            }
        })
		
	}
}
