/*
 * Holds one address record with recipient name and phone, creation time, an integer defaultStatus
 * and the related sickPersonId.
 */
package unnamed

data class UserAddRess(
    val addressInfo: String,
    val addressName: String,
    val createTime: String,
    val defaultStatus: Int,
    val harvestPerson: String,
    val harvestPhone: String,
    val id: String,
    val sickPersonId: String
)
