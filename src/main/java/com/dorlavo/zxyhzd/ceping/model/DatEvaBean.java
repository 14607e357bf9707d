/*
 * Model of a reply whose body lists entries, each carrying an id, creation time, result, project
 * type name and evaluating type, all kept as strings with the time left unparsed.
 */
package com.dorlavo.zxyhzd.ceping.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class DatEvaBean extends BaseBean {

    /**
     * Null when the reply omits body.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String id;
        private String createTime;
        private String result;
        private String evaluatingProjectTypeName;
        private String evaluatingType;

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getResult() {
            return result;
        }

        public String getEvaluatingProjectTypeName() {
            return evaluatingProjectTypeName;
        }

        public String getEvaluatingType() {
            return evaluatingType;
        }
    }
}
