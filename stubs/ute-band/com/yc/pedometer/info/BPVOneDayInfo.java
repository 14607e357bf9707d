// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): value class BPVOneDayInfo.
package com.yc.pedometer.info;

public class BPVOneDayInfo {
    private final int hightBloodPressure;
    private final int lowBloodPressure;

    public BPVOneDayInfo(int hightBloodPressure, int lowBloodPressure) {
        this.hightBloodPressure = hightBloodPressure;
        this.lowBloodPressure = lowBloodPressure;
    }

    public int getHightBloodPressure() {
        return hightBloodPressure;
    }

    public int getLowBloodPressure() {
        return lowBloodPressure;
    }
}
