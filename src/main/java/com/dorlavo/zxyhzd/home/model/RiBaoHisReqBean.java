/*
 * Write-only holder: code sets sickPersonId and createTime, and nothing here reads them back.
 */
package com.dorlavo.zxyhzd.home.model;

public class RiBaoHisReqBean {

    private String sickPersonId;
    private String createTime;

    public void setSickPersonId(String sickPersonId) {
        this.sickPersonId = sickPersonId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
