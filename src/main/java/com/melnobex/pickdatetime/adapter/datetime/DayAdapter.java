/*
 * Supplies the day column of a date picker, matching the selected day by its number followed by 日
 * and sizing the list to the chosen month's real length.
 */
package com.melnobex.pickdatetime.adapter.datetime;

import com.melnobex.pickdatetime.bean.DateParams;
import com.melnobex.pickdatetime.bean.DatePick;

import java.util.Calendar;

public class DayAdapter extends DatePickAdapter {

    public DayAdapter(DateParams params, DatePick datePick) {
        super(params, datePick);
    }

    @Override
    public int getCurrentIndex() {
        return mData.indexOf(mDatePick.day + "日");
    }

    @Override
    public void refreshValues() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, hence month - 1; fixing day 1 keeps the date valid before
        // the maximum is read.
        calendar.set(mDatePick.year, mDatePick.month - 1, 1);
        int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamps the selection, so day 31 becomes 30 in a 30-day month.
        mDatePick.day = Math.min(mDatePick.day, maxDayOfMonth);
        setData(getDayArray(maxDayOfMonth));
    }
}
