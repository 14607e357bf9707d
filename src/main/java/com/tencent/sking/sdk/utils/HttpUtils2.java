/*
 * Builds query strings and performs blocking HTTP GETs that return the body text or the marker
 * "error". fetchAsync runs a GET on a new thread and hands the body to an optional callback.
 * httpGet is a static synchronized method, so requests from every thread run one at a time.
 */
package com.tencent.sking.sdk.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpUtils2 {
    private static final String TAG = "\u02bf";

    /**
     * Joins the pairs as key=value and removes the trailing '&', so {a=1, b=2} gives "a=1&b=2" in
     * the map's key order. Keys and values are not encoded, and a null value becomes "null". A
     * null map gives null and an empty map gives "".
     */
    public static String buildQuery(final Map<String, String> map) {
        if (map == null) {
            return null;
        }
        final StringBuffer sb = new StringBuffer(map.size());
        for (final String s : map.keySet()) {
            sb.append(s + "=" + map.get(s) + "&");
        }
        if (sb.length() == 0) {
            return "";
        }
        return sb.substring(0, sb.length() - 1);
    }

    public static synchronized void fetchAsync(final String s) {
        fetchAsync(s, null);
    }

    /**
     * The lock is held only while the thread starts. The callback runs on the worker thread and is
     * skipped when the result is "error". A null body from readStream is still passed on.
     */
    public static synchronized void fetchAsync(final String s, final Callback2 callback2) {
        new Thread() {
            @Override
            public final void run() {
                try {
                    final String httpGet = HttpUtils2.httpGet(s);
                    if (callback2 != null && !"error".equals(httpGet)) {
                        callback2.onResult(httpGet);
                    }
                } catch (Exception ex) {
                }
            }
        }.start();
    }

    /**
     * Uses 10-second connect and read timeouts. Any status other than 200, and any exception,
     * leaves the result "error". The connection is disconnected in every case.
     */
    public static synchronized String httpGet(final String str) {
        String readStream = "error";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(str).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            if (connection.getResponseCode() == 200) {
                readStream = StreamUtils.readStream(connection.getInputStream());
            }
        } catch (Exception ex) {
            // a failed request leaves the result "error"
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return readStream;
    }

    public interface Callback2 {
        void onResult(final String p0);
    }
}
