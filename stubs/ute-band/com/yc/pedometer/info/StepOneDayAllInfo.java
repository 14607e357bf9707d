// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): value class StepOneDayAllInfo.
package com.yc.pedometer.info;

public class StepOneDayAllInfo {
    private final int step;

    public StepOneDayAllInfo(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
