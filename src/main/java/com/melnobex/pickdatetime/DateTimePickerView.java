/*
 * Shows a horizontal row of number wheels for a date and time and reports each change. show()
 * builds one NumberPicker for each supported entry of params.types, and every wheel's adapter
 * shares a single DatePick. Turning a wheel writes that field through setField, refresh() rebuilds
 * every wheel from the shared value, and the listener then gets getSelectDate(). A change can only
 * be reported after show() has run; calling show() again drops the old wheels and state.
 */
package com.melnobex.pickdatetime;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.melnobex.pickdatetime.adapter.datetime.DatePickAdapter;
import com.melnobex.pickdatetime.adapter.datetime.DayAdapter;
import com.melnobex.pickdatetime.adapter.datetime.HourAdapter;
import com.melnobex.pickdatetime.adapter.datetime.MinuteAdapter;
import com.melnobex.pickdatetime.adapter.datetime.MonthAdapter;
import com.melnobex.pickdatetime.adapter.datetime.YearAdapter;
import com.melnobex.pickdatetime.bean.DateParams;
import com.melnobex.pickdatetime.bean.DatePick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Row of wheels, one per DateParams type, side by side. Fields without a wheel keep the value of
 * currentDate; seconds are always 0.
 */
public class DateTimePickerView extends LinearLayout {
    /**
     * The three lists run in parallel, so index i in each is the same wheel. Unsupported types are
     * skipped, so these indexes need not match those of params.types.
     */
    private final List<DatePickAdapter> mAdapters = new ArrayList<>();
    private final List<NumberPicker> mPickers = new ArrayList<>();
    private final List<Integer> mTypes = new ArrayList<>();
    private DatePick mDatePick;
    private OnChangeListener mOnChangeListener;

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }

    public void show(DateParams params) {
        removeAllViews();
        mAdapters.clear();
        mPickers.clear();
        mTypes.clear();
        Calendar calendar = Calendar.getInstance();
        if (params.currentDate != null) {
            calendar.setTime(params.currentDate);
        }
        mDatePick = new DatePick();
        mDatePick.year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based and DatePick's are 1-based, so March comes out of Calendar
        // as 2 and is stored as 3.
        mDatePick.month = calendar.get(Calendar.MONTH) + 1;
        mDatePick.day = calendar.get(Calendar.DAY_OF_MONTH);
        mDatePick.hour = calendar.get(Calendar.HOUR_OF_DAY);
        mDatePick.minute = calendar.get(Calendar.MINUTE);
        for (final int type : params.types) {
            // Any other value, such as 3 or a combined TYPE_* mask, gets no adapter and so no
            // wheel.
            final DatePickAdapter adapter = type == DateParams.TYPE_YEAR ? new YearAdapter(params, mDatePick)
                    : type == DateParams.TYPE_MONTH ? new MonthAdapter(params, mDatePick)
                    : type == DateParams.TYPE_DAY ? new DayAdapter(params, mDatePick)
                    : type == DateParams.TYPE_HOUR ? new HourAdapter(params, mDatePick)
                    : type == DateParams.TYPE_MINUTE ? new MinuteAdapter(params, mDatePick) : null;
            if (adapter == null) {
                continue;
            }
            NumberPicker picker = new NumberPicker(getContext());
            // Keeps the wheel's own text field from taking focus, so entries are chosen by
            // scrolling, not typed.
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                // getValue turns the wheel position into the number it stands for; for example,
                // the entry "12月" gives 12.
                setField(type, adapter.getValue(newVal));
                // Runs after setField so that every wheel is rebuilt from the new value before the
                // listener reads the date.
                refresh();
                if (mOnChangeListener != null) {
                    mOnChangeListener.onChanged(getSelectDate());
                }
            });
            // A width of 0 with weight 1 splits the row evenly between the wheels.
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mAdapters.add(adapter);
            mPickers.add(picker);
            mTypes.add(type);
        }
        refresh();
    }

    /** The picked date, or null before show(). */
    public Date getSelectDate() {
        if (mDatePick == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds. The default lenient Calendar rolls an impossible day
        // over, so day 31 in a 30-day month becomes the 1st of the next month.
        calendar.clear();
        calendar.set(mDatePick.year, mDatePick.month - 1, mDatePick.day, mDatePick.hour, mDatePick.minute, 0);
        return calendar.getTime();
    }

    // Wheels are refreshed in order, so a day wheel sees the year and month already settled.
    private void refresh() {
        for (int i = 0; i < mAdapters.size(); i++) {
            DatePickAdapter adapter = mAdapters.get(i);
            adapter.refreshValues();
            int index = adapter.getCurrentIndex();
            if (index < 0 && adapter.getCount() > 0) {
                // The value lies outside the wheel (e.g. a year out of range): take the first entry.
                index = 0;
                setField(mTypes.get(i), adapter.getValue(0));
            }
            String[] items = new String[adapter.getCount()];
            for (int j = 0; j < items.length; j++) {
                items[j] = adapter.getItem(j);
            }
            NumberPicker picker = mPickers.get(i);
            // The old labels are dropped before the range changes, so the picker never pairs the
            // previous array with the new bounds.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            // An empty adapter still gets a range of 0..0, with no labels.
            picker.setMaxValue(Math.max(items.length - 1, 0));
            picker.setDisplayedValues(items.length > 0 ? items : null);
            picker.setValue(Math.max(index, 0));
        }
    }

    /**
     * Types other than the five TYPE_* values change nothing.
     */
    private void setField(int type, int value) {
        if (type == DateParams.TYPE_YEAR) {
            mDatePick.year = value;
        } else if (type == DateParams.TYPE_MONTH) {
            mDatePick.month = value;
        } else if (type == DateParams.TYPE_DAY) {
            mDatePick.day = value;
        } else if (type == DateParams.TYPE_HOUR) {
            mDatePick.hour = value;
        } else if (type == DateParams.TYPE_MINUTE) {
            mDatePick.minute = value;
        }
    }
}
