// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): year, month and day wheels kept inside the range; returnData()
// hands the selected day (at 00:00) to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final NumberPicker year, month, day;

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
                          Calendar start, Calendar end, Calendar date, boolean cyclic) {
        // Fixed to true, so an outside touch always cancels, while the library lets the builder
        // choose through setOutSideCancelable.
        super(context, layoutRes, customListener, true);
        this.listener = listener;
        this.start = start;
        this.end = end;
        year = addWheel();
        month = addWheel();
        day = addWheel();
        Calendar d = date != null ? date : Calendar.getInstance();
        year.setMinValue(start != null ? start.get(Calendar.YEAR) : 1900);
        year.setMaxValue(end != null ? end.get(Calendar.YEAR) : 2100);
        year.setValue(d.get(Calendar.YEAR));
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(d.get(Calendar.MONTH) + 1);
        day.setMinValue(1);
        day.setMaxValue(31);
        day.setValue(d.get(Calendar.DAY_OF_MONTH));
        bound();
        NumberPicker.OnValueChangeListener l = (p, o, n) -> bound();
        year.setOnValueChangedListener(l);
        month.setOnValueChangedListener(l);
        for (NumberPicker p : new NumberPicker[]{year, month, day}) p.setWrapSelectorWheel(cyclic);
    }

    private static boolean same(Calendar c, int y, int m) {
        return c != null && c.get(Calendar.YEAR) == y && (m < 0 || c.get(Calendar.MONTH) + 1 == m);
    }

    private static void range(NumberPicker p, int min, int max) {
        int v = p.getValue();
        p.setMaxValue(Math.max(max, p.getMinValue()));
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(Math.max(min, Math.min(max, v)));
    }

    private void bound() {
        int y = year.getValue();
        range(month, same(start, y, -1) ? start.get(Calendar.MONTH) + 1 : 1, same(end, y, -1) ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        range(day, same(start, y, m) ? start.get(Calendar.DAY_OF_MONTH) : 1,
                same(end, y, m) ? end.get(Calendar.DAY_OF_MONTH) : new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void returnData() {
        if (listener != null)
            listener.onTimeSelect(new GregorianCalendar(year.getValue(), month.getValue() - 1, day.getValue()).getTime(), root);
    }
}
