// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): listener BloodPressureChangeListener.
package com.yc.pedometer.sdk;

public interface BloodPressureChangeListener {
    void onBloodPressureChange(int high, int low, int exceptionType);
}
