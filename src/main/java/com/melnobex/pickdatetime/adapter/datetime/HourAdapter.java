/*
 * Supplies the hour column of a date picker: 24 values come from getArray, and the selected hour
 * is found by its plain decimal text.
 */
package com.melnobex.pickdatetime.adapter.datetime;

import com.melnobex.pickdatetime.bean.DateParams;
import com.melnobex.pickdatetime.bean.DatePick;

public class HourAdapter extends DatePickAdapter {

    public HourAdapter(DateParams params, DatePick datePick) {
        super(params, datePick);
    }

    @Override
    public int getCurrentIndex() {
        // indexOf gives -1 when the hour's text is not in the list.
        return mData.indexOf(mDatePick.hour + "");
    }

    @Override
    public void refreshValues() {
        setData(getArray(24));
    }
}
