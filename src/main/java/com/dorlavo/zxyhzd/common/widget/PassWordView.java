package com.dorlavo.zxyhzd.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field of the login and form screens; inputType, hint and imeOptions come from the layout.
 */
public class PassWordView extends AppCompatEditText {

    public PassWordView(Context context) {
        super(context);
    }

    public PassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PassWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
