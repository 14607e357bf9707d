/*
 * One picker option: the wheel shows only title, while value, defaulting to empty, is carried
 * alongside.
 */
package com.dorlavo.zxyhzd.home.model

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class PickerData(var title: String,var value:String="") :
    IPickerViewData,
    Serializable {
    override fun getPickerViewText(): String {
        return title
    }
}
