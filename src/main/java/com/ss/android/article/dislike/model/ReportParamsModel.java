/*
 * Holds the parameters of one report, read by DislikeReportHelper.report. Report text and item
 * types become the report type list, and the group id must be positive for anything to be sent.
 * Each optional field goes into the request only when it is non-empty or positive.
 */
package com.ss.android.article.dislike.model;

import com.ss.android.article.base.feature.report.model.ReportItem;

import java.util.HashMap;
import java.util.List;

/**
 * 举报参数
 */
public class ReportParamsModel {
    /**
     * Free text; when non-empty it adds type "0" and is sent as report_content.
     */
    private String reportContent;
    private List<ReportItem> reportItems;
    /**
     * Used for report_from only when reportFrom is empty: "__all__" maps to "feed_cell", any other
     * category to "channel_<category>_cell".
     */
    private String mCategory;
    /**
     * Must be above zero, or the report is dropped before any request.
     */
    private long mGroupId;
    private long mItemId;
    private String reportFrom;
    /**
     * A non-empty video id sends the report to the video endpoint instead of the article one.
     */
    private String mVideoId;

    private String mContentType;

    /**
     * Sent as target_type only when above zero.
     */
    private int mTargetType;

    // 添加自定义其他参数
    private HashMap<String, String> mParams;

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public List<ReportItem> getReportItems() {
        return reportItems;
    }

    public void setReportItems(List<ReportItem> reportItems) {
        this.reportItems = reportItems;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public long getItemId() {
        return mItemId;
    }

    public void setItemId(long mItemId) {
        this.mItemId = mItemId;
    }

    /**
     * 返回触发举报的入口
     *
     * @return 入口明细
     */
    public String getReportFrom() {
        return reportFrom;
    }

    public void setReportFrom(String mReportFrom) {
        this.reportFrom = mReportFrom;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public int getTargetType() {
        return mTargetType;
    }

    public void setTargetType(int targetType) {
        mTargetType = targetType;
    }

    /**
     * These entries are copied into the request after the fixed fields and can replace them;
     * entries with an empty key or value are skipped.
     */
    public HashMap<String, String> getParams() {
        return mParams;
    }

    public void setParams(HashMap<String, String> params) {
        mParams = params;
    }
}
