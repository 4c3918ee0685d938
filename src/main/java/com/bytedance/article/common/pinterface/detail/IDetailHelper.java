/*
 * Detail-page helper contract covering initialisation, theme refresh, message handling, API and
 * report-timing settings, report screens, and dislike handling.
 */
package com.bytedance.article.common.pinterface.detail;

import android.os.Bundle;
import android.os.Message;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.model.SpipeItem;

import java.util.List;

public interface IDetailHelper {
    void init();
    void tryRefershTheme();
    /**
     * Returns a boolean, presumably whether the helper consumed the message, letting callers fall
     * back to their own handling.
     */
    boolean handleMsg(Message msg);
    void setApiParams(String api_param);
    void setReportImmediately(boolean report_immediately);
    void onCreate();
    /**
     * The four report overloads differ only in whether group flags and a Bundle are supplied.
     */
    void startReportActivity(SpipeItem spipeItem, String from, Bundle bundle);
    void startReportActivity(SpipeItem spipeItem, String from, long groupFlags, Bundle bundle);
    void startReportActivity(SpipeItem spipeItem, String from, long groupFlags);
    void startReportActivity(SpipeItem spipeItem, String from);
    void showDislikeDialog(SpipeItem spipeItem,
                           List<FilterWord> filterWords,
                           List<ReportItem> reportItems,
                           boolean reportImmediately,
                           Bundle adBundle);
    /**
     * Takes the same item, report flag and ad Bundle as showDislikeDialog, but without filter
     * words or report items.
     */
    void postDislikeAndReportOptions(SpipeItem spipeItem,
                                     boolean reportImmediately,
                                     Bundle adBundle);
    void handleReportClick(Bundle bundle);
    void handleDislike();
    boolean isDetailDislike();
}
