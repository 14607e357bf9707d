package com.melnobex.pickdatetime.bean;

/**
 * The value being picked; month is 1-based.
 */
public class DatePick {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
}
