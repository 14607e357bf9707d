/*
 * Response whose body carries a single filePath string, null when never set.
 */
package com.dorlavo.zxyhzd.message.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

public class UpLoadBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
