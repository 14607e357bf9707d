/*
 * Stream-to-string reading and date checks that compare a timestamp with today's calendar day in
 * the default time zone.
 */
package com.tencent.sking.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;

public final class StreamUtils {
    /**
     * Returns null for a null stream or on a read error, and otherwise decodes the bytes as UTF-8.
     * Reading stops at end of stream or at a zero-length read. The stream is left open.
     */
    public static String readStream(final InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        final byte[] buffer = new byte[1024];
        final ByteArrayOutputStream sb = new ByteArrayOutputStream();
        try {
            while (true) {
                final int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                sb.write(buffer, 0, read);
            }
        } catch (Exception ex) {
            return null;
        }
        return new String(sb.toByteArray(), Charset.forName("UTF-8"));
    }

    public static boolean isToday(final long timeMillis) {
        final Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        final Calendar date = Calendar.getInstance();
        date.setTime(new Date(timeMillis));
        // Field 1 is Calendar.YEAR and field 6 is Calendar.DAY_OF_YEAR, so the result is true only
        // for the same year and the same day number.
        return date.get(1) == today.get(1) && date.get(6) - today.get(6) == 0;
    }

    public static boolean isBeforeToday(final long timeMillis) {
        final Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        final Calendar date = Calendar.getInstance();
        date.setTime(new Date(timeMillis));
        // True for any earlier year, or for the same year with a smaller day number; later days
        // and today give false.
        return date.get(1) < today.get(1) || (date.get(1) == today.get(1) && date.get(6) - today.get(6) < 0);
    }
}
