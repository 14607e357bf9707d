/*
 * Holds data for one entry as a mutable object with no base class: scalar fields plus two lists of
 * nested value objects, PiccFileDetailBean and PiccRiskInfoReqsBean. Callers fill it through
 * setters and read it back through getters. Each accessor only stores or returns its field, with
 * no checks or conversion. Unlike the BaseBean subclasses beside it, it has no body wrapper, so
 * its fields sit at the top level.
 */
package com.dorlavo.zxyhzd.ceping.model;

import java.util.List;

public class JianDangReqBean {


    /**
     * hospitalName : 机构
     * departName : 所属科室
     * mergingCause : 并发症
     * ductBrand : 导管品牌
     * medicalStaffId : 医务人员ID
     * mergingLength : 置管长度
     * piccFileDetail : 用来添加二级标签
     * piccRiskInfoReqs : 风险信息
     */

    private String hospitalName;
    private String departName;
    private String mergingCause;
    /**
     * A primitive int, so a bed number that is never set reads as 0. WeiHuDetailBean.BodyBean
     * stores the same name as an Integer, which reads null instead.
     */
    private int bedNumber;
    private String ductBrand;
    private String medicalStaffId;
    /**
     * Length and time are kept as Strings, so no numeric or date parsing happens here; whatever
     * text the setter receives is returned unchanged.
     */
    private String mergingLength;
    private String mergingTime;
    /**
     * Defaults to false until setOutside is called; the getter follows the isX form used for
     * booleans.
     */
    private boolean outside;
    private String sickPersonId;
    /**
     * Both lists start null. The setter keeps the caller's list reference, so later edits to that
     * list by either side show through the getter.
     */
    private List<PiccFileDetailBean> piccFileDetail;
    private List<PiccRiskInfoReqsBean> piccRiskInfoReqs;

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getMergingCause() {
        return mergingCause;
    }

    public void setMergingCause(String mergingCause) {
        this.mergingCause = mergingCause;
    }

    public int getBedNumber() {
        return bedNumber;
    }

    public void setBedNumber(int bedNumber) {
        this.bedNumber = bedNumber;
    }

    public String getDuctBrand() {
        return ductBrand;
    }

    public void setDuctBrand(String ductBrand) {
        this.ductBrand = ductBrand;
    }

    public String getMedicalStaffId() {
        return medicalStaffId;
    }

    public void setMedicalStaffId(String medicalStaffId) {
        this.medicalStaffId = medicalStaffId;
    }

    public String getMergingLength() {
        return mergingLength;
    }

    public void setMergingLength(String mergingLength) {
        this.mergingLength = mergingLength;
    }

    public String getMergingTime() {
        return mergingTime;
    }

    public void setMergingTime(String mergingTime) {
        this.mergingTime = mergingTime;
    }

    public boolean isOutside() {
        return outside;
    }

    public void setOutside(boolean outside) {
        this.outside = outside;
    }

    public String getSickPersonId() {
        return sickPersonId;
    }

    public void setSickPersonId(String sickPersonId) {
        this.sickPersonId = sickPersonId;
    }

    /**
     * Returns the stored list itself, not a copy: null if never set, and changes made through it
     * change this object.
     */
    public List<PiccFileDetailBean> getPiccFileDetail() {
        return piccFileDetail;
    }

    public void setPiccFileDetail(List<PiccFileDetailBean> piccFileDetail) {
        this.piccFileDetail = piccFileDetail;
    }

    public List<PiccRiskInfoReqsBean> getPiccRiskInfoReqs() {
        return piccRiskInfoReqs;
    }

    public void setPiccRiskInfoReqs(List<PiccRiskInfoReqsBean> piccRiskInfoReqs) {
        this.piccRiskInfoReqs = piccRiskInfoReqs;
    }

    /**
     * A static nested type, so instances can be built without an outer JianDangReqBean. parentType
     * and subType are ints that read 0 until set.
     */
    public static class PiccFileDetailBean {
        /**
         * parentType : 一级标签
         * subType : 二级标签
         */

        private int parentType;
        /**
         * subValue is declared between parentType and subType and is the only field of the three
         * that is a String, so it reads null rather than 0 when unset.
         */
        private String subValue;
        private int subType;

        public int getParentType() {
            return parentType;
        }

        public void setParentType(int parentType) {
            this.parentType = parentType;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public String getSubValue() {
            return subValue;
        }

        public void setSubValue(String subValue) {
            this.subValue = subValue;
        }
    }

    /**
     * Has the same two fields as WeihuReqBean.PiccRiskInfoReqsBean, but the two are distinct Java
     * types. A list of one cannot be assigned to the other; it must be copied element by element.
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
