/*
 * Click callback for a RecyclerView item, given the clicked view and an int.
 */
package com.dorlavo.zxyhzd.common.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void OnRecyclerViewItemClick(View view, int i);
}
