/*
 * Plain holder of seven string fields, all null until set; it does not extend BaseBean.
 */
package com.dorlavo.zxyhzd.common.model;

public class ScannerResultBean {

    public String buildName;
    public String icNo;
    public String realName;
    public String buildId;
    public String phone;
    public String rawAddTime;
    public String payAmount;


}
