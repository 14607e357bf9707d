/*
 * Supplies the minute column of a date picker: 60 values come from getMiArray, and the selected
 * minute is found by its plain decimal text.
 */
package com.melnobex.pickdatetime.adapter.datetime;

import com.melnobex.pickdatetime.bean.DateParams;
import com.melnobex.pickdatetime.bean.DatePick;

public class MinuteAdapter extends DatePickAdapter {

    public MinuteAdapter(DateParams params, DatePick datePick) {
        super(params, datePick);
    }

    @Override
    public int getCurrentIndex() {
        return mData.indexOf(mDatePick.minute + "");
    }


    @Override
    public void refreshValues() {
        setData(getMiArray(60));
    }
}
