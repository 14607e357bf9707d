/*
 * Carries one health-index result on top of BaseBean: a last score, its update time, four
 * component values (monitor, personalBasic, physical, selfEvaluation) and the sick person id. The
 * outer bean wraps a single BodyBean rather than a list. Each field has a plain getter and setter
 * with no derived logic.
 */
package com.dorlavo.zxyhzd.healthy.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

public class HealthIndexBean extends BaseBean {

    /**
     * Null until setBody runs, so callers must check it before reading any score.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * The five scores are ints, so an unset one reads as 0 and cannot be told apart from a
         * real score of 0; the time and id are strings and read as null instead.
         */
        private int lastScore;
        private String lastUpdateTime;
        private int monitor;
        private int personalBasic;
        private int physical;
        private int selfEvaluation;
        private String sickPersonId;

        public int getLastScore() {
            return lastScore;
        }

        public void setLastScore(int lastScore) {
            this.lastScore = lastScore;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public int getMonitor() {
            return monitor;
        }

        public void setMonitor(int monitor) {
            this.monitor = monitor;
        }

        public int getPersonalBasic() {
            return personalBasic;
        }

        public void setPersonalBasic(int personalBasic) {
            this.personalBasic = personalBasic;
        }

        public int getPhysical() {
            return physical;
        }

        public void setPhysical(int physical) {
            this.physical = physical;
        }

        public int getSelfEvaluation() {
            return selfEvaluation;
        }

        public void setSelfEvaluation(int selfEvaluation) {
            this.selfEvaluation = selfEvaluation;
        }

        public String getSickPersonId() {
            return sickPersonId;
        }

        public void setSickPersonId(String sickPersonId) {
            this.sickPersonId = sickPersonId;
        }
    }
}
