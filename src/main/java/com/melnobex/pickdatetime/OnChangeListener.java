/*
 * Callback that receives the picked date after each wheel change.
 */
package com.melnobex.pickdatetime;

import java.util.Date;

public interface OnChangeListener {
    void onChanged(Date date);
}
