// Stand-in for the dislike SDK's listener of the dialog pages: a picked dislike, report or filter
// item, a typed report, or a tap on the report box.
package com.ss.android.article.dislike.listener;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.dislike.model.DislikeViewItemBean;

import java.util.List;

public interface DislikeItemSelectListener {
    boolean onDislikeItemSelect(DislikeViewItemBean itemBean);

    boolean onReportItemSelect(ReportItem reportItem, List<ReportItem> allItems);

    boolean onPublishCustomReport(String custom);

    boolean onFilterItemSelect(FilterWord filterSet, List<FilterWord> selectedHistory);

    boolean onClickReportEdit();

    boolean onDislikeOrReportAction(com.ss.android.article.dislike.model.DislikeReportAction action);
}
