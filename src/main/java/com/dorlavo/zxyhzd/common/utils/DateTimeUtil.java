/*
 * Each call builds its own SimpleDateFormat in the device's default time zone, so no formatter is
 * shared between threads. getCurrentDate takes the caller's pattern, and an invalid pattern
 * throws.
 */
package com.dorlavo.zxyhzd.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateTimeUtil {

    /**
     * 毫秒时间戳 -> yyyy-MM-dd HH:mm:ss
     */
    public static String formatMillisecondDateTime(long millisecond) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millisecond));
    }

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
