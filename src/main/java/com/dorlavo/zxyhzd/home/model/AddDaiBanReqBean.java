/*
 * Request model with six string fields, from id to backlogTime, each written through a setter and
 * without getters; every field stays null until its setter is called.
 */
package com.dorlavo.zxyhzd.home.model;

public class AddDaiBanReqBean {

    private String id;
    private String sickPersonId;
    private String description;
    private String reuse;
    private String type;
    private String backlogTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setSickPersonId(String sickPersonId) {
        this.sickPersonId = sickPersonId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReuse(String reuse) {
        this.reuse = reuse;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBacklogTime(String backlogTime) {
        this.backlogTime = backlogTime;
    }
}
