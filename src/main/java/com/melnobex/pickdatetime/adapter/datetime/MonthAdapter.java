/*
 * Supplies the month column of a date picker: 12 values come from getMonthArray, and the selected
 * month is found by its number followed by 月.
 */
package com.melnobex.pickdatetime.adapter.datetime;

import com.melnobex.pickdatetime.bean.DateParams;
import com.melnobex.pickdatetime.bean.DatePick;

public class MonthAdapter extends DatePickAdapter {

    public MonthAdapter(DateParams params, DatePick datePick) {
        super(params, datePick);
    }

    @Override
    public int getCurrentIndex() {
        return mData.indexOf(mDatePick.month + "月");
    }

    @Override
    public void refreshValues() {
        setData(getMonthArray(12));
    }
}
