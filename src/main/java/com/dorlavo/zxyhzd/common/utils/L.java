/*
 * Singleton logger that writes to android.util.Log under a fixed "flag" tag, or under a
 * caller-given tag, when a message's level is at or above the public level field. Callers use
 * getInstance() and then the level methods. The debug and error methods have empty bodies.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.util.Log;

public class L {
    private static L sLogUtil;

    private L() {
    }

    /**
     * Double-checked creation, so the lock is taken only while the instance is still null.
     */
    public static L getInstance() {
        if (sLogUtil == null) {
            synchronized (L.class) {
                if (sLogUtil == null) {
                    sLogUtil = new L();
                }
            }
        }
        return sLogUtil;
    }

    private final String tag = "flag";
    public static final boolean isDebug = false;

    public final int VERBOSE = 2;
    public final int DEGUB = 3;
    public final int INFO = 4;
    public final int WARN = 5;
    public final int ERROR = 6;

    /**
     * Messages log only when their constant is at or above this value. At the default VERBOSE (2),
     * every checked method logs. Setting it to WARN (5) silences verbose and info.
     */
    public int level = VERBOSE;

    public void verbose(String msg) {

        if (VERBOSE >= level) {
            Log.v(tag, msg);
        }
    }

    /**
     * The tag parameter shadows the field, so this variant logs under the caller's tag.
     */
    public void verbose(String tag, String msg) {

        if (VERBOSE >= level) {
            Log.v(tag, msg);
        }
    }

    public void debug(String msg) {

    }

    public void debug(String tag, String msg) {

    }

    public void info(String msg) {

        if (INFO >= level) {
            Log.i(tag, msg);
        }
    }

    public void info(String tag, String msg) {

        if (INFO >= level) {
            Log.i(tag, msg);
        }
    }

    public void warm(String msg) {

        if (WARN >= level) {
            Log.w(tag, msg);
        }
    }

    public void warm(String tag, String msg) {

        if (WARN >= level) {
            Log.w(tag, msg);
        }
    }

    public void error(String msg) {

    }

    public void error(String tag, String msg) {

    }

    public void testerror(String msg) {

        if (ERROR >= level) {
            Log.e(tag, msg);
        }

    }

    /**
     * Same behavior as testerror, logging at error level under the default tag.
     */
    public void showerror(String msg) {

        if (ERROR >= level) {
            Log.e(tag, msg);
        }

    }

}
