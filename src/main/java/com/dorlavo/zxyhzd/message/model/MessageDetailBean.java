/*
 * Wraps a response whose body holds a data list of ChatMessage objects; both body and list stay
 * null when never set.
 */
package com.dorlavo.zxyhzd.message.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class MessageDetailBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private List<ChatMessage> data;

        public List<ChatMessage> getData() {
            return data;
        }
    }
}
