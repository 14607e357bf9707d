// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): listener SleepChangeListener.
package com.yc.pedometer.sdk;

public interface SleepChangeListener {
    void onSleepChange();
}
