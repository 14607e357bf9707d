/*
 * Pairs a tag string with an optional message; both stay null unless a constructor or setter fills
 * them. Subclasses may override getTag, as EventBusDataProcessing does.
 */
package com.dorlavo.zxyhzd.common.model;

public class EventBusBean {
    private String Tag;

    private String message;

    public EventBusBean(){}
    public EventBusBean(String tag){
        this.Tag = tag;
    }

    public EventBusBean(String tag,String message){
        this.Tag = tag;
        this.message = message;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
