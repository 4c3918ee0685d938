// Stand-in for the report service interface: the report reasons of one report type (ReportConfig).
package com.ss.android.article.base.feature.utils;

import com.ss.android.article.base.feature.report.model.ReportItem;

import java.util.List;

public interface IReportConfigHelper {

    List<ReportItem> getReportItems(int reportType);
}
