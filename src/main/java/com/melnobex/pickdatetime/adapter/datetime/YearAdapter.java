/*
 * Supplies the year column of a date picker. refreshValues stores years as plain numbers, from the
 * start date's year up to the end date's year; getCurrentIndex matches that plain text, and
 * getItem formats an entry for display with a 年 suffix.
 */
package com.melnobex.pickdatetime.adapter.datetime;

import com.melnobex.pickdatetime.bean.DateParams;
import com.melnobex.pickdatetime.bean.DatePick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearAdapter extends DatePickAdapter {

    public YearAdapter(DateParams params, DatePick datePick) {
        super(params, datePick);
    }

    @Override
    public String getItem(int index) {
        int i;
        // Strips a 日 or 月 suffix before parsing; any other non-numeric entry makes parseInt throw
        // NumberFormatException.
        if(mData.get(index).contains("日")){
            i = Integer.parseInt(mData.get(index).replace("日",""));
        }else if(mData.get(index).contains("月")){
            i = Integer.parseInt(mData.get(index).replace("月",""));
        }else{
            i = Integer.parseInt(mData.get(index));
        }
        // Pads values below 10 with one zero, so 5 shows as "05年" while 2024 shows as "2024年".
        String prefix = i < 10 ? "0" : "";
        String item = prefix + i;
        item += "年";
        return item;
    }

    @Override
    public int getCurrentIndex() {
        return mData.indexOf(mDatePick.year + "");
    }

    @Override
    public void refreshValues() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDateParams.startDate);
        int startYear = calendar.get(Calendar.YEAR);

        calendar.setTime(mDateParams.endDate);
        int endYear = calendar.get(Calendar.YEAR);

        List<String> years = new ArrayList<>();
        // The end year is exclusive: start 2020 and end 2023 give 2020, 2021 and 2022, and equal
        // years give an empty list.
        for (int i = startYear; i < endYear; i++) {
            years.add(i + "");
        }
        setData(years);
    }
}
