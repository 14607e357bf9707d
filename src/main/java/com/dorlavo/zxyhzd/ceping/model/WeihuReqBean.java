/*
 * Holds vital-sign values, identifiers, discharge and removal status, and a list of
 * PiccRiskInfoReqsBean entries as one mutable object with no base class. Its fields overlap those
 * of WeiHuDetailBean.BodyBean and its UpkeepInfosBean, but nothing here converts between them.
 * Each accessor only stores or returns its field, with no validation.
 */
package com.dorlavo.zxyhzd.ceping.model;

import java.util.List;

public class WeihuReqBean {


    /**
     * piccFileId : 运维信息的PICC档案id
     */

    private int diastolicPressure;
    /**
     * heartRate, like diastolicPressure and systolicPressure, is a primitive int. A value that is
     * never set reads as 0, the same as an explicit 0.
     */
    private int heartRate;
    /**
     * Both booleans read false until set. removeCatheteringReason is stored separately, so the
     * reason is neither required when removeCathetering is true nor cleared when it is false.
     */
    private boolean hospitalDischarge;
    private String medicalStaffId;
    private String piccFileId;
    private boolean removeCathetering;
    private String removeCatheteringReason;
    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String returnVisitTime;
    private String sickPersonId;
    private int systolicPressure;
    /**
     * temperature and weight are Strings, while the pressures and heart rate are ints, so these
     * two can hold any text, including an empty value.
     */
    private String temperature;
    private String weight;
    /**
     * null until set. The getter returns the same list instance the setter stored, so edits
     * through either reference are shared.
     */
    private List<PiccRiskInfoReqsBean> piccRiskInfoReqs;

    public int getDiastolicPressure() {
        return diastolicPressure;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public boolean isHospitalDischarge() {
        return hospitalDischarge;
    }

    public void setHospitalDischarge(boolean hospitalDischarge) {
        this.hospitalDischarge = hospitalDischarge;
    }

    public String getMedicalStaffId() {
        return medicalStaffId;
    }

    public void setMedicalStaffId(String medicalStaffId) {
        this.medicalStaffId = medicalStaffId;
    }

    public String getPiccFileId() {
        return piccFileId;
    }

    public void setPiccFileId(String piccFileId) {
        this.piccFileId = piccFileId;
    }

    public boolean isRemoveCathetering() {
        return removeCathetering;
    }

    public void setRemoveCathetering(boolean removeCathetering) {
        this.removeCathetering = removeCathetering;
    }

    public String getRemoveCatheteringReason() {
        return removeCatheteringReason;
    }

    public void setRemoveCatheteringReason(String removeCatheteringReason) {
        this.removeCatheteringReason = removeCatheteringReason;
    }

    public String getReturnVisitTime() {
        return returnVisitTime;
    }

    public void setReturnVisitTime(String returnVisitTime) {
        this.returnVisitTime = returnVisitTime;
    }

    public String getSickPersonId() {
        return sickPersonId;
    }

    public void setSickPersonId(String sickPersonId) {
        this.sickPersonId = sickPersonId;
    }

    public int getSystolicPressure() {
        return systolicPressure;
    }

    public void setSystolicPressure(int systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public List<PiccRiskInfoReqsBean> getPiccRiskInfoReqs() {
        return piccRiskInfoReqs;
    }

    public void setPiccRiskInfoReqs(List<PiccRiskInfoReqsBean> piccRiskInfoReqs) {
        this.piccRiskInfoReqs = piccRiskInfoReqs;
    }

    /**
     * Has the same shape as JianDangReqBean.PiccRiskInfoReqsBean but is a separate type, so lists
     * of the two cannot be assigned to each other. It lacks the filePath and riskTypeDesc fields
     * of WeiHuDetailBean's PiccRiskInfosBean.
     */
    public static class PiccRiskInfoReqsBean {

        private String description;
        private int riskType;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getRiskType() {
            return riskType;
        }

        public void setRiskType(int riskType) {
            this.riskType = riskType;
        }
    }
}
