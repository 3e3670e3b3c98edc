package com.albevo.player.v2.repository.report;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * One report reason of a report type (/ReportV1/GetReportSubReason): its text and type code.
 */
public class ReportCategory implements HttpMarker {
    private String text;
    private Integer type;

    public String getText() {
        return text;
    }

    public Integer getType() {
        return type;
    }
}
