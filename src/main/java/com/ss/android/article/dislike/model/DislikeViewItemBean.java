/*
 * Display model for one row in a dislike or report panel, built with chained setters that each
 * return this. It holds the row's icon, title, hint, id and click listener, plus the filter words
 * or report items behind the row. The two lists exclude each other, since setting one clears the
 * other. The other fields hold the single filter word, report item, user and forum entries and an
 * open URL.
 */
package com.ss.android.article.dislike.model;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.article.base.feature.report.model.ReportItem;

import java.util.List;

/**
 * 实体
 * 用于在dislike或者举报弹框上的列表展示数据
 */
public class DislikeViewItemBean {
    private Drawable mIcon;
    private String mDisplayItem;
    private String mDisplayHint;
    private int mId;
    private boolean isShowMore;
    /**
     * Defaults to block-user (0); the unfollow type is 1.
     */
    private int mDislikeType = DISLIKE_TYPE_BLOCK_USER;
    private List<FilterWord> mFilterWords;
    private List<ReportItem> mReportItems;

    /**
     * These are static but not final; each bean reads DISLIKE_TYPE_BLOCK_USER's current value when
     * it is created.
     */
    public static int DISLIKE_TYPE_UNFOLLOW_USER = 1;
    public static int DISLIKE_TYPE_BLOCK_USER = 0;

    /**唤起 dislike或者举报框的filterWords*/
    private FilterWord mFilterWord;

    /**唤起 dislike或者举报框的reportItem*/
    private ReportItem mReportItem;
    /** 唤起dislike或者举报框的onClickListener监听*/
    private View.OnClickListener mOnClickListener;

    /** 唤起 dislike或者举报框的filterWords(拉黑后)*/
    private FilterWord mFilterUser;

    /** 唤起 dislike或者举报框的filterWords(屏蔽/取消屏蔽后)*/
    private FilterWord mFilterForum;

    /** 唤起 dislike或者举报框的openurl(拉黑后)*/
    private String mOpenUrl;

    /**
     * The id is fixed at construction; there is no setter for it.
     */
    public DislikeViewItemBean(int id) {
        mId = id;
    }

    public DislikeViewItemBean setDrawable(Drawable drawable) {
        mIcon = drawable;
        return this;
    }

    public DislikeViewItemBean setDisplayTitle(String displayTitle) {
        mDisplayItem = displayTitle;
        return this;
    }

    public DislikeViewItemBean setDisplayHint(String displayHint) {
        mDisplayHint = displayHint;
        return this;
    }

    public DislikeViewItemBean setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
        return this;
    }

    /**
     * Clears the report items so that a row holds only one kind of list.
     */
    public DislikeViewItemBean setFilterWords(List<FilterWord> filterWords) {
        mFilterWords = filterWords;
        mReportItems = null;
        return this;
    }

    /**
     * Clears the filter words for the same reason; whichever list setter runs last wins.
     */
    public DislikeViewItemBean setReportItems(List<ReportItem> reportItems) {
        mReportItems = reportItems;
        mFilterWords = null;
        return this;
    }

    /**
     * A single filter word tied to this row, separate from the list set by setFilterWords.
     */
    public DislikeViewItemBean setFilterWord(FilterWord filterWord) {
        mFilterWord = filterWord;
        return this;
    }

    public DislikeViewItemBean setReportItem(ReportItem reportItem) {
        mReportItem = reportItem;
        return this;
    }

    public DislikeViewItemBean setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    /**
     * The user and forum entries are set independently, and the list setters do not clear them.
     */
    public DislikeViewItemBean setFilterUser(FilterWord filterUser) {
        mFilterUser = filterUser;
        return this;
    }

    public DislikeViewItemBean setFilterForum(FilterWord filterForum) {
        mFilterForum = filterForum;
        return this;
    }


    public Drawable getIcon() {
        return mIcon;
    }

    public String getDisplayItem() {
        return mDisplayItem;
    }

    public String getDisplayHint() {
        return mDisplayHint;
    }

    public int getId() {
        return mId;
    }
    public boolean isShowMore() {
        return isShowMore;
    }

    public List<FilterWord> getFilterWords() {
        return mFilterWords;
    }

    public List<ReportItem> getReportItems() {
        return mReportItems;
    }

    public FilterWord getFilterWord() {
        return mFilterWord;
    }

    public ReportItem getReportItem() {
        return mReportItem;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public FilterWord getFilterUser() {
        return mFilterUser;
    }

    public FilterWord getFilterForum() {
        return mFilterForum;
    }

    public String getOpenUrl() {
        return mOpenUrl;
    }

    public DislikeViewItemBean setOpenUrl(String openUrl) {
        mOpenUrl = openUrl;
        return this;
    }

    @Override
    public String toString() {
        return "DislikeViewItemBean{" +
                "mIcon=" + mIcon +
                ", mDisplayItem='" + mDisplayItem + '\'' +
                ", mDisplayHint='" + mDisplayHint + '\'' +
                ", mId=" + mId +
                ", isShowMore=" + isShowMore +
                ", mFilterWords=" + mFilterWords +
                ", mReportItems=" + mReportItems +
                '}';
    }

    /**
     * Expects one of the DISLIKE_TYPE values, but any int is accepted and stored.
     */
    public DislikeViewItemBean setDislikeType(int type) {
        mDislikeType = type;
        return this;
    }

    public int getDislikeType() {
        return mDislikeType;
    }
}
