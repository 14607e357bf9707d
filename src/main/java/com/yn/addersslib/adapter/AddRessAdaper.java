/*
 * Binds each address bean's name into a row and highlights one row. setSelection stores the chosen
 * position and redraws every row, so convert marks as selected only the row whose adapter position
 * matches.
 */
package com.yn.addersslib.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yn.addersslib.AddRessBean;
import com.yn.addersslib.R;

public class AddRessAdaper extends BaseQuickAdapter<AddRessBean, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row is selected until setSelection is called.
     */
    private int _position = -1;

    public AddRessAdaper() {
        super(R.layout.item_address_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddRessBean addRessBean) {
        baseViewHolder.setText(R.id.tv_address_value, addRessBean.getName());
        ((TextView) baseViewHolder.itemView.findViewById(R.id.tv_address_value))
                .setSelected(_position == baseViewHolder.getAdapterPosition());
    }

    public void setSelection(int pos) {
        this._position = pos;
        notifyDataSetChanged();
    }
}
