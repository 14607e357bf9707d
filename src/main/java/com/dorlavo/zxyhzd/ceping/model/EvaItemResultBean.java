/*
 * Model of a reply holding one result: its id, the result text and three suggestion strings for
 * life, exercise and guard, each null when absent.
 */
package com.dorlavo.zxyhzd.ceping.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

public class EvaItemResultBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String resultId;
        private String result;
        private String lifeSuggest;
        private String exerciseSuggest;
        private String guardSuggest;

        public String getResultId() {
            return resultId;
        }

        public String getResult() {
            return result;
        }

        public String getLifeSuggest() {
            return lifeSuggest;
        }

        public String getExerciseSuggest() {
            return exerciseSuggest;
        }

        public String getGuardSuggest() {
            return guardSuggest;
        }
    }
}
