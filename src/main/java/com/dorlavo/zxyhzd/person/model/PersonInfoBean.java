/*
 * Response model whose body is a single profile record of string fields plus an Integer age. Each
 * field has a getter and none has a setter, so nothing outside the class can change a value once
 * it is filled.
 */
package com.dorlavo.zxyhzd.person.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

public class PersonInfoBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String userName;
        private String loginName;
        private String identityNo;
        private String gender;
        private String bloodType;
        /**
         * An Integer, not an int, so it can be null; unboxing a null age into an int throws
         * NullPointerException.
         */
        private Integer age;
        private String homeAddress;
        /**
         * Stature and weight are strings, so any number in them has to be parsed by the caller.
         */
        private String stature;
        private String weight;
        private String cityName;
        private String icon;
        private String agentDistributionId;
        private String agentPersonName;

        public String getUserName() {
            return userName;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public String getGender() {
            return gender;
        }

        public String getBloodType() {
            return bloodType;
        }

        public Integer getAge() {
            return age;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public String getStature() {
            return stature;
        }

        public String getWeight() {
            return weight;
        }

        public String getCityName() {
            return cityName;
        }

        public String getIcon() {
            return icon;
        }

        public String getAgentDistributionId() {
            return agentDistributionId;
        }

        public String getAgentPersonName() {
            return agentPersonName;
        }
    }
}
