package com.melnobex.pickdatetime.bean;

import java.util.Date;

/**
 * What DateTimePickerView shows: the wheel types in order (TYPE_* values), the start value and
 * the year range (end year excluded).
 */
public class DateParams {
    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_DAY = 4;
    public static final int TYPE_HOUR = 8;
    public static final int TYPE_MINUTE = 16;

    public int[] types;
    public Date currentDate;
    public Date startDate;
    public Date endDate;
}
