/*
 * Adds a connection flag plus step, heart-rate and blood-pressure readings to EventBusBean. The
 * int readings start at 0 and the flag at false until set. getTag ignores any stored tag and
 * always returns the class's own name.
 */
package com.dorlavo.zxyhzd.common.model;

public class EventBusDataProcessing extends EventBusBean {

    /**
     * The flag is boxed: after setConnect(null), getConnect returns null, which throws if it is
     * unboxed to boolean.
     */
    private Boolean isConnect = false;
    private int stepValue;//计步
    private int rateValue;//心率
    private int bloodHightPressureValue;//高压
    private int bloodLowPressureValue;//低压

    public int getStepValue() {
        return stepValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public int getRateValue() {
        return rateValue;
    }

    public void setRateValue(int rateValue) {
        this.rateValue = rateValue;
    }

    public int getBloodHightPressureValue() {
        return bloodHightPressureValue;
    }

    public void setBloodHightPressureValue(int bloodHightPressureValue) {
        this.bloodHightPressureValue = bloodHightPressureValue;
    }

    public int getBloodLowPressureValue() {
        return bloodLowPressureValue;
    }

    public void setBloodLowPressureValue(int bloodLowPressureValue) {
        this.bloodLowPressureValue = bloodLowPressureValue;
    }

    public Boolean getConnect() {
        return isConnect;
    }

    public void setConnect(Boolean connect) {
        isConnect = connect;
    }

    /**
     * Overrides the parent getter, so setTag still writes the private parent field, but this
     * method never reads it.
     */
    @Override
    public String getTag() {
        return "EventBusDataProcessing";
    }
}
