// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): day keys (yyyyMMdd) used by UTESQLOperate.
package com.yc.pedometer.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtils {
    /** The day {@code offsetDays} from today, e.g. getCalendar(0) is today, getCalendar(-1) yesterday. */
    public static String getCalendar(int offsetDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offsetDays);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }
}
