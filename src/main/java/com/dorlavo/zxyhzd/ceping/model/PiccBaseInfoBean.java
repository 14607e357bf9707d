/*
 * Wraps a single BodyBean of four String fields in a BaseBean subclass. A reader reaches the
 * fields through getBody() and then the body's getters. body stays null until setBody is called,
 * so a chain like getBody().getSickPersonName() needs a null check first.
 */
package com.dorlavo.zxyhzd.ceping.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

public class PiccBaseInfoBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * All four fields are Strings with no initial values, so each reads null until its setter
     * runs.
     */
    public static class BodyBean {

        private String homeAddress;
        private String hospitalSickNo;
        private String sickPersonId;
        private String sickPersonName;

        public String getHomeAddress() {
            return homeAddress;
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        public String getHospitalSickNo() {
            return hospitalSickNo;
        }

        public void setHospitalSickNo(String hospitalSickNo) {
            this.hospitalSickNo = hospitalSickNo;
        }

        public String getSickPersonId() {
            return sickPersonId;
        }

        public void setSickPersonId(String sickPersonId) {
            this.sickPersonId = sickPersonId;
        }

        public String getSickPersonName() {
            return sickPersonName;
        }

        public void setSickPersonName(String sickPersonName) {
            this.sickPersonName = sickPersonName;
        }
    }
}
