/*
 * Request values filled through setters: a task id, a list of project types, sickPersonId and a
 * task type. There are no getters, so no code in this class reads them back.
 */
package com.dorlavo.zxyhzd.ceping.model;

import java.util.List;

public class EvaReqBean {

    private String evaluatingTaskId;
    private List<String> projectType;
    private String sickPersonId;
    private String taskType;

    public void setEvaluatingTaskId(String evaluatingTaskId) {
        this.evaluatingTaskId = evaluatingTaskId;
    }

    public void setProjectType(List<String> projectType) {
        this.projectType = projectType;
    }

    public void setSickPersonId(String sickPersonId) {
        this.sickPersonId = sickPersonId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
