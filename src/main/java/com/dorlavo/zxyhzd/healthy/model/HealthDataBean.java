/*
 * Holds a list of dated vital-sign records, each with a blood pressure pair, heart rate, step
 * count, creation time and sick person id, on top of BaseBean. Callers read the list through
 * getBody and each record through its getters. Nothing here parses, checks or converts the values,
 * so any numeric handling falls to the code that reads them.
 */
package com.dorlavo.zxyhzd.healthy.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class HealthDataBean extends BaseBean {

    /**
     * Stays null until setBody runs; setBody keeps the caller's list itself, so later changes to
     * that list show through getBody.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * All six record values are strings, so a missing one reads as null rather than zero.
         */
        private String createTime;
        private String diastolicBloodPressure;
        private String heartRate;
        private String movementSteps;
        private String shrinkBloodPressure;
        private String sickPersonId;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDiastolicBloodPressure() {
            return diastolicBloodPressure;
        }

        public void setDiastolicBloodPressure(String diastolicBloodPressure) {
            this.diastolicBloodPressure = diastolicBloodPressure;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public String getMovementSteps() {
            return movementSteps;
        }

        public void setMovementSteps(String movementSteps) {
            this.movementSteps = movementSteps;
        }

        public String getShrinkBloodPressure() {
            return shrinkBloodPressure;
        }

        public void setShrinkBloodPressure(String shrinkBloodPressure) {
            this.shrinkBloodPressure = shrinkBloodPressure;
        }

        public String getSickPersonId() {
            return sickPersonId;
        }

        public void setSickPersonId(String sickPersonId) {
            this.sickPersonId = sickPersonId;
        }
    }
}
