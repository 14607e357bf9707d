/*
 * Holds one body of readings. Weight and temperature are strings; heart rate, both pressures and
 * step count are boxed Integers. Beside them sit an assessResult string, a piccInfo flag and a
 * list of risk entries, each with a riskType code, a description and a filePath.
 */
package com.dorlavo.zxyhzd.home.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class RiBaoHistoryBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * A primitive boolean defaults to false when never set, so false cannot be told apart from
         * a missing value.
         */
        private boolean piccInfo;
        private String createTime;
        private String weight;
        /**
         * These are boxed Integer rather than int, so a reading that was never set stays null and
         * is distinct from 0. Unboxing a null into an int throws NullPointerException.
         */
        private Integer heartRate;
        private Integer systolicPressure;
        private Integer diastolicPressure;
        private String temperature;
        private Integer stepNumber;
        private String assessResult;
        private List<PiccRiskInfosBean> piccRiskInfos;

        public boolean isPiccInfo() {
            return piccInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getWeight() {
            return weight;
        }

        public Integer getHeartRate() {
            return heartRate;
        }

        public Integer getSystolicPressure() {
            return systolicPressure;
        }

        public Integer getDiastolicPressure() {
            return diastolicPressure;
        }

        public String getTemperature() {
            return temperature;
        }

        public Integer getStepNumber() {
            return stepNumber;
        }

        public String getAssessResult() {
            return assessResult;
        }

        public List<PiccRiskInfosBean> getPiccRiskInfos() {
            return piccRiskInfos;
        }

        public static class PiccRiskInfosBean {

            /**
             * A plain int code, 0 when never assigned.
             */
            private int riskType;
            private String description;
            private String filePath;

            public int getRiskType() {
                return riskType;
            }

            public String getDescription() {
                return description;
            }

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
