/*
 * Formats and parses dates with SimpleDateFormat, turning millisecond timestamps into
 * fixed-pattern strings and shifting "yyyy-MM-dd HH:mm:ss" strings by days, months or years. Each
 * method builds its own formatter except getCreateFileName, which reuses the static SF. Parse
 * failures are caught, never thrown: depending on the method they yield null, an empty string or,
 * in getWeek, the current day's weekday.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.dorlavo.zxyhzd.common.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日期相关工具类
 */
public class DateUtil {
    /**
     * Pattern with no explicit locale, so the device default applies; only getCreateFileName uses
     * it.
     */
    private final static SimpleDateFormat SF = new SimpleDateFormat("yyyyMMddHHmmssSSS");


    /**
     * 获取格式化当前日期 yyyyMMdd
     */
    public static String getCurrentDateYMD() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    /**
     * 获取格式化当前日期 yyyy-MM-dd
     */
    public static String getCurrentDateYMD2() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    /**
     * 播放时间格式化 mm:ss
     */
    public static String formatDurationTime(long duration) {
        // Minutes are not capped at 59: 125000 ms gives 2 minutes and 125-120=5 seconds, so
        // "02:05", while 3600000 ms gives "60:00".
        return String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }


    /**
     * long型的时间转换成日期字符串
     *
     * @param time long型的时间戳
     */
    public static String longTimeToString(String pattern, Long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        // time is a boxed Long, so a null argument throws on unboxing.
        Date date = new Date(time);
        return f.format(date);
    }

    /**
     * long型的时间转换成时间字符串 HHmmss
     *
     * @param time long型的时间戳
     */
    public static String getTimeSecond(long time) {
        Date date = new Date(time);
        SimpleDateFormat f = new SimpleDateFormat("HHmmss");
        return f.format(date);
    }

    public static String getTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        return f.format(date);
    }

    public static String getTimeTradeResult(long time) {
        Date date = new Date(time);
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
        return f.format(date);
    }

    public static String getTime(long time, long before) {
        // before is a day count turned into milliseconds in long arithmetic; before=1 moves the
        // result 86400000 ms earlier, before=-1 later.
        long last = time - (before * 60 * 60 * 24 * 1000L);
        Date date = new Date(last);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(date);
    }

    public static String getImage() {
        // "hh" is the 12-hour clock, so a morning and an evening time with the same hour give the
        // same name.
        String date = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        return date;
    }

    /**
     * long型的时间转换成日期字符串
     *
     * @param time long型的时间戳
     */
    public static String getNoticeTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日");
        return f.format(date);
    }

    /**
     * 解析时间字符串.
     *
     * @param date    时间
     * @param pattern 格式化
     */
    public static Date getDate(String date, String pattern) {
        // Null or empty input returns null without trying to parse.
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // An unparseable string raises ParseException, which is printed and turned into a null
            // result.
            return sdf.parse(date);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return null;
    }

    /**
     * 时间格式化
     *
     * @param date    时间
     * @param pattern 格式化
     */
    public static String getFormatTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Locale.CANADA decides the language of any month or day names the pattern asks for.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CANADA);
        return sdf.format(date);
    }

    public static String getWeek(String pTime) {
        String Week = "";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, c keeps the current time, so the weekday of today is returned
            // instead of an error.
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar numbers DAY_OF_WEEK 1 as Sunday through 7 as Saturday; exactly one branch
        // matches, so Week ends up holding a single enum name.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += Constants.BYDAY_ENUM.SU.name();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += Constants.BYDAY_ENUM.MO.name();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += Constants.BYDAY_ENUM.TU.name();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += Constants.BYDAY_ENUM.WE.name();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += Constants.BYDAY_ENUM.TH.name();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += Constants.BYDAY_ENUM.FR.name();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += Constants.BYDAY_ENUM.SA.name();
        }
        Log.e("星期", Week);
        return Week;
    }

    public static String getDay(String date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String nextTime = "";
        try {
            Date startDate = format.parse(date);
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
            // "dd" yields the two-digit day of month; a parse failure leaves the empty string.
            nextTime = simpleDateformat.format(startDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return nextTime;
    }


    public static String getNextDate(String begin, int size) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = null;
        try {
            beginDate = format.parse(begin);
        } catch (ParseException e) {
            e.printStackTrace();
            // Parse failure returns "" before the calendar is touched.
            return "";
        }
        Calendar date = new GregorianCalendar();
        date.setTime(beginDate);
        String nextTime = "";
        try {
            // The default calendar is lenient, so an out-of-range day rolls forward: day 30 of a
            // 31-day month plus 5 becomes day 4 of the next month, and a negative size moves back.
            date.set(Calendar.DATE, date.get(Calendar.DATE) + size);
            nextTime = format.format(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextTime;
    }

    public static String getNextMonth(String begin, int size) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = null;
        try {
            beginDate = format.parse(begin);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar date = new GregorianCalendar();
        date.setTime(beginDate);
        String nextTime = "";
        try {
            // Setting MONTH keeps the day of month and rolls over on overflow: day 31 moved into a
            // 30-day month lands on day 1 of the month after, and month 11 plus 1 becomes January
            // of the next year.
            date.set(Calendar.MONTH, date.get(Calendar.MONTH) + size);
            nextTime = format.format(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextTime;
    }

    public static String getNextYear(String begin, int size) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = null;
        try {
            beginDate = format.parse(begin);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar date = new GregorianCalendar();
        date.setTime(beginDate);
        String nextTime = "";
        try {
            // A February 29 start moved to a non-leap year rolls to March 1, because the lenient
            // calendar does not clamp the day.
            date.set(Calendar.YEAR, date.get(Calendar.YEAR) + size);
            nextTime = format.format(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextTime;
    }


    /**
     * 获取以yyyyMMddHHmmssSSS 的时间标记
     *
     * @param typeName 前缀
     */
    public static String getCreateFileName(String typeName) {
        long time = System.currentTimeMillis();
        // DateFormat.format accepts a Number and reads it as epoch milliseconds, so the long can
        // be passed directly.
        return typeName + SF.format(time);
    }

}
