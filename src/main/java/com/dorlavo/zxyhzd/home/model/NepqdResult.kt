/*
 * Parses an analyzer result frame, given as space-separated hex tokens, into a NepqdResult holding
 * sample fields and a list of ItemResult entries. converData splits the frame, takes out the data
 * section, then reads fixed offsets within that section for serial number, sample serial, sample
 * type, time and date. From data offset 80 it cuts 56-token blocks, one per test item, and decodes
 * each into value, unit and reference range. The companion maps turn numeric codes into display
 * names, and an unknown code yields null.
 */
package com.dorlavo.zxyhzd.home.model

import android.util.Log
import com.dorlavo.zxyhzd.common.utils.HexUtil
import com.dorlavo.zxyhzd.common.utils.asciiToString
import com.dorlavo.zxyhzd.common.utils.convert16To10
import com.dorlavo.zxyhzd.common.utils.dd.ValueUtils
import com.dorlavo.zxyhzd.common.utils.getSerialNumber
import com.dorlavo.zxyhzd.common.utils.loggerExt
import java.util.Locale

class NepqdResult {

    var index: String? = ""
    var sampleSerial: String? = ""
    var sampleType: String? = ""
    var testDate: String? = ""
    var testTime: String? = ""
    var itemCount = 0
    var mItemResultList = mutableListOf<ItemResult>()

    companion object {
        // Offsets after the data slice count from the start of dataValueList, whose index 0 is
        // frame token 9, not from the raw frame.
        fun converData(contentString: String): NepqdResult {
            val nepqdResult = NepqdResult()
            val list = mutableListOf<String>()
            val split = contentString.split(" ")
            list.addAll(split)
            Log.e("Tag", "list = $list")
            //帧头(4）
            val frameStart = ValueUtils.getValueForList(list, 0, 4)
            Log.e("Tag", "frameStart ->$frameStart")
            //数据长度(2)
            //CRC校验和(2)
            val crcZero = ValueUtils.getValueForList(list, 6, 2)
            // The two checksum tokens are logged raw, and also reversed, joined into one string
            // and passed through convert16To10.
            Log.e("Tag", "CRC校验和 ->$crcZero" + "  " + "计算：${convert16To10(crcZero.split(" ").reversed().joinToString(""))}")
            //加和校验(1)
            //数据(所有数据记录，排除头尾）
            val dataValue = ValueUtils.getValueForList(list, 9, list.size - 4 - 10)
            Log.e("Tag", "dataValue ->$dataValue")
            val dataValueList = dataValue.split(" ")
            // Adds the convert16To10 value of every data token; the total is only logged.
            var sum = 0
            dataValueList.forEach {
                sum += convert16To10(it)
            }
            loggerExt("加和校验值计算结果 = $sum")

            //流水号(4）
            loggerExt("流水号:" + ValueUtils.getValueForList(dataValueList, 0, 4))
            //样本标示类型(1)
            //样本编号(20)
            loggerExt("样本编号:" + ValueUtils.getValueForList(dataValueList, 5, 20))
            //样本类型(1)
            loggerExt("样本类型:" + ValueUtils.getValueForList(dataValueList, 25, 1))
            //检测时时间(4)
             loggerExt("检测时时间:" + ValueUtils.getValueForList(dataValueList, 68, 4))
            //检测时日期(4)
             loggerExt("检测时日期:" + ValueUtils.getValueForList(dataValueList, 72, 4))

            // Data tokens 0 to 3 give the serial through getSerialNumber; token 4, the sample
            // identifier type, is not stored, and tokens 5 to 24 become the sample serial through
            // asciiToString.
            nepqdResult.index = getSerialNumber(ValueUtils.getValueForList(dataValueList, 0, 4))
            val getValueForList = ValueUtils.getValueForList(dataValueList, 5, 20)
            nepqdResult.sampleSerial = asciiToString(getValueForList) //采样编号
            val valueForList = ValueUtils.getValueForList(dataValueList, 25, 1)
            // The type token is parsed with toInt() as a decimal string, not through
            // convert16To10, so "01" becomes "1" and maps to 全血; a code missing from sampleTypeMap
            // leaves sampleType null, and a non-numeric token throws NumberFormatException.
            nepqdResult.sampleType = sampleTypeMap[valueForList.toInt().toString()]
           // 检测时时间(4)
            val dateValue = ValueUtils.getValueForList(dataValueList, 68, 4)
            val dateValueL4 = dateValue.split(" ")
            // Only the first three of the four time tokens are used, as hours, minutes and
            // seconds; values are not zero-padded, so 9, 5 and 3 print as 9:5:3.
            val timeStr =
                "${convert16To10(dateValueL4[0])}:${convert16To10(dateValueL4[1])}:${convert16To10(
                    dateValueL4[2]
                )}"
            nepqdResult.testTime = timeStr
            // 检测时日期(4)
            val dateValue02 = ValueUtils.getValueForList(dataValueList, 72, 4)
            // Reversing tokens t0 t1 t2 t3 gives t3 t2 t1 t0, so the year suffix comes from t3,
            // the month from t1 and the day from t2; "20" is prepended as literal text.
            val dateValueL402 = dateValue02.split(" ").reversed()
            val dateStr =
                "20${convert16To10(dateValueL402[0])}-${convert16To10(dateValueL402[2])}-${convert16To10(
                    dateValueL402[1]
                )}"
            nepqdResult.testDate = dateStr //检测时间

            //测试项目结果数据
            val valueS = ValueUtils.getValueForList(dataValueList, 80, dataValueList.size - 80)
            loggerExt("ItemResult array :$valueS")
            val valueS2 = valueS.split(" ")
            loggerExt("ItemResult count :${valueS2.size / 56}")
            // Integer division: 130 tokens after offset 80 give 2 items, and the 18 left over are
            // ignored. itemCount counts every block, including blocks later dropped for zero
            // precision, so it can exceed mItemResultList.size.
            nepqdResult.itemCount = valueS2.size / 56  //  检测项目数量

            val listResult = mutableListOf<String>()
            // 每个检测项目占 56 个字节，从第 80 个字节开始依次截取
            var start = 80
            // Each pass takes the next 56-token block from dataValueList and advances start by 56,
            // so block k begins at 80 + 56 × (k - 1).
            for (index in 1..(valueS2.size / 56)) {
                val value = ValueUtils.getValueForList(dataValueList, start, 56)
                loggerExt("ItemResult:$value")
                val valuePos = ValueUtils.getValueForList(dataValueList, start, 56)
                listResult.add(valuePos)

                start += 56
            }
            //将字符串 ：测试项目结果数据 进行切割 ，转换
            listResult.forEach {
                val itemResult = ItemResult()
                val itemSplit = it.split(" ")
                val sigID = ValueUtils.getValueForList(itemSplit, 0, 1)//项目ID(1)
                // Item offsets are relative to the 56-token block: 0 is the item ID, 1 the decimal
                // count, 2 the unit code, 12 to 15 the low limit, 16 to 19 the high limit and 36
                // to 39 the result. The ID goes through convert16To10 and toString so it matches
                // the decimal keys of checkItemTypeMap.
                itemResult.itemTypeName = checkItemTypeMap[convert16To10(sigID).toString()]
                val valueForList = ValueUtils.getValueForList(itemSplit, 1, 1)
                itemResult.precisionCount = convert16To10(valueForList)

                // Result float at item bytes 36..39, rounded to precisionCount decimals. The
                // toFloat() checks below need these strings to use '.', so they are formatted in
                // Locale.CHINA, whatever the device's locale.
                val valueForList11 = ValueUtils.getValueForList(itemSplit, 36, 4)
                // The four hex tokens are joined without spaces and turned into bytes, which
                // HexUtil.byte2float reads from index 0.
                val valueForList111 = HexUtil.hexStringToBytes(valueForList11.replace(" ", ""))
                itemResult.itemValue =
                    String.format(Locale.CHINA, "%." + itemResult.precisionCount + "f", HexUtil.byte2float(valueForList111, 0))
                val valueForList1 = ValueUtils.getValueForList(itemSplit, 2, 1)
                itemResult.unitIdx = unitNamesMap[convert16To10(valueForList1).toString()]

                val valueForList2 = ValueUtils.getValueForList(itemSplit, 12, 4)
                val valueForList21 = HexUtil.hexStringToBytes(valueForList2.replace(" ", ""))
                itemResult.normalValueLow =
                    String.format(Locale.CHINA, "%." + itemResult.precisionCount + "f", HexUtil.byte2float(valueForList21, 0))
                val valueForList3 = ValueUtils.getValueForList(itemSplit, 16, 4)
                val valueForList31 = HexUtil.hexStringToBytes(valueForList3.replace(" ", ""))
                itemResult.normalValueHigh =
                    String.format(Locale.CHINA, "%." + itemResult.precisionCount + "f", HexUtil.byte2float(valueForList31, 0))


                // Items whose precision byte is 0 are skipped entirely and never reach
                // mItemResultList. The comparisons parse the rounded strings back to float, so
                // with precision 2 a result of 5.004 and a high limit of 5.00 both read 5.00 and
                // count as normal; valueMonitor is 1 above the high limit, -1 below the low limit
                // and 0 otherwise.
                if (itemResult.precisionCount != 0) {
                    //判断结果提示
                    if (itemResult.itemValue?.toFloat()!! > itemResult.normalValueHigh?.toFloat()!!) {
                        //结果值过高
                        loggerExt("结果值过高")
                        itemResult.valueMonitor = 1
                    } else if (itemResult.itemValue?.toFloat()!! < itemResult.normalValueLow?.toFloat()!!) {
                        //低
                        loggerExt("结果值过低")
                        itemResult.valueMonitor = -1
                    } else {
                        //正常
                        itemResult.valueMonitor = 0
                    }

                    // A low limit of zero or below is shown as an upper bound only, as in
                    // "CRP：<10.00mg/L"; otherwise the range reads "low unit ~ high unit". A null
                    // name or unit from the maps appears as the text null.
                    if (itemResult.normalValueLow?.toFloat()!! <= 0f) {
                        itemResult.rangeValue =
                            itemResult.itemTypeName + "：<" + itemResult.normalValueHigh + itemResult.unitIdx
                    } else {
                        itemResult.rangeValue =
                            itemResult.itemTypeName + "：" + itemResult.normalValueLow + itemResult.unitIdx + " ~ " + itemResult.normalValueHigh + itemResult.unitIdx
                    }
                    nepqdResult.mItemResultList.add(itemResult)
                }

            }
            loggerExt("Bean：$nepqdResult")
            return nepqdResult
        }

        // Code tables shared by all parsing calls; keys are decimal strings, so codes pass through
        // toInt() or convert16To10 and then toString before lookup.
        val sampleTypeMap = mutableMapOf(
            "0" to "血清/血浆",
            "1" to "全血",
            "2" to "尿液",
            "3" to "唾液",
        )
        val unitNamesMap = mutableMapOf(
            "0" to "ng/ml",
            "1" to "pg/ml",
            "2" to "ug/ml",
            "3" to "mg/ml",
            "4" to "g/mL",
            "5" to "pg/L",
            "6" to "ng/L",
            "7" to "ug/L",
            "8" to "mg/L",
            "9" to "g/L",
            "10" to "pmol/ml",
        )

        val checkItemTypeMap = mutableMapOf(
            "46" to "D-Dimer",
            "42" to "cTnI",
            "101" to "Myo",
            "36" to "CKMB",
            "57" to "Ferritin",
            "109" to "PCT",
            "41" to "CRP",
            "83" to "hs-CRP"
        )
    }

    /**
     * Prints the header fields and each ItemResult through its own toString.
     */
    override fun toString(): String {
        return "NepqdResult(index=$index, sampleSerial=$sampleSerial, sampleType=$sampleType, testDate=$testDate, testTime=$testTime, itemCount=$itemCount, mItemResultList=$mItemResultList)"
    }

    /**
     * One decoded test item. Entries in mItemResultList always have valueMonitor and rangeValue
     * set, because zero-precision items are never added; toString leaves both fields out.
     */
    class ItemResult {
        var itemTypeName: String? = ""//检测项目名称
        var precisionCount: Int = 0//精度长度
        var itemValue: String? = ""//结果值
        var valueMonitor: Int = 0//值状态
        var unitIdx: String? = ""//单位
        var normalValueLow: String? = ""// 参考值低限
        var normalValueHigh: String? = ""// 参考值高限
        var rangeValue: String? = ""//参考值范围

        override fun toString(): String {
            return "ItemResult(itemTypeName=$itemTypeName, precisionCount=$precisionCount, itemValue=$itemValue, unitIdx=$unitIdx, normalValueLow=$normalValueLow, normalValueHigh=$normalValueHigh)"
        }
    }

    class TagTime {
        var hours: String? = ""
        var minutes: String? = ""
        var seconds: String? = ""
    }


}
