/*
 * Holds one response body describing a record by id. It carries ductBrand, merging time and
 * length, and removal time and reason, all as strings, plus three lists: file details, assessment
 * entries and articles. The article list reuses HomeBean's nested article type instead of
 * declaring its own. Nothing here parses the time or length strings, so callers convert them
 * themselves.
 */
package com.dorlavo.zxyhzd.home.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class PiccManagerBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String id;
        private String ductBrand;
        private String mergingTime;
        private String mergingLength;
        /**
         * Each entry pairs a parentType and subType code with a description and a value string,
         * and the list stays null when never set.
         */
        private List<PiccFileDetailBean> piccFileDetail;
        private String removeCatheteringTime;
        private String removeCatheteringReason;
        private List<NurseAssessInfosBean> nurseAssessInfos;
        private List<HomeBean.BodyBean.PiccArticlesBean> piccArticles;

        public String getId() {
            return id;
        }

        public String getDuctBrand() {
            return ductBrand;
        }

        public String getMergingTime() {
            return mergingTime;
        }

        public String getMergingLength() {
            return mergingLength;
        }

        public List<PiccFileDetailBean> getPiccFileDetail() {
            return piccFileDetail;
        }

        public String getRemoveCatheteringTime() {
            return removeCatheteringTime;
        }

        public String getRemoveCatheteringReason() {
            return removeCatheteringReason;
        }

        public List<NurseAssessInfosBean> getNurseAssessInfos() {
            return nurseAssessInfos;
        }

        public List<HomeBean.BodyBean.PiccArticlesBean> getPiccArticles() {
            return piccArticles;
        }

        public static class PiccFileDetailBean {

            /**
             * A primitive int that is never assigned reads as 0, which cannot be told apart from a
             * real code 0.
             */
            private int parentType;
            private int subType;
            private String subTypeDesc;
            private String subValue;

            public int getParentType() {
                return parentType;
            }

            public int getSubType() {
                return subType;
            }

            public String getSubTypeDesc() {
                return subTypeDesc;
            }

            public String getSubValue() {
                return subValue;
            }
        }

        /**
         * Each assessment is just a createTime string and an assessResult string, kept in the
         * order they were received.
         */
        public static class NurseAssessInfosBean {

            private String createTime;
            private String assessResult;

            public String getCreateTime() {
                return createTime;
            }

            public String getAssessResult() {
                return assessResult;
            }
        }
    }
}
