// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): keeps the live-reading listeners.
package com.yc.pedometer.sdk;

import android.content.Context;

public class DataProcessing {
    private static DataProcessing instance;
    StepChangeListener stepListener;
    RateChangeListener rateListener;
    BloodPressureChangeListener bloodPressureListener;
    /**
     * Only stored; nothing in these stubs ever calls the sleep listener, while the SDK calls it
     * when the band sends sleep data.
     */
    SleepChangeListener sleepListener;

    public static synchronized DataProcessing getInstance(Context context) {
        if (instance == null) instance = new DataProcessing();
        return instance;
    }

    public void setOnStepChangeListener(StepChangeListener l) {
        stepListener = l;
    }

    public void setOnRateListener(RateChangeListener l) {
        rateListener = l;
    }

    public void setOnBloodPressureListener(BloodPressureChangeListener l) {
        bloodPressureListener = l;
    }

    public void setOnSleepChangeListener(SleepChangeListener l) {
        sleepListener = l;
    }
}
