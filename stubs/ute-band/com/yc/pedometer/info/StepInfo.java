// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): value class StepInfo.
package com.yc.pedometer.info;

public class StepInfo {
    private final int step;

    public StepInfo(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
