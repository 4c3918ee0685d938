/*
 * Holds the state shared by the dislike menu builders: the filter words, the report items, the
 * reused output list, and the user and forum filter words found among them. A subclass sets the
 * two input lists, runs initFilterUser or initFilterForum to pick out a special word, and
 * implements build. resetSelect clears the selection flags on both lists so the words can be
 * offered again.
 */
package com.ss.android.article.dislike.builder;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.article.base.app.DislikeReportOptions;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.dislike.model.DislikeViewItemBean;

import java.util.List;

public abstract class AbsDislikeModelBuilder {
    protected FilterWord filterForum;
    /**
     * Holds -1 only until a scan parses its first non-empty id.
     */
    protected int filterForumFlag = -1;
    protected FilterWord filterUser;
    protected int filterUserFlag = -1;
    protected List<DislikeViewItemBean> mDislikeItems;
    protected List<FilterWord> mFilterWords;
    protected List<ReportItem> mReportItems;

    public abstract List<DislikeViewItemBean> build();

    protected void initFilterUser() {
        DislikeReportOptions.getInstance();
        List<FilterWord> list = this.mFilterWords;
        if (list != null) {
            for (FilterWord filterWord : list) {
                if (filterWord != null) {
                    String id = filterWord.id;
                    if (id != null && id.length() > 0) {
                        // The flag is overwritten for every word with a non-empty id. When nothing
                        // matches, it keeps the parsed value of the last id rather than -1. For
                        // example, ids "4" and "7" with no match leave the parsed "7" and a null
                        // filterUser.
                        this.filterUserFlag = DislikeReportOptions.getInstance().parseIdInt(id);
                        // Only the first matching word is kept, because the method returns as soon
                        // as it finds one.
                        if (DislikeReportOptions.getInstance().isFilterUserRevOrShield(this.filterUserFlag)) {
                            this.filterUser = filterWord;
                            return;
                        }
                    }
                }
            }
        }
    }

    protected void initFilterForum() {
        DislikeReportOptions.getInstance();
        List<FilterWord> list = this.mFilterWords;
        if (list != null) {
            for (FilterWord filterWord : list) {
                if (filterWord != null) {
                    String id = filterWord.id;
                    if (id != null && id.length() > 0) {
                        this.filterForumFlag = DislikeReportOptions.getInstance().parseIdInt(id);
                        if (DislikeReportOptions.getInstance().isFilterForumRev(this.filterForumFlag)) {
                            this.filterForum = filterWord;
                            return;
                        }
                    }
                }
            }
        }
    }

    public List<FilterWord> getFilterWords() {
        return this.mFilterWords;
    }

    public FilterWord getFilterUser() {
        return this.filterUser;
    }

    public List<ReportItem> getReportItems() {
        return this.mReportItems;
    }

    /**
     * A null list is ignored, and null entries in either list are skipped.
     */
    public void resetSelect() {
        if (this.mFilterWords != null) {
            for (FilterWord filterWord : this.mFilterWords) {
                if (filterWord != null) {
                    filterWord.isSelected = false;
                }
            }
        }
        if (this.mReportItems != null) {
            for (ReportItem reportItem : this.mReportItems) {
                if (reportItem != null) {
                    reportItem.isSelected = false;
                }
            }
        }
    }
}
