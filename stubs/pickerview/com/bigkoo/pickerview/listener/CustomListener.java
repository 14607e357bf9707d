// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): set-up hook for the custom layout given to setLayoutRes.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
