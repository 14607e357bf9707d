/*
 * Holds a response whose body lists a user's delivery addresses with recipient, phone and a
 * default-status flag.
 */
package com.dorlavo.zxyhzd.person.model

import com.dorlavo.zxyhzd.common.net.BaseBean
import java.io.Serializable

data class UserAddRessBean(

    val body: List<UserAddRessBean>? = null

) : BaseBean(), Serializable {

    /**
     * Properties declared in the class body are left out of the data class's equals and copy,
     * which consider only body.
     */
    val addressInfo: String = ""           //   地址
    val addressName: String = ""
    val createTime: String = ""
    val defaultStatus: String = ""
    val harvestPerson: String = ""         // 收货人
    val harvestPhone: String = ""          // 收货电话
    val id: String = ""                    //   地址id
    val sickPersonId: String = ""


}
