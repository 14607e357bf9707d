/*
 * Base RecyclerView adapter on BaseQuickAdapter whose convert simply forwards each row holder and
 * item to easyConvert, so subclasses implement only that one abstract method.
 */
package com.dorlavo.zxyhzd.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public CommonRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public CommonRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    // 复写原来的convert方法，在里面实现者easyConvert方法，让其自己完成
    @Override
    protected void convert(BaseViewHolder helper, final T item) {
        easyConvert(helper, item);
    }

    protected abstract void easyConvert(BaseViewHolder helper, final T item);
}
