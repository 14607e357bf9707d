/*
 * Restores the on-screen state of a maintenance detail form from saved records by matching each
 * record's type code against every view passed in and changing only the view whose resource id
 * belongs to that code. SwitchButtons are checked and EditTexts receive the record's text; views
 * of any other class, and records with codes that have no branch, are ignored. One method reads
 * detail records by subType and the other reads risk records by riskType. Both may be called on
 * the same views, since et_777, et_888 and et_999 appear in both. Switches are only ever turned
 * on, except shifoushunli_sb, so a switch that was already checked stays checked whatever the data
 * says.
 */
package com.dorlavo.zxyhzd.common.utils

import android.view.View
import android.widget.EditText
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.ceping.model.WeiHuDetailBean
import com.dorlavo.zxyhzd.common.utils.picc.PiccFileTypeEnum
import com.dorlavo.zxyhzd.common.utils.picc.PiccRiskTypeEnum
import com.suke.widget.SwitchButton

/**
 * Has no fields, so both methods read nothing but their arguments.
 */
object PiccSwitchManager {
    /**
     * Describe: 检测之前是否已经开启开关 设置开关状态
     */
    fun setPiccSwitchButtonStatus(
        datas: MutableList<WeiHuDetailBean.BodyBean.PiccFileDetailsBean>,
        vararg swichButton: View
    ) {
        // Every record is tested against every view, so the work grows as records times views;
        // when two records carry the same EditText subType, the later one in the list sets the
        // final text.
        datas.forEach { piccFileDetailsBean ->
            swichButton.forEach { swichButtonEdit ->
                if (swichButtonEdit is SwitchButton) {
                    // subType is compared with each enum code by equality, and a code with no
                    // branch for this view's class changes nothing for that view; for example,
                    // P3_P302 touches only et_666 and never a switch.
                    when (piccFileDetailsBean.subType) {
                        PiccFileTypeEnum.P1_P101.code -> {
                            // Each record checks its own switch and leaves the others as they
                            // are, so records P1_P101 then P2_P201 check both switches.
                            if (swichButtonEdit.id == R.id.zuoshangzhi_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P1_P102.code -> {
                            if (swichButtonEdit.id == R.id.youshangzhi_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P1_P103.code -> {
                            if (swichButtonEdit.id == R.id.toujingmai_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P1_P104.code -> {
                            if (swichButtonEdit.id == R.id.guiyaojingmai_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P1_P105.code -> {
                            if (swichButtonEdit.id == R.id.zhouzhengzhong_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P2_P201.code -> {
                            if (swichButtonEdit.id == R.id.sanxiang_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P2_P202.code -> {
                            if (swichButtonEdit.id == R.id.naigaoya_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P2_P203.code -> {
                            if (swichButtonEdit.id == R.id.anquan_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P3_P301.code -> {
                            if (swichButtonEdit.id == R.id.mangchuan_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P3_P303.code -> {
                            if (swichButtonEdit.id == R.id.chaodao_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P3_P307.code -> {
                            if (swichButtonEdit.id == R.id.yexia_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P3_P308.code -> {
                            if (swichButtonEdit.id == R.id.suoguxia_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P3_P309.code -> {
                            if (swichButtonEdit.id == R.id.shangqiangjingmai_sb) swichButtonEdit.isChecked = true
                        }

                        PiccFileTypeEnum.P3_P311.code -> {
                            // The save sends "顺利" for a checked shifoushunli_sb, so only that
                            // value checks it; any other value leaves it off.
                            if (swichButtonEdit.id == R.id.shifoushunli_sb) {
                                // Unlike the other switches, this one is assigned on every P3_P311
                                // record, so it can also be turned off; with two such records, the
                                // last one decides.
                                swichButtonEdit.isChecked = piccFileDetailsBean.subValue.equals("顺利")
                            }
                        }
                    }
                } else if (swichButtonEdit is EditText) {
                    // Whatever subValue holds replaces the field's current text, so an empty value
                    // clears the field.
                    when (piccFileDetailsBean.subType) {
                        PiccFileTypeEnum.P3_P302.code -> {
                            if (swichButtonEdit.id == R.id.et_666) {
                                // et_666 is set only from P3_P302; unlike et_777 to et_999, no
                                // risk code writes it.
                                swichButtonEdit.setText(piccFileDetailsBean.subValue)
                            }
                        }

                        PiccFileTypeEnum.P3_P304.code -> {
                            if (swichButtonEdit.id == R.id.et_777) {
                                swichButtonEdit.setText(piccFileDetailsBean.subValue)
                            }
                        }

                        PiccFileTypeEnum.P3_P305.code -> {
                            if (swichButtonEdit.id == R.id.et_888) {
                                swichButtonEdit.setText(piccFileDetailsBean.subValue)
                            }
                        }

                        PiccFileTypeEnum.P3_P306.code -> {
                            if (swichButtonEdit.id == R.id.et_999) {
                                swichButtonEdit.setText(piccFileDetailsBean.subValue)
                            }
                        }

                        PiccFileTypeEnum.P3_P310.code -> {
                            if (swichButtonEdit.id == R.id.et_c_1) {
                                swichButtonEdit.setText(piccFileDetailsBean.subValue)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Describe: 设置维护风险开关和输入框状态
     */
    fun setPiccSwitchMaintenanceButtonStatus(
        datas: MutableList<WeiHuDetailBean.BodyBean.UpkeepInfosBean.PiccRiskInfosBean>?,
        vararg swichButtonEdit: View
    ) {
        // A null list does nothing and leaves every view as it was.
        datas?.forEach { piccRiskInfosBean ->

            swichButtonEdit.forEach { swichButtonEditInfo ->
                if (swichButtonEditInfo is SwitchButton) {
                    // Only the M_R100x codes touch switches; the M_R2xxx and M_R9999 codes below
                    // are text entries, so a risk record affects at most one kind of view.
                    when (piccRiskInfosBean.riskType) {
                        PiccRiskTypeEnum.M_R1001.code -> {
                            // Same rule as the detail switches: each record checks its own switch
                            // and leaves the others as they are.
                            if (swichButtonEditInfo.id == R.id.huanfutie_sb) swichButtonEditInfo.isChecked = true
                        }

                        PiccRiskTypeEnum.M_R1002.code -> {
                            if (swichButtonEditInfo.id == R.id.chuxue_sb) swichButtonEditInfo.isChecked = true
                        }

                        PiccRiskTypeEnum.M_R1003.code -> {
                            if (swichButtonEditInfo.id == R.id.jingmaiyan_sb) swichButtonEditInfo.isChecked = true
                        }

                        PiccRiskTypeEnum.M_R1004.code -> {
                            if (swichButtonEditInfo.id == R.id.zhuanjietou_sb) swichButtonEditInfo.isChecked = true
                        }

                        PiccRiskTypeEnum.M_R1005.code -> {
                            // M_R1005 turns ganran_sb on.
                            if (swichButtonEditInfo.id == R.id.ganran_sb) {
                                swichButtonEditInfo.isChecked = true
                            } else if (swichButtonEditInfo.id == R.id.ganran_sb) {
                                swichButtonEditInfo.isChecked = true
                            }
                        }
                    }
                } else if (swichButtonEditInfo is EditText) {
                    // Each text risk code fills one of two ids, so the same records can fill
                    // either the et_sbbw_3/et_dgwl_3/et_qtbf_2 fields or the shared
                    // et_777/et_888/et_999 fields, whichever the caller passes.
                    when (piccRiskInfosBean.riskType) {
                        PiccRiskTypeEnum.M_R2001.code -> {
                            if (swichButtonEditInfo.id == R.id.et_sbbw_3) {
                                swichButtonEditInfo.setText(piccRiskInfosBean.description)
                            } else if (swichButtonEditInfo.id == R.id.et_777) {
                                // For example, if the detail records hold P3_P304 and the risk
                                // records hold M_R2001, et_777 ends with the text from whichever
                                // method ran second.
                                swichButtonEditInfo.setText(piccRiskInfosBean.description)
                            }
                        }

                        PiccRiskTypeEnum.M_R2002.code -> {
                            if (swichButtonEditInfo.id == R.id.et_dgwl_3) {
                                swichButtonEditInfo.setText(piccRiskInfosBean.description)
                            } else if (swichButtonEditInfo.id == R.id.et_888) {
                                swichButtonEditInfo.setText(piccRiskInfosBean.description)
                            }
                        }

                        // M_R9999 fills et_qtbf_2 or et_999; codes are matched exactly as given,
                        // so any other risk code leaves every text field untouched.
                        PiccRiskTypeEnum.M_R9999.code -> {
                            if (swichButtonEditInfo.id == R.id.et_qtbf_2) {
                                swichButtonEditInfo.setText(piccRiskInfosBean.description)
                            } else if (swichButtonEditInfo.id == R.id.et_999) {
                                swichButtonEditInfo.setText(piccRiskInfosBean.description)
                            }
                        }
                    }
                }
            }
        }
    }
}
