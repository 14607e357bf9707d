/*
 * Response model whose body is a list of entries, each carrying a taskType and a typeName string,
 * exposed through getters without setters.
 */
package com.dorlavo.zxyhzd.healthy.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class PingCeItemBean extends BaseBean {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String taskType;
        private String typeName;

        public String getTaskType() {
            return taskType;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
