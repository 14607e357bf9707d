package com.melnobex.pickdatetime.adapter.datetime;

import com.melnobex.pickdatetime.bean.DateParams;
import com.melnobex.pickdatetime.bean.DatePick;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries of one picker wheel. Subclasses fill mData from mDatePick in refreshValues() and find the
 * picked entry in getCurrentIndex().
 */
public abstract class DatePickAdapter {
    protected List<String> mData = new ArrayList<>();
    protected DateParams mDateParams;
    protected DatePick mDatePick;

    public DatePickAdapter(DateParams params, DatePick datePick) {
        mDateParams = params;
        mDatePick = datePick;
    }

    public abstract int getCurrentIndex();

    public abstract void refreshValues();

    public void setData(List<String> data) {
        mData = data;
    }

    public int getCount() {
        return mData.size();
    }

    /** Display text; single digits are shown as two, e.g. "5" as "05". */
    public String getItem(int index) {
        String item = mData.get(index);
        return item.length() == 1 ? "0" + item : item;
    }

    /** The number an entry stands for, e.g. 12 for "12月". */
    public int getValue(int index) {
        return Integer.parseInt(mData.get(index).replaceAll("\\D", ""));
    }

    protected List<String> getArray(int count) {
        return range(0, count - 1, "");
    }

    protected List<String> getMiArray(int count) {
        return range(0, count - 1, "");
    }

    protected List<String> getDayArray(int maxDay) {
        return range(1, maxDay, "日");
    }

    protected List<String> getMonthArray(int count) {
        return range(1, count, "月");
    }

    private static List<String> range(int from, int to, String suffix) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + suffix);
        }
        return list;
    }
}
