/*
 * Mutable parameter holder for the report and dislike dialog, implementing IDialogParamsModel.
 * Callers fill in content ids, report type and source, display options, and tracking fields
 * (category, log_pb, enter_from, position) through setters. The dialog side reads them back and
 * writes its results into doneType, clickType, reportText and reportItems. getKey derives a string
 * identity from the ids, and which ids it uses depends on reportType. Numeric ids default to 0,
 * and the type fields default to the article constants from ReportConfig.
 */
package com.ss.android.article.base.feature.report.model;

import android.os.Bundle;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.article.base.feature.report.ReportConfig;
import com.ss.android.article.dislike.model.IDialogParamsModel;

import java.util.List;

import org.json.JSONObject;

public class DialogParamsModel implements IDialogParamsModel {

    /**
     * Content type strings are stored through setContentType; nothing in this class restricts
     * contentType to these values.
     */
    public static final String CONTENT_TYPE_ARTICLE = "article";
    public static final String CONTENT_TYPE_AD = "ad";
    public static final String CONTENT_TYPE_GALLERY = "gallery";
    public static final String CONTENT_TYPE_UGC_VIDEO = "ugc_video";
    public static final String CONTENT_TYPE_ESSAY = "essay";
    public static final String CONTENT_TYPE_ANSWER = "answer";
    public static final String CONTENT_TYPE_QUESTION = "question";
    public static final String CONTENT_TYPE_PGC_VIDEO = "pgc_video";
    public static final String CONTENT_TYPE_FORUM = "forum";
    public static final String CONTENT_TYPE_DOUYIN = "douyin";
    public static final String CONTENT_TYPE_HUOSHAN = "huoshan";
    public static final String CONTENT_TYPE_LIVE = "live";

    /**
     * Key names kept for bundles or tracking payloads built by callers; this class itself stores
     * reportFrom and extra only as plain fields.
     */
    public static final String REPORT_FROM = "report_from";
    public static final String REPORT_EXTRA = "extra";

    public static final String KEY_FROM_TYPE = "from_type";
    public static final String KEY_POSITION = "position";
    public static final String KEY_LOG_PB = "log_pb";
    public static final String KEY_ENTER_FROM = "enter_from";
    public static final String KEY_CATEGORY_NAME = "category_name";

    /**
     * Values meant for setFromType and stored in mFromType; the default is 0, which is none of
     * these.
     */
    public static final int FROM_TYPE_VIDEO_FEED_LIST = 1;
    public static final int FROM_TYPE_VIDEO_FEED_DETAIL = 2;
    public static final int FROM_TYPE_SHORT_VIDEO_DETAIL = 3;
    public static final int FROM_TYPE_PIC_GROUP_DETAIL = 4;

    /**
     * A 0 id is the unset state, and getKey still includes it, so unset ids appear as the digit 0
     * in the key.
     */
    private long userId = 0;
    private long groupId = 0;
    private long itemId = 0;
    private long commentId = 0;
    private long updateId = 0;
    private long postId = 0;
    private long adId = 0;
    private String extra;
    private int aggrType = 0;
    private String vid;
    /**
     * Both type defaults are the article values, so a model that never calls setReportType builds
     * its key from groupId and itemId only.
     */
    private int targetType = ReportConfig.REPORT_TARGET_TYPE_ARTICLE;
    private int reportType = ReportConfig.REPORT_TYPE_ARTICLE;

    private String reportMessages;
    private String reportMessageTypes;

    /**
     * Defaults to SOURCE_OTHER; the ReportConfig.REPORT_SOURCE annotation is not applied here, so
     * any int is accepted.
     */
    private int reportSource = ReportConfig.SOURCE_OTHER;
    private boolean showBackArrow = false;
    private List<FilterWord> dislikeItems;

    private boolean dislikeOnly = false;

    /**
     * Starts as an empty string rather than null, so readers get "" until a title is set.
     */
    private String titleString = "";

    private int doneType = ReportConfig.DONE_TYPE_DEFAULT;

    private int clickType = ReportConfig.CLICK_TYPE_DEFAULT;

    private String apiParams;

    private String gdExtJson;

    private JSONObject param;

    private String reportText;

    /**
     * Public as well as exposed through setReportItems and getReportItems, so direct assignment
     * and the setter change the same list.
     */
    public List<ReportItem> reportItems;

    private String contentType;

    private String reportFrom;

    private String categoryName;

    private String logPb;

    private String enterFrom;

    private String position;

    private String statisticsStr;

    private Bundle commentBundle;


    /**
     * Kept separate from reportItems and accessed only through getMainReportItem and
     * setMainReportItem.
     */
    private List<ReportItem> mainReportItems;

    private int mFromType;

    public DialogParamsModel(){}

    /**
     * Fills only the two ids and the arrow flag; every other field keeps its declared default.
     */
    public DialogParamsModel(long groupId, long itemId, boolean showBackArrow) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.showBackArrow = showBackArrow;;
    }

    public void setReportMessages(String reportMessages) {
        this.reportMessages = reportMessages;
    }

    public String getReportMessages() {
        return reportMessages;
    }
    public String getReportMessageTypes() {
        return reportMessageTypes;
    }
    public void setReportMessageTypes(String reportMessageTypes) {
        this.reportMessageTypes = reportMessageTypes;
    }
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getUpdateId() {
        return updateId;
    }

    public void setUpdateId(long updateId) {
        this.updateId = updateId;
    }

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getAggrType() {
        return aggrType;
    }

    public void setAggrType(int aggrType) {
        this.aggrType = aggrType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportSource() {
        return reportSource;
    }

    public void setReportSource(int reportSource) {
        this.reportSource = reportSource;
    }

    public boolean isShowBackArrow() {
        return showBackArrow;
    }

    public void setShowBackArrow(boolean showBackArrow) {
        this.showBackArrow = showBackArrow;
    }

    public List<FilterWord> getDislikeItems() {
        return dislikeItems;
    }

    public void setDislikeItems(List<FilterWord> dislikeItems) {
        this.dislikeItems = dislikeItems;
    }

    public List<ReportItem> getMainReportItem() {
        return mainReportItems;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are visible through this
     * model.
     */
    public void setMainReportItem(List<ReportItem> mainReportItem) {
        this.mainReportItems = mainReportItem;
    }

    public void setDislikeOnly(boolean dislikeOnly) {
        this.dislikeOnly = dislikeOnly;
    }

    public boolean isDislikeOnly() {
        return dislikeOnly;
    }

    public int getDoneType() {
        return doneType;
    }

    public void setDoneType(int doneType) {
        this.doneType = doneType;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public String getApiParams() {
        return apiParams;
    }

    public void setApiParams(String apiParams) {
        this.apiParams = apiParams;
    }

    public String getGdExtJson() {
        return gdExtJson;
    }

    public void setGdExtJson(String gdExtJson) {
        this.gdExtJson = gdExtJson;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * 获取key值
     */
    public String getKey() {
        /**
         * 默认item
         */
        if (this.reportType == ReportConfig.REPORT_TYPE_ARTICLE || this.reportType == ReportConfig.REPORT_TYPE_POST) {
            // The empty strings force text concatenation, so the ids are joined as digits with no
            // separator rather than added; groupId 12 and itemId 34 give "1234".
            return groupId + "" + itemId;
        } else if (this.reportType == ReportConfig.REPORT_TYPE_USER || this.reportType==ReportConfig.REPORT_TYPE_COMMENT) {
            // User and comment reports key on three ids; userId 5, groupId 12 and commentId 0 give
            // "5120".
            return userId + "" + groupId+""+commentId;
        }else if(this.reportType==ReportConfig.REPORT_TYPE_VIDEO){
            // Video keys append vid as text; a null vid becomes the literal "null", so groupId 1,
            // itemId 2 and a null vid give "12null".
            return groupId + "" + itemId + "" + vid;
        } else if(this.reportType==ReportConfig.REPORT_TYPE_ESSAY){
            // Essays use the same groupId plus itemId form as articles and the default branch.
            return groupId + "" + itemId;
        }else if(this.reportType==ReportConfig.REPORT_TYPE_ANSWER || this.reportType==ReportConfig.REPORT_TYPE_QUESTION){
            return groupId + "" + itemId ;
        }else if(this.reportType==ReportConfig.REPORT_TYPE_AD){
            // Ads add adId, so groupId 1, itemId 2 and adId 3 give "123".
            return groupId + "" + itemId +""+ adId;
        } else{
            // The default branch covers QUICK_ANSWER, QUICK_QUESTION and any value without its own
            // branch, producing groupId followed by itemId.
            return groupId + "" + itemId;
        }
    }


    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }


    /**
     * Part of IDialogParamsModel, so the dialog can write the user's free-text reason back into
     * this model.
     */
    @Override
    public void setReportText(String reportText) {
        this.reportText = reportText;
    }

    public String getReportText() {
        return reportText;
    }

    @Override
    public void setReportItems(List<ReportItem> reportItems) {
        this.reportItems = reportItems;
    }

    public List<ReportItem> getReportItems() {
        return reportItems;
    }


    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }


    public String getReportFrom() {
        return reportFrom;
    }

    public void setReportFrom(String reportFrom) {
        this.reportFrom = reportFrom;
    }


    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public String getTitleString() {
        return titleString;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLogPb() {
        return logPb;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getFromType() {
        return mFromType;
    }

    /**
     * Writes mFromType, not the reportFrom string field; the parameter name reportFrom refers to
     * the int from-type value.
     */
    public void setFromType(int reportFrom) {
        this.mFromType = reportFrom;
    }

    public Bundle getCommentBundle() {
        return commentBundle;
    }

    /**
     * The Bundle is stored by reference, so later changes by the caller show through
     * getCommentBundle.
     */
    public void setCommentBundle(Bundle commentBundle) {
        this.commentBundle = commentBundle;
    }

    public String getStatisticsStr() {
        return statisticsStr;
    }

    public void setStatisticsStr(String statisticsStr) {
        this.statisticsStr = statisticsStr;
    }
}
