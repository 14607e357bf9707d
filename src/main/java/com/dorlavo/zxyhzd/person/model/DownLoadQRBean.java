/*
 * The outer class only scopes BodyBean, which has a getter for medicalStaffId and a setter for
 * sickPersonId.
 */
package com.dorlavo.zxyhzd.person.model;

public class DownLoadQRBean {

    public static class BodyBean {

        private String medicalStaffId;
        private String sickPersonId;

        public String getMedicalStaffId() {
            return medicalStaffId;
        }

        public void setSickPersonId(String sickPersonId) {
            this.sickPersonId = sickPersonId;
        }
    }
}
