/*
 * Holds a version-check body: a newVersion flag, a coerce flag, and the version string,
 * description and url.
 */
package com.dorlavo.zxyhzd.login.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

public class VersonBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Both flags default to false when never set, so missing data reads as newVersion false
         * and coerce false.
         */
        private boolean newVersion;
        private boolean coerce;
        private String version;
        private String description;
        private String url;

        public boolean isNewVersion() {
            return newVersion;
        }

        public boolean isCoerce() {
            return coerce;
        }

        public String getVersion() {
            return version;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
