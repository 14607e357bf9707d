/*
 * Models a BaseBean subclass whose single body holds a result record: scalar Strings, a list of
 * EvaluatingTasksBean entries and one NutritionInfo object. Data is reached by nesting, from
 * ScanBean to BodyBean and then to the list items or NutritionInfo, each through a getter that
 * returns the stored reference. No field is computed or validated. Every field here is an object
 * reference, so each getter returns what its setter last stored, or null if it was never set.
 */
package com.dorlavo.zxyhzd.ceping.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class ScanBean extends BaseBean {

    /**
     * null until setBody is called; callers chaining through getBody() must allow for that.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * result and id appear both here and on each EvaluatingTasksBean, and NutritionInfo has its
     * own id. They are separate fields, and nothing in these classes keeps them consistent.
     */
    public static class BodyBean {

        /**
         * A String, so no date parsing or format check happens in this class; the value is
         * returned exactly as set.
         */
        private String createTime;
        private String id;
        private String orgPhone;
        private String recommendOrg;
        private String result;
        private String sickPersonId;
        private String suggest;
        /**
         * null until set. The getter returns the same list instance the setter received, so
         * changing it changes this body.
         */
        private List<EvaluatingTasksBean> evaluatingTasks;
        private String recommendUrl;
        /**
         * A single nested object rather than a list; it stays null until setNutritionInfo is
         * called.
         */
        private NutritionInfo nutritionInfo;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRecommendUrl() {
            return recommendUrl;
        }

        public void setRecommendUrl(String recommendUrl) {
            this.recommendUrl = recommendUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrgPhone() {
            return orgPhone;
        }

        public void setOrgPhone(String orgPhone) {
            this.orgPhone = orgPhone;
        }

        public String getRecommendOrg() {
            return recommendOrg;
        }

        public void setRecommendOrg(String recommendOrg) {
            this.recommendOrg = recommendOrg;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getSickPersonId() {
            return sickPersonId;
        }

        public void setSickPersonId(String sickPersonId) {
            this.sickPersonId = sickPersonId;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public List<EvaluatingTasksBean> getEvaluatingTasks() {
            return evaluatingTasks;
        }

        public void setEvaluatingTasks(List<EvaluatingTasksBean> evaluatingTasks) {
            this.evaluatingTasks = evaluatingTasks;
        }

        public NutritionInfo getNutritionInfo() {
            return nutritionInfo;
        }

        public void setNutritionInfo(NutritionInfo nutritionInfo) {
            this.nutritionInfo = nutritionInfo;
        }

        /**
         * Its id is separate from BodyBean.id. bannerFileList is a list of plain Strings that is
         * stored as given and is null until set.
         */
        public static class NutritionInfo {
            private String id;
            private List<String> bannerFileList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<String> getBannerFileList() {
                return bannerFileList;
            }

            public void setBannerFileList(List<String> bannerFileList) {
                this.bannerFileList = bannerFileList;
            }
        }

        /**
         * All nine fields are Strings, including taskState and taskType, so no enum or range
         * constrains them here; they must be compared as text. Several fields hold separate
         * suggestion texts, and none is derived from another.
         */
        public static class EvaluatingTasksBean {

            private String exerciseSuggest;
            private String guardSuggest;
            private String id;
            private String lifeSuggest;
            private String result;
            private String taskState;
            private String taskType;
            private String evaluatingProjectTypeName;
            private String assessSuggest;

            public String getExerciseSuggest() {
                return exerciseSuggest;
            }

            public void setExerciseSuggest(String exerciseSuggest) {
                this.exerciseSuggest = exerciseSuggest;
            }

            public String getGuardSuggest() {
                return guardSuggest;
            }

            public void setGuardSuggest(String guardSuggest) {
                this.guardSuggest = guardSuggest;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLifeSuggest() {
                return lifeSuggest;
            }

            public void setLifeSuggest(String lifeSuggest) {
                this.lifeSuggest = lifeSuggest;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getTaskState() {
                return taskState;
            }

            public void setTaskState(String taskState) {
                this.taskState = taskState;
            }

            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public String getEvaluatingProjectTypeName() {
                return evaluatingProjectTypeName;
            }

            public void setEvaluatingProjectTypeName(String evaluatingProjectTypeName) {
                this.evaluatingProjectTypeName = evaluatingProjectTypeName;
            }

            public String getAssessSuggest() {
                return assessSuggest;
            }

            public void setAssessSuggest(String assessSuggest) {
                this.assessSuggest = assessSuggest;
            }
        }
    }
}
