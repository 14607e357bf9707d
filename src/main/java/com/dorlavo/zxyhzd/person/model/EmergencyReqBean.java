/*
 * Write-only holder of a sickPersonId and a list of contacts, each with a name and phone set
 * through setters. Nothing here reads them back or checks the phone format.
 */
package com.dorlavo.zxyhzd.person.model;

import java.util.List;

public class EmergencyReqBean {

    private String sickPersonId;
    private List<EmergencyContactsBean> emergencyContacts;

    public void setSickPersonId(String sickPersonId) {
        this.sickPersonId = sickPersonId;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through.
     */
    public void setEmergencyContacts(List<EmergencyContactsBean> emergencyContacts) {
        this.emergencyContacts = emergencyContacts;
    }

    public static class EmergencyContactsBean {

        private String name;
        private String phone;

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
