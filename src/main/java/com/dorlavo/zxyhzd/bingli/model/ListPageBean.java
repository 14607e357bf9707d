/*
 * Model of a list reply: body.data holds one entry per record with its clinic time, hospital,
 * department, mainSuit, doctor, type and report files.
 */
package com.dorlavo.zxyhzd.bingli.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class ListPageBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Null when the reply has no data field.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String id;
            private String clinicTime;
            private String hospital;
            private String clinicDepartment;
            private String mainSuit;
            private String doctor;
            private boolean issueSecureInform;
            private String type;
            private List<ReportFilesBean> reportFiles;

            public String getId() {
                return id;
            }

            public String getClinicTime() {
                return clinicTime;
            }

            public String getHospital() {
                return hospital;
            }

            public String getClinicDepartment() {
                return clinicDepartment;
            }

            public String getMainSuit() {
                return mainSuit;
            }

            public String getDoctor() {
                return doctor;
            }

            public boolean isIssueSecureInform() {
                return issueSecureInform;
            }

            public String getType() {
                return type;
            }

            public List<ReportFilesBean> getReportFiles() {
                return reportFiles;
            }
        }

        /**
         * Declared beside DataBean inside BodyBean, yet DataBean.reportFiles uses it; unlike the
         * detail model's file class it carries only the path, with no id or setter.
         */
        public static class ReportFilesBean {

            private String reportFile;

            public String getReportFile() {
                return reportFile;
            }
        }
    }
}
