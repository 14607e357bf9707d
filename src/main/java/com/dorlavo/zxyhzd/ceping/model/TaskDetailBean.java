/*
 * Model of a reply whose body lists project types, each with a description and an optFo flag that
 * reads false when omitted.
 */
package com.dorlavo.zxyhzd.ceping.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class TaskDetailBean extends BaseBean {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String projectType;
        private String description;
        private boolean optFo;

        public String getProjectType() {
            return projectType;
        }

        public String getDescription() {
            return description;
        }

        public boolean isOptFo() {
            return optFo;
        }
    }
}
