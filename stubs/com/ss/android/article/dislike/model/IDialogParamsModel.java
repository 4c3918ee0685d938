// Stand-in for the dislike SDK's dialog params: the report text and report reasons that the dialog shows.
package com.ss.android.article.dislike.model;

import com.ss.android.article.base.feature.report.model.ReportItem;

import java.util.List;

public interface IDialogParamsModel {

    void setReportText(String reportText);

    void setReportItems(List<ReportItem> reportItems);
}
