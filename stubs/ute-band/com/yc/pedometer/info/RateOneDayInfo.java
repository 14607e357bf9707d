// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): value class RateOneDayInfo.
package com.yc.pedometer.info;

public class RateOneDayInfo {
    private final int verageRate;

    public RateOneDayInfo(int verageRate) {
        this.verageRate = verageRate;
    }

    public int getVerageRate() {
        return verageRate;
    }
}
