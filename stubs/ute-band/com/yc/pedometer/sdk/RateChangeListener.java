// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): listener RateChangeListener.
package com.yc.pedometer.sdk;

public interface RateChangeListener {
    void onRateChange(int rate, int exceptionType);
}
