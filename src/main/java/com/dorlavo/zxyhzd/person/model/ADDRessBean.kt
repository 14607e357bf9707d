/*
 * Holds a response whose body lists address entries and converts that list into the address
 * library's AddRessBean objects.
 */
package com.dorlavo.zxyhzd.person.model

import com.dorlavo.zxyhzd.common.net.BaseBean
import com.yn.addersslib.AddRessBean

data class ADDRessBean(
    val body: List<ADDRessBean>? = null
) : BaseBean() {
    val cityCode: String = ""
    val id: String = ""
    val name: String = ""
    val parentId: String = ""

    /**
     * Builds a new list on every read, copying four fields per entry; a null body gives an empty
     * list.
     */
    val addRessList: MutableList<AddRessBean> get() {
        val ads = arrayListOf<AddRessBean>()
        body?.run {
            for (bean in body) {
                val item = AddRessBean()
                item.id = bean.id
                item.cityCode = bean.cityCode
                item.name = bean.name
                item.parentId = bean.parentId
                ads.add(item)
            }
        }
        return ads
    }
}
