/*
 * Holds the list of test items offered for picking, plus helpers keyed by an item code: one rates
 * a result against a fixed reference range, one maps a code to its Chinese display name, and one
 * caps a result at an upper display limit. Each helper uppercases the code before matching it, and
 * an unknown code passes through unchanged. The list is built with the three-argument PickerV3Data
 * function at the end, which passes label, name and value on as title, value and type.
 * optionProjectList is a top-level mutable list, so a change made by any caller is seen by every
 * reader.
 */
package com.dorlavo.zxyhzd.common.utils

import com.dorlavo.zxyhzd.home.model.PickerV3Data

/**
 * @desc: ext 相关
 */
/**
 * @return 项目列表
 */
val optionProjectList = mutableListOf(
    PickerV3Data(label = "全部", name = "全部", value = ""),
    PickerV3Data(label = "降钙素原", name = "PCT", value = "6"),
    PickerV3Data(label = "全程C反应蛋白", name = "CRP", value = "7"),
    PickerV3Data(label = "血清淀粉样蛋白A", name = "SAA", value = "9"),
    PickerV3Data(label = "白介素6", name = "IL-6", value = "10"),
    PickerV3Data(label = "促黄体生成素", name = "LH", value = "11"),
    PickerV3Data(label = "孕酮", name = "PRGE", value = "12"),
    PickerV3Data(label = "皮质醇", name = "CORTISOL", value = "13"),
    PickerV3Data(label = "人绒毛膜促性腺激素（尿）", name = "HCG", value = "14"),
    PickerV3Data(label = "总β人绒毛膜促性腺激素（血）", name = "β-HCG", value = "15"),
    PickerV3Data(label = "糖化血红蛋白", name = "HBA1C", value = "16"),
    PickerV3Data(label = "胰岛素", name = "INSULIN", value = "17"),
    PickerV3Data(label = "D-二聚体", name = "D-DIMER", value = "4"),
    PickerV3Data(label = "氨基末端脑钠肽前体", name = "NT-PROBNP", value = "18"),
    PickerV3Data(label = "铁蛋白", name = "FERRITIN", value = "8"),
)

/**
 * @return 当前项目 结果状态：正常或无参考范围返回0 过高返回1 过低返回-1
 */
fun getV3MonitorValue(
    result: String,
    item: String,
    callBack: (min: String, max: String) -> Unit = { _, _ -> },
): Int {
    var res = 0
    //根据 检测项获取 范围 以及当前结果 确定结果状态
    var min = "0"
    var max = "0"
    // Codes with no branch here, such as HCG, CORTISOL and FERRITIN, keep 0 and 0, so they are
    // always rated 0.
    when (item.uppercase()) {
        "IL-6" -> {
            min = "0"
            max = "7"
        }

        "NT-PROBNP" -> {
            min = "0"
            max = "300"
        }

        "PRGE" -> {
            min = "0"
            max = "11"
        }

        "LH" -> {
            min = "0"
            max = "20"
        }

        "INSULIN" -> {
            min = "3"
            max = "25"
        }

        "CRP" -> {
            min = "0"
            max = "10"
        }

        "PCT" -> {
            min = "0"
            max = "0.25"
        }

        "SAA" -> {
            min = "0"
            max = "10"
        }

        "D-DIMER" -> {
            min = "0"
            max = "0.5"
        }

        "HBA1C" -> {
            min = "0"
            max = "7"
        }

    }
    // The callback receives the range before the no-range return, so callers get the 0/0 pair too.
    callBack(min, max)
    // 若min 以及 max值为 0 那么 无参考范围
    if (min.toFloat() == 0f && max.toFloat() == 0f) {
        // Returning here means result is never parsed, so text that is not a number does not throw
        // for an item without a range.
        res = 0
        return res
    }
    // The low bound lies in the range and the high bound does not. For INSULIN, "3" gives 0 and
    // "25" gives 1. Where min is "0", a result of "0" is normal. A result that is not a number
    // throws NumberFormatException.
    if (result.toFloat() < min.toFloat()) {
        res = -1
        loggerExt("结果值过低")
    } else if (result.toFloat() >= max.toFloat()) {
        res = 1
        loggerExt("结果值过高.")
    } else {
        loggerExt("结果值正常")
    }
    return res
}

// 返回的项目名称需要单独转义
fun getItemForProject(_item: String): String {
    var item = _item
    // An unmatched code is returned exactly as given: "abc" stays "abc". The names match the
    // labels in optionProjectList.
    when (_item.uppercase()) {
        "CRP" -> {
            item = "全程C反应蛋白"
        }

        "HBA1C" -> {
            item = "糖化血红蛋白"
        }

        "β-HCG", "B-HCG" -> {
            item = "总β人绒毛膜促性腺激素（血）"
        }

        "PCT" -> {
            item = "降钙素原"
        }

        "HCG" -> {
            item = "人绒毛膜促性腺激素（尿）"
        }

        "IL-6" -> {
            item = "白介素6"
        }

        "NT-PROBNP" -> {
            item = "氨基末端脑钠肽前体"
        }

        "SAA" -> {
            item = "血清淀粉样蛋白A"
        }

        "PRGE" -> {
            item = "孕酮"
        }

        "FERRITIN" -> {
            item = "铁蛋白"
        }

        "D-DIMER" -> {
            item = "D-二聚体"
        }

        "INSULIN" -> {
            item = "胰岛素"
        }

        "CORTISOL" -> {
            item = "皮质醇"
        }

        "LH" -> {
            item = "促黄体生成素"
        }

    }
    return item
}

/**
 * Replaces a result above the item's limit with the limit itself and otherwise returns the
 * original text as written. For CRP, "250" gives "200", while "150.0" comes back unchanged.
 */
fun getResultValue(item: String, result: String): String {
    var res = result
    // Codes with no branch here, such as HCG and FERRITIN, return result without parsing it. The
    // listed items parse it and throw NumberFormatException on text that is not a number.
    when (item.uppercase()) {
        "CRP" -> {
            res = if (result.toFloat() in 0f..200f) result else "200"
        }

        "HBA1C" -> {
            res = if (result.toFloat() in 0f..14f) result else "14"
        }

        "β-HCG", "B-HCG" -> {
        }

        "PCT" -> {
            res = if (result.toFloat() in 0f..200f) result else "200"
        }

        "SAA" -> {
            res = if (result.toFloat() in 0f..300f) result else "300"
        }

        "PRGE" -> {
            res = if (result.toFloat() in 0f..60f) result else "60"
        }

        "IL-6" -> {
            res = if (result.toFloat() in 0f..200f) result else "200"
        }

        "NT-PROBNP" -> {
            res = if (result.toFloat() in 0f..30000f) result else "30000"
        }

        "D-DIMER" -> {
            res = if (result.toFloat() in 0f..10f) result else "10"
        }

        "INSULIN" -> {
            res = if (result.toFloat() in 0f..300f) result else "300"
        }

        "CORTISOL" -> {
            res = if (result.toFloat() in 0f..200f) result else "200"
        }

        "LH" -> {
            res = if (result.toFloat() in 0f..200f) result else "200"
        }
    }
    return res
}

/**
 * The extension also compiles to a static method that takes one String, so without a distinct JVM
 * name it would clash with the top-level getItemForProject.
 */
@JvmName("itemForProject")
fun String.getItemForProject() = getItemForProject(this)

// The form the list above is written in: the label shows, the name is the value, the value the type
fun PickerV3Data(label: String, name: String, value: String) = PickerV3Data(title = label, value = name, type = value)
