/*
 * Picker option with a required type, shown as title and value joined: title A, value 1 displays
 * "A - 1".
 */
package com.dorlavo.zxyhzd.home.model

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class PickerV3Data(var title: String, var value: String = "", var type: String) :
    IPickerViewData,
    Serializable {
    override fun getPickerViewText(): String {
        return "$title - $value"
    }
}
