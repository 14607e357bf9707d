/*
 * Model of a reply whose body is a list of entries, each with an id, subject, content, affirm time
 * and affirm status; affirmStatus reads false when the reply omits it.
 */
package com.dorlavo.zxyhzd.bingli.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class SafeListBean extends BaseBean {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String id;
        private String subject;
        private String content;
        private String affirmTime;
        private boolean affirmStatus;

        public String getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public String getContent() {
            return content;
        }

        public String getAffirmTime() {
            return affirmTime;
        }

        public boolean isAffirmStatus() {
            return affirmStatus;
        }
    }
}
