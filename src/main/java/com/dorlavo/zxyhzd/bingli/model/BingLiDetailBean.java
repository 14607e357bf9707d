/*
 * Reply model whose body describes one record: patient name, gender, age, hospital, department,
 * mainSuit, doctor, type, clinic time and a list of history reports, each holding report files.
 * Values come from parsing; apart from the getters the only setter is
 * ReportFilesBean.setReportFile, so a file path can be rewritten after parsing.
 */
package com.dorlavo.zxyhzd.bingli.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class BingLiDetailBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String id;
        private String sickPersonName;
        private String gender;
        /**
         * Integer rather than int, so a missing age reads as null, not 0.
         */
        private Integer age;
        private String hospital;
        private String clinicDepartment;
        private String clinicDepartmentId;
        private String mainSuit;
        private String doctor;
        private String type;
        /**
         * Primitive booleans read false when the reply leaves them out.
         */
        private boolean isWaitEvaluating;
        private boolean issueSecureInform;
        private String hospitalSickNo;
        private String clinicTime;
        private boolean rightControl;
        /**
         * Null when the reply has no reports, so callers must check before iterating.
         */
        private List<HistoryReportsBean> historyReports;

        public String getId() {
            return id;
        }

        public String getSickPersonName() {
            return sickPersonName;
        }

        public String getGender() {
            return gender;
        }

        public Integer getAge() {
            return age;
        }

        public String getHospital() {
            return hospital;
        }

        public String getClinicDepartment() {
            return clinicDepartment;
        }

        public String getClinicDepartmentId() {
            return clinicDepartmentId;
        }

        public String getMainSuit() {
            return mainSuit;
        }

        public String getDoctor() {
            return doctor;
        }

        public String getType() {
            return type;
        }

        public boolean isIsWaitEvaluating() {
            return isWaitEvaluating;
        }

        public boolean isIssueSecureInform() {
            return issueSecureInform;
        }

        public String getHospitalSickNo() {
            return hospitalSickNo;
        }

        public String getClinicTime() {
            return clinicTime;
        }

        public boolean isRightControl() {
            return rightControl;
        }

        public List<HistoryReportsBean> getHistoryReports() {
            return historyReports;
        }

        public static class HistoryReportsBean {

            private String reportName;
            private String description;
            private String reportType;
            private List<ReportFilesBean> reportFiles;

            public String getReportName() {
                return reportName;
            }

            public String getDescription() {
                return description;
            }

            public String getReportType() {
                return reportType;
            }

            public List<ReportFilesBean> getReportFiles() {
                return reportFiles;
            }

            public static class ReportFilesBean {

                private String id;
                private String reportFile;

                public String getId() {
                    return id;
                }

                public String getReportFile() {
                    return reportFile;
                }

                /**
                 * Lets a parsed file path be replaced in place; no other field here has a setter.
                 */
                public void setReportFile(String reportFile) {
                    this.reportFile = reportFile;
                }
            }
        }
    }
}
