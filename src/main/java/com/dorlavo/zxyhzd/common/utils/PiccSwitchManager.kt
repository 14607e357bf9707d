package com.dorlavo.zxyhzd.common.utils

import android.view.View
import android.widget.EditText
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.ceping.model.WeiHuDetailBean
import com.dorlavo.zxyhzd.common.utils.picc.PiccFileTypeEnum
import com.dorlavo.zxyhzd.common.utils.picc.PiccRiskTypeEnum
import com.suke.widget.SwitchButton

/**
 * Puts saved detail records back onto form views, matching each record code to a view id.
 */
object PiccSwitchManager {
    /**
     * Describe: 检测之前是否已经开启开关 设置开关状态
     */
    fun setPiccSwitchButtonStatus(
        datas: MutableList<WeiHuDetailBean.BodyBean.PiccFileDetailsBean>,
        vararg swichButton: View
    ) {
        // Every record is applied to every view passed in. Views that are neither SwitchButton nor
        // EditText are ignored. Codes without a branch leave all views unchanged.
        datas.forEach { piccFileDetailsBean ->
            swichButton.forEach { swichButtonEdit ->
                if (swichButtonEdit is SwitchButton) {
                    when (piccFileDetailsBean.subType) {
                        PiccFileTypeEnum.P1_P101.code -> {
                            // This assignment checks the matching switch and also unchecks every
                            // other switch passed in. So the last record with a switch code
                            // decides which single switch stays on. For example, records P1_P101
                            // then P2_P201 leave only sanxiang_sb checked.
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.zuoshangzhi_sb
                        }

                        PiccFileTypeEnum.P1_P102.code -> {
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.youshangzhi_sb
                        }

                        PiccFileTypeEnum.P1_P103.code -> {
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.toujingmai_sb
                        }

                        PiccFileTypeEnum.P1_P104.code -> {
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.guiyaojingmai_sb
                        }

                        PiccFileTypeEnum.P1_P105.code -> {
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.zhouzhengzhong_sb
                        }

                        PiccFileTypeEnum.P2_P201.code -> {
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.sanxiang_sb
                        }

                        PiccFileTypeEnum.P2_P202.code -> {
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.naigaoya_sb
                        }

                        PiccFileTypeEnum.P2_P203.code -> {
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.anquan_sb
                        }

                        PiccFileTypeEnum.P3_P301.code -> {
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.mangchuan_sb
                        }

                        PiccFileTypeEnum.P3_P303.code -> {
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.chaodao_sb
                        }

                        PiccFileTypeEnum.P3_P307.code -> {
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.yexia_sb
                        }

                        PiccFileTypeEnum.P3_P308.code -> {
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.suoguxia_sb
                        }

                        PiccFileTypeEnum.P3_P309.code -> {
                            swichButtonEdit.isChecked =
                                swichButtonEdit.id == R.id.shangqiangjingmai_sb
                        }

                        PiccFileTypeEnum.P3_P311.code -> {
                            // The first assignment unchecks every other switch. shifoushunli_sb
                            // itself ends up checked only when subValue equals "不顺利", and off for
                            // any other value.
                            swichButtonEdit.isChecked = swichButtonEdit.id == R.id.shifoushunli_sb
                            if (swichButtonEdit.id == R.id.shifoushunli_sb) {
                                swichButtonEdit.isChecked = piccFileDetailsBean.subValue.equals("不顺利")
                            }
                        }
                    }
                } else if (swichButtonEdit is EditText) {
                    when (piccFileDetailsBean.subType) {
                        PiccFileTypeEnum.P3_P302.code -> {
                            // Only the field with the matching id gets the text. Other fields keep
                            // their current text, so text records never clear each other, unlike
                            // switch records.
                            if (swichButtonEdit.id == R.id.et_666) {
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
        // A null list leaves every view unchanged.
        datas?.forEach { piccRiskInfosBean ->

            swichButtonEdit.forEach { swichButtonEditInfo ->
                if (swichButtonEditInfo is SwitchButton) {
                    when (piccRiskInfosBean.riskType) {
                        PiccRiskTypeEnum.M_R1001.code -> {
                            // Same rule as the detail switches: huanfutie_sb is checked and every
                            // other switch passed in is unchecked. A later switch record overrides
                            // an earlier one.
                            swichButtonEditInfo.isChecked =
                                swichButtonEditInfo.id == R.id.huanfutie_sb
                        }

                        PiccRiskTypeEnum.M_R1002.code -> {
                            swichButtonEditInfo.isChecked = swichButtonEditInfo.id == R.id.chuxue_sb
                        }

                        PiccRiskTypeEnum.M_R1003.code -> {
                            swichButtonEditInfo.isChecked =
                                swichButtonEditInfo.id == R.id.jingmaiyan_sb
                        }

                        PiccRiskTypeEnum.M_R1004.code -> {
                            swichButtonEditInfo.isChecked =
                                swichButtonEditInfo.id == R.id.zhuanjietou_sb
                        }

                        PiccRiskTypeEnum.M_R1005.code -> {
                            // M_R1005 only turns ganran_sb on and never unchecks other switches.
                            // It stays on only if no later M_R1001 to M_R1004 record follows,
                            // because those set it back to off.
                            if (swichButtonEditInfo.id == R.id.ganran_sb) {
                                swichButtonEditInfo.isChecked = true
                            } else if (swichButtonEditInfo.id == R.id.ganran_sb) {
                                swichButtonEditInfo.isChecked = true
                            }
                        }
                    }
                } else if (swichButtonEditInfo is EditText) {
                    when (piccRiskInfosBean.riskType) {
                        PiccRiskTypeEnum.M_R2001.code -> {
                            // The description goes to whichever of the two field ids is passed in.
                            // The same call therefore fills either form layout.
                            if (swichButtonEditInfo.id == R.id.et_sbbw_3) {
                                swichButtonEditInfo.setText(piccRiskInfosBean.description)
                            } else if (swichButtonEditInfo.id == R.id.et_777) {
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
