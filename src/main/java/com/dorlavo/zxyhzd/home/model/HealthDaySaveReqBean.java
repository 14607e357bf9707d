/*
 * Request model for saving one day's health readings for a user, plus a nested list of risk
 * entries, each with a type, description and file path. Every field is written through a setter
 * and none has a getter.
 */
package com.dorlavo.zxyhzd.home.model;

import java.util.List;

public class HealthDaySaveReqBean {

    private String sickPersonId;
    private String weight;
    /**
     * The readings are boxed Integer fields, so they stay null until their setter runs, and an
     * unset reading differs from a reading of zero; the setters take int and autobox it.
     */
    private Integer heartRate;
    private Integer systolicPressure;
    private Integer diastolicPressure;
    private String temperature;
    private Integer stepNumber;
    private List<PiccRiskInfoReqsBean> piccRiskInfoReqs;

    public void setSickPersonId(String sickPersonId) {
        this.sickPersonId = sickPersonId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setSystolicPressure(int systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public void setPiccRiskInfoReqs(List<PiccRiskInfoReqsBean> piccRiskInfoReqs) {
        this.piccRiskInfoReqs = piccRiskInfoReqs;
    }

    public static class PiccRiskInfoReqsBean {

        /**
         * riskType is a primitive int, so an entry whose type was never set holds 0.
         */
        private int riskType;
        private String description;
        private String filePath;

        public void setRiskType(int riskType) {
            this.riskType = riskType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
