/*
 * Request values for adding a report, caseHistoryId, reportType and a list of file paths, set
 * through setters with no getters to read them back.
 */
package com.dorlavo.zxyhzd.bingli.model;

import java.util.List;

public class AddReportBean {

    private String caseHistoryId;
    private String reportType;
    private List<String> filePath;

    public void setCaseHistoryId(String caseHistoryId) {
        this.caseHistoryId = caseHistoryId;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setFilePath(List<String> filePath) {
        this.filePath = filePath;
    }
}
