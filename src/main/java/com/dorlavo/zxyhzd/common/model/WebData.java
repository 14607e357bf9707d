/*
 * Holder of three strings that start empty rather than null.
 */
package com.dorlavo.zxyhzd.common.model;

public class WebData {

    public String type = "";
    public String id = "";

    public String tokenShare = "";

    public WebData(){
    }
}
