/*
 * Plain mutable holder for one clinic visit and its patient, with a getter and setter per field
 * and no validation. Every text field starts as null, and the age starts at 0 until it is set.
 */
package com.dorlavo.zxyhzd.bingli.model;

public class CreateBLBean {
    /**
     * 就诊医院名称
     */
    private String hospital;

    /**
     * 就诊医院病历号
     */
    private String hospitalSickNo;

    /**
     * 就诊科室
     */
    private String clinicDepartment;

    /**
     * 就诊日期
     */
    private String clinicTime;

    /**
     * 医生
     */
    private String doctor;

    /**
     * 就诊病人id
     */
    private String sickPersonId;
    /**
     * 就诊病人姓名
     */
    private String sickPersonName;

    public String getSickPersonName() {
        return sickPersonName;
    }

    public void setSickPersonName(String sickPersonName) {
        this.sickPersonName = sickPersonName;
    }

    /**
     * age is an int, so an age that was never set reads as 0, which looks the same as a real 0.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * 就诊病人年龄
     */
    private int age;

    public String getClinicDepartment() {
        return clinicDepartment;
    }

    public void setClinicDepartment(String clinicDepartment) {
        this.clinicDepartment = clinicDepartment;
    }

    public String getClinicTime() {
        return clinicTime;
    }

    /**
     * The visit date is kept as free text; nothing here checks or parses its format.
     */
    public void setClinicTime(String clinicTime) {
        this.clinicTime = clinicTime;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHospitalSickNo() {
        return hospitalSickNo;
    }

    public void setHospitalSickNo(String hospitalSickNo) {
        this.hospitalSickNo = hospitalSickNo;
    }

    /**
     * The patient id and name are separate fields and are not checked against each other.
     */
    public String getSickPersonId() {
        return sickPersonId;
    }

    public void setSickPersonId(String sickPersonId) {
        this.sickPersonId = sickPersonId;
    }
}
