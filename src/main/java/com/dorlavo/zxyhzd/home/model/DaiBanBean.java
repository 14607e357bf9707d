/*
 * Response model whose body is a list of backlog entries. Each entry holds eight string fields,
 * read through getters.
 */
package com.dorlavo.zxyhzd.home.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class DaiBanBean extends BaseBean {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String id;
        private String lineNo;
        private String backlogTime;
        private String description;
        private String reuse;
        private String reuseText;
        private String disStatus;
        /**
         * Every flag here, isGrey included, is a String, so an absent value is null rather than
         * false, and callers compare text.
         */
        private String isGrey;

        public String getId() {
            return id;
        }

        public String getLineNo() {
            return lineNo;
        }

        /**
         * lineNo is the only field with a setter, so it is the one value that can be changed after
         * the entry is built.
         */
        public void setLineNo(String lineNo) {
            this.lineNo = lineNo;
        }

        public String getBacklogTime() {
            return backlogTime;
        }

        public String getDescription() {
            return description;
        }

        public String getReuse() {
            return reuse;
        }

        public String getReuseText() {
            return reuseText;
        }

        public String getDisStatus() {
            return disStatus;
        }

        public String getIsGrey() {
            return isGrey;
        }
    }
}
