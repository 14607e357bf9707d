/*
 * Response model whose body holds one lineNo string, readable only through getters.
 */
package com.dorlavo.zxyhzd.home.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

public class AddDaiBanBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String lineNo;

        public String getLineNo() {
            return lineNo;
        }
    }
}
