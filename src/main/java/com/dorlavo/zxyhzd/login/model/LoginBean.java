/*
 * Holds a login response body: access token, user id, name, sex, icon and a boxed isNew flag.
 */
package com.dorlavo.zxyhzd.login.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

public class LoginBean extends BaseBean {

    private ObjectBean body;

    public ObjectBean getBody() {
        return body;
    }

    public static class ObjectBean {

        private String accessToken;
        private String userId;
        private String userName;
        private String userSex;
        private String userIcon;
        /**
         * This is a boxed Boolean, so isNew() returns null when unset. A direct if (isNew()) test
         * then throws NullPointerException on unboxing.
         */
        private Boolean isNew;

        public String getAccessToken() {
            return accessToken;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Only name, sex and icon have setters, while token, id and isNew stay as received.
         */
        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public Boolean isNew() {
            return isNew;
        }
    }
}
