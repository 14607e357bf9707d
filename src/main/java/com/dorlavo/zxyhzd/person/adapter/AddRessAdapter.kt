/*
 * Binds each UserAddRessBean to an address list row, showing recipient, phone, and the region name
 * joined directly to the detail text.
 */
package com.dorlavo.zxyhzd.person.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.base.CommonRecyclerAdapter
import com.dorlavo.zxyhzd.person.model.UserAddRessBean

class AddRessAdapter : CommonRecyclerAdapter<UserAddRessBean>(R.layout.item_address_manager) {
    init {
        // Lets the row's delete view send child-click events to any registered child-click
        // listener.
        addChildClickViewIds(R.id.txt_delete)
    }

    override fun easyConvert(holder: BaseViewHolder, item: UserAddRessBean) {
        holder.setText(R.id.txt_people, item.harvestPerson)
            .setText(R.id.txt_phone,item.harvestPhone)
            .setText(R.id.txt_address, item.addressName + item.addressInfo)
    }
}
