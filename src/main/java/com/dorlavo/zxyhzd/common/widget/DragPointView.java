/*
 * Styles a text view as a badge when it is constructed: the text is centred, and a red rounded
 * background is added only when the inflated view has none.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread-count badge: centred text on a red pill, unless the layout gives its own background.
 */
public class DragPointView extends AppCompatTextView {

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // A background set in XML has already been applied by super, so it is detected here and
        // kept.
        if (getBackground() == null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.RED);
            // A 100dp radius is larger than half of any small badge, and GradientDrawable clamps
            // the radius to half the shorter side, so the ends become fully round.
            drawable.setCornerRadius(100 * getResources().getDisplayMetrics().density);
            setBackground(drawable);
        }
    }
}
