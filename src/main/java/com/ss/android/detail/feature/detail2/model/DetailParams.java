/*
 * Collects the parameters needed to open an article detail screen from a launch Bundle and answers
 * questions about them for the detail code. extractParams is the entry point and takes one of two
 * paths. When view_single_id is set, ids and flags come straight from the bundle and the article
 * is looked up by key. Otherwise the article is taken from a cached feed list, chosen by list type
 * and category, at the list's stored index. Extraction failures are reported through
 * DetailParamsMonitorUtil and return false, and some list failures fall back to single-id mode
 * through openDetailWithParams. The query methods read the fields that extractParams fills or that
 * setParams copies, so they give defaults until one of those has run.
 */
package com.ss.android.detail.feature.detail2.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.article.ArticleDetail;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.ad.VideoButtonAd;
import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.bytedance.article.common.model.feed.ArticleListData;
import com.bytedance.article.common.model.feed.FilterWord;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.SmartBundle;
import com.bytedance.router.SmartRouter;
import com.bytedance.services.detail.api.IArticleService;
import com.bytedance.services.homepage.api.IHomePageService;
import com.bytedance.ugc.ugcapi.depend.IUgcDockerDepend;
import com.bytedance.ugc.ugcapi.model.detail.IRepostModel;
import com.ss.android.ad.util.AdMagicOperationUtils;
import com.ss.android.detail.feature.detail2.article.TemaiUtlListConfig;
import com.ss.android.learning.video.LearningPaidMetaPlayerEntity;
import com.ss.android.video.utils.VideoFeedUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and mutable, so callers read and write them directly; setParams copies a
 * chosen subset from one instance to another.
 */
public class DetailParams {
    private static final String TAG = "DetailParams";
    public AudioDetailModel audioDetailModel;
    public String audioExtraPenetrateString;
    public String audioExtraString;
    /**
     * Seeded from the bundle's composition value; getComposition replaces it with the article's
     * value whenever that is positive.
     */
    private int composition;
    public String contentType;
    public boolean isCommunity;
    public boolean isLearningArticle;
    public boolean isLearningAudioArticle;
    public boolean isLearningVideoArticle;
    public boolean isLocalCache;
    public boolean isMemoryCache;
    public LearningPaidMetaPlayerEntity learningPaidMetaPlayerEntity;
    public String mAdArticleUrl;
    public long mAdId;
    public boolean mAdNeedMaginOperation;
    public int mAggrType;
    public Article mArticle;
    public ArticleDetail mArticleDetail;
    public int mArticleType;
    public String mCategoryName;
    public String mCategoryNameLearningExtra;
    public String mColumnId;
    public long mContentId;
    /**
     * Set only through setDetailSchemaType. Value 1 together with an aggregation list counts as
     * video, and value 2 as aggregation audio.
     */
    private int mDetailSchemaType;
    public String mDetailSrcLabel;
    public boolean mDisableDownloadDialog;
    public long mFlags;
    public boolean mFromApn;
    public boolean mFromApnDetail;
    public long mFromGid;
    public String mGdExtJson;
    public long mGroupId;
    public int mGroupFlags;
    public String mGrowthFrom;
    public String mHomePageFromPage;
    public long mHotCommentId;
    public int mInterceptFlag;
    public boolean mIsHotArticle;
    public boolean mIsVideoArticle;
    public long mItemId;
    public long mLaunchCellRefGid;
    public int mListType;
    public String mLogExtra;
    public String mLogPbStr;
    public long mPSeriesId;
    public String mParentEnterFrom;
    public String mParentGid;
    public String mParentLogPb;
    public String mQuery;
    public IRepostModel mRepostModel;
    public Uri mSchemaUri;
    public String mSearchId;
    public String mSearchSource;
    public String mSource;
    public List<Long> mStickCommentIds;
    public String mToken;
    public String mTokenTs;
    public String pageType;

    public boolean transToWeb;
    public boolean mViewSingleId;
    /**
     * Set to true in the constructor. While it is true, extractAudioDetail builds an
     * AudioDetailModel even when audio_extra is empty.
     */
    boolean DEBUG;
    public int mAdDetailGroupFlags;
    public boolean mJumpToComment;
    public boolean mShowWriteCommentDialog;
    public int mStayTt;
    public String mEnterFrom;
    public long mTopCommentGroupId;
    public long mTopCommentId;
    public boolean mNoHwAcceleration;
    public int mPreviousTaskId;
    public String mPreviousTaskIntent;
    public boolean autoPlayAudio;
    private boolean mIsAppFromBackground;
    private boolean mIsAppFromBackgroundDetail;
    public boolean isPreSetWebViewContent;
    public boolean mWebToTrans;

    /**
     * mArticleType -1 marks the type as unknown, and the single-id path later fills it from the
     * article only while it is still -1. mStayTt starts at 1, so the previous-task fields are read
     * only when the bundle sets stay_tt to 0.
     */
    public DetailParams() {
        this.mGroupFlags = 0;
        this.mAdDetailGroupFlags = 0;
        this.mArticleType = -1;
        this.mJumpToComment = false;
        this.mShowWriteCommentDialog = false;
        this.mDetailSrcLabel = null;
        this.mStayTt = 1;
        this.mGdExtJson = null;
        this.mEnterFrom = null;
        this.mTopCommentGroupId = 0;
        this.mTopCommentId = 0;
        this.mFromApn = false;
        this.mFromApnDetail = false;
        this.mNoHwAcceleration = false;
        this.mPreviousTaskId = -1;
        this.mPreviousTaskIntent = null;
        this.mIsAppFromBackground = false;
        this.mIsAppFromBackgroundDetail = false;
        this.autoPlayAudio = true;
        this.DEBUG = true;
        this.isPreSetWebViewContent = false;
        this.transToWeb = false;
    }

    /**
     * A positive composition on the article wins and is cached into the field, so later calls keep
     * returning it even if mArticle is cleared. Example: the bundle gave 0 and the article has 3,
     * so the method returns 3 and the field becomes 3.
     */
    public int getComposition() {
        if (this.mArticle != null && this.mArticle.composition > 0) {
            this.composition = this.mArticle.composition;
            return this.mArticle.composition;
        }
        return this.composition;
    }

    public void setDetailSchemaType(int schemaType) {
        this.mDetailSchemaType = schemaType;
    }

    public boolean isWebUseTrans() {
        return this.mArticle != null && this.mArticle.isWebUseTrans;
    }

    /**
     * Reports that data must be reloaded when there is no article, or when its mediaUserId is 0.
     */
    public boolean needReloadData() {
        if (this.mArticle == null || this.mArticle.mediaUserId == 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads parent tracking values and learning/audio extras from the raw bundle. It runs after
     * extractParams has set mCategoryName and mLogPbStr, so non-empty feed_category_name and
     * feed_log_pb values override them.
     */
    private void extractAudioDetail(Bundle bundle) {
        if (bundle != null) {
            this.mParentEnterFrom = bundle.getString("parent_enterfrom");
            this.mParentGid = bundle.getString("feed_group_id");
            this.mParentLogPb = bundle.getString("parent_logPb");
            this.mColumnId = bundle.getString("feed_column_id");
            try {
                if (!TextUtils.isEmpty(bundle.getString("feed_category_name"))) {
                    this.mCategoryName = bundle.getString("feed_category_name");
                }
                if (!TextUtils.isEmpty(bundle.getString("feed_log_pb"))) {
                    this.mLogPbStr = bundle.getString("feed_log_pb");
                    // Acts only when the value is non-null and both starts and ends with a double
                    // quote. Example: a quoted, backslash-escaped JSON string holding impr_id "a1"
                    // and other keys becomes the object {"impr_id":"a1"}, which replaces the
                    // parent_logPb read above.
                    if (!(this.mLogPbStr == null || !this.mLogPbStr.startsWith("\"") || !this.mLogPbStr.endsWith("\""))) {
                        this.mLogPbStr = this.mLogPbStr.substring(1, this.mLogPbStr.length() - 1);
                        this.mLogPbStr = this.mLogPbStr.replace("\\", "");
                        JSONObject rawLogObj = new JSONObject(this.mLogPbStr);
                        JSONObject newLogPb = new JSONObject();
                        newLogPb.put("impr_id", rawLogObj.optString("impr_id"));
                        this.mParentLogPb = newLogPb.toString();
                    }
                }
            } catch (Exception e) {
            }
            // learning_extra is Base64 (flag 2, NO_WRAP) text of a UTF-8 JSON object, and only its
            // category_name is kept. A malformed Base64 input raises the IllegalArgumentException
            // caught below.
            this.audioExtraPenetrateString = bundle.getString("learning_extra");
            try {
                if (!StringUtils.isEmpty(this.audioExtraPenetrateString)) {
                    this.mCategoryNameLearningExtra = new JSONObject(new String(Base64.decode(this.audioExtraPenetrateString, 2), "UTF-8")).optString("category_name");
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            } catch (UnsupportedEncodingException e3) {
                e3.printStackTrace();
            } catch (IllegalArgumentException e4) {
                e4.printStackTrace();
            }
            // The model is rebuilt on every call; with a null bundle it is set to null instead.
            String audioExtraStr = bundle.getString("audio_extra");
            if (!TextUtils.isEmpty(audioExtraStr)) {
                this.audioDetailModel = new AudioDetailModel(audioExtraStr);
            } else if (this.DEBUG) {
                this.audioDetailModel = new AudioDetailModel(audioExtraStr);
            } else {
                this.audioDetailModel = null;
            }
        } else {
            this.audioDetailModel = null;
        }
    }

    /**
     * Returns true when there is enough to open a detail screen. On false, the reason has already
     * been reported to DetailParamsMonitorUtil.
     */
    public boolean extractParams(Bundle extra) {
        if (extra == null) {
            DetailParamsMonitorUtil.onDetailParamExtractError(this, "extra is null");
            return false;
        }
        // All later reads go through this SmartBundle wrapper of the same extras. Only
        // extractAudioDetail receives the raw Bundle.
        SmartBundle smartBundle = SmartRouter.smartBundle(extra);
        this.isPreSetWebViewContent = smartBundle.getBoolean("use_webview_preload", false);
        this.composition = smartBundle.getInt("composition", 0);
        this.mNoHwAcceleration = smartBundle.getBoolean("bundle_no_hw_acceleration", false);
        this.mFromApn = smartBundle.getBoolean("from_notification", false);
        this.mFromApnDetail = smartBundle.getBoolean("detail_quickexit_from_notification", false);
        this.mGdExtJson = smartBundle.getString("gd_ext_json");
        this.mCategoryName = smartBundle.getString("category");
        this.mSearchId = smartBundle.getString("search_id", "");
        this.mQuery = smartBundle.getString("query", "");
        this.mSearchSource = smartBundle.getString("source", "");
        // Category fallback order: category, then category_id, then category_name inside
        // gd_ext_json, then the bundle's category_name key.
        if (StringUtils.isEmpty(this.mCategoryName) && !StringUtils.isEmpty(smartBundle.getString("category_id", ""))) {
            this.mCategoryName = smartBundle.getString("category_id");
        }
        // getExtJsonObj always returns an object, so only the empty category matters here. The
        // call may also fill mLogPbStr from gd_ext_json, but the log_pb read below reassigns it.
        if (StringUtils.isEmpty(this.mCategoryName) && getExtJsonObj() != null) {
            this.mCategoryName = getExtJsonObj().optString("category_name");
            if (TextUtils.isEmpty(this.mCategoryName)) {
                this.mCategoryName = smartBundle.getString("category_name");
            }
        }
        this.mEnterFrom = smartBundle.getString("enter_from");
        if (StringUtils.isEmpty(this.mEnterFrom) && getExtJsonObj() != null) {
            this.mEnterFrom = getExtJsonObj().optString("enter_from");
        }
        this.mJumpToComment = smartBundle.getBoolean("is_jump_comment", false);
        this.mLaunchCellRefGid = smartBundle.getLong("launcher_cellref_gid", 0);
        this.mHotCommentId = smartBundle.getLong("hot_comment_id", 0);
        // The hot comment id comes first, then any Object[] entries in order. Example: hot comment
        // 5 and an array [7, 8] give [5, 7, 8]. A value that is not an Object[] adds nothing.
        Object stickCommentIds = smartBundle.get("stick_comment_ids");
        if (stickCommentIds != null || this.mHotCommentId > 0) {
            this.mStickCommentIds = new ArrayList();
            if (this.mHotCommentId > 0) {
                this.mStickCommentIds.add(Long.valueOf(this.mHotCommentId));
            }
            if (stickCommentIds instanceof Object[]) {
                Object[] objs = (Object[]) stickCommentIds;
                for (int i = 0; i < objs.length; i++) {
                    this.mStickCommentIds.add(Long.valueOf(((Long) objs[i]).longValue()));
                }
            }
        }
        this.mShowWriteCommentDialog = smartBundle.getBoolean("show_write_comment_dialog", false);
        this.mIsAppFromBackground = smartBundle.getBoolean("is_app_background", false);
        this.mIsAppFromBackgroundDetail = smartBundle.getBoolean("detail_quickexit_from_background", false);
        this.mLogPbStr = smartBundle.getString("log_pb");
        // Must run after the log_pb read, because feed_log_pb and feed_category_name in the raw
        // bundle are meant to take precedence.
        extractAudioDetail(extra);
        // An explicit detail_source wins. Failing that, a notification launch is labelled
        // click_apn. Otherwise the label stays null and getDetailSrcLabel derives one later.
        if (smartBundle.containsKey("detail_source")) {
            this.mDetailSrcLabel = smartBundle.getString("detail_source");
        } else if (this.mFromApn) {
            this.mDetailSrcLabel = "click_apn";
        }
        // The previous task id and intent are read only when stay_tt is present and equals 0.
        if (smartBundle.containsKey("stay_tt")) {
            this.mStayTt = smartBundle.getInt("stay_tt");
            if (this.mStayTt == 0) {
                this.mPreviousTaskId = smartBundle.getInt("previous_task_id");
                this.mPreviousTaskIntent = smartBundle.getString("previous_task_intent");
            }
        }
        this.mGrowthFrom = smartBundle.getString("growth_from");
        this.mViewSingleId = smartBundle.getBoolean("view_single_id", false);
        this.mSchemaUri = (Uri) smartBundle.getParcelable("extra_schema_uri");
        // Single-id path: ids come directly from the bundle, with no feed list involved.
        if (this.mViewSingleId) {
            this.mGroupId = smartBundle.getLong("group_id", 0);
            this.mPSeriesId = smartBundle.getLong("pseries_id", 0);
            this.mItemId = smartBundle.getLong("item_id", 0);
            this.mContentId = smartBundle.getLong("content_id", 0);
            this.mAggrType = smartBundle.getInt("aggr_type", 0);
            this.mFlags = smartBundle.getLong("flags", 0);
            if (StringUtils.isEmpty(this.mCategoryName) && !StringUtils.isEmpty(smartBundle.getString("from_category", ""))) {
                this.mCategoryName = smartBundle.getString("from_category");
            }
            // Nonzero flags are mapped bit by bit into mGroupFlags, and the lowest bit becomes the
            // article type. Example: flags 0x10041 give group flags 131072 | 64 and article type
            // 1. With zero flags, group_flags and article_type are read as given.
            if (this.mFlags != 0) {
                if ((this.mFlags & 0x10000L) > 0) {
                    this.mGroupFlags |= 131072;
                }
                if ((this.mFlags & 0x40L) > 0) {
                    this.mGroupFlags |= 64;
                }
                if ((this.mFlags & 262144) > 0) {
                    this.mGroupFlags |= 262144;
                }
                this.mArticleType = (int) (this.mFlags & 1);
            } else {
                this.mGroupFlags = smartBundle.getInt("group_flags", 0);
                this.mArticleType = smartBundle.getInt("article_type", -1);
            }
            // Either a positive group id or a positive pseries id is required; otherwise
            // extraction fails.
            if (this.mGroupId <= 0 && this.mPSeriesId <= 0) {
                DetailParamsMonitorUtil.onDetailParamExtractError(this, "group id <= 0");
                return false;
            }
            this.mFromGid = smartBundle.getLong("from_gid", 0);
            this.mAdId = smartBundle.getLong("ad_id", 0);
            // Ad-specific extras are read only for a positive ad id, so non-ad launches keep their
            // defaults.
            if (this.mAdId > 0) {
                this.mAdArticleUrl = smartBundle.getString("article_url");
                this.mLogExtra = smartBundle.getString("bundle_download_app_extra");
                this.mSource = smartBundle.getString("bundle_source");
                this.mInterceptFlag = smartBundle.getInt("bundle_ad_intercept_flag");
                this.mDisableDownloadDialog = smartBundle.getBoolean("bundle_disable_download_dialog");
                this.mAdNeedMaginOperation = smartBundle.getBoolean("magic_operation", false);
            }
            // The article key combines group, item and ad ids, and the cache is consulted only for
            // a positive item id. Group flags and article type from the bundle are kept unless
            // they are still 0 or -1.
            String articleKey = Article.buildKey(this.mGroupId, this.mItemId, this.mAdId);
            if (this.mItemId > 0) {
                this.mArticle = ServiceManager.getService(IHomePageService.class).getDataService().getArticle(articleKey);
                if (this.mArticle != null) {
                    if (this.mGroupFlags == 0) {
                        this.mGroupFlags = this.mArticle.getGroupFlags();
                    }
                    if (this.mArticleType == -1) {
                        this.mArticleType = this.mArticle.getArticleType();
                    }
                    // Writes article_version onto the cached Article object that the data service
                    // returned.
                    this.mArticle.mArticleVersion = smartBundle.getInt("article_version");
                }
            }
        } else {
            // List path: the article comes from a cached feed list chosen by list type and
            // category.
            this.mListType = smartBundle.getInt("list_type", 0);
            this.mItemId = smartBundle.getLong("item_id", 0);
            this.mContentId = smartBundle.getLong("content_id", 0);
            // Only list types 1, 2, 3, 4, 8, 9 and 10 are accepted.
            if (this.mListType != 1 && this.mListType != 2 && this.mListType != 8 && this.mListType != 9 && this.mListType != 3 && this.mListType != 4 && this.mListType != 10) {
                DetailParamsMonitorUtil.onDetailParamExtractError(this, "unsupported listType", String.valueOf(this.mListType), Long.valueOf(this.mItemId));
                return false;
            }
            // List type 1 needs a category name, because the category selects which list is
            // fetched.
            if (this.mListType == 1 && StringUtils.isEmpty(this.mCategoryName)) {
                DetailParamsMonitorUtil.onDetailParamExtractError(this, "empty categoryName", Integer.valueOf(this.mListType), Long.valueOf(this.mItemId));
                return false;
            }
            ArticleListData listData = ServiceManager.getService(IHomePageService.class).getDataService().getListData(this.mListType, this.mCategoryName);
            if (listData == null) {
                DetailParamsMonitorUtil.onDetailParamExtractError(this, "empty listData", Integer.valueOf(this.mListType), this.mCategoryName, Long.valueOf(this.mItemId));
                return false;
            }
            // Cards of cell type 102 are expanded, so mIndex addresses the flattened list.
            List<CellRef> cellRefList = getSplitCell(listData.mData);
            CellRef cellRef = null;
            String detailAppDataRefKey = smartBundle.getString("list_detail_article_key");
            // With no cells, the cell is looked up by list_detail_article_key. The error is
            // reported either way. If no cell is found, the method falls back to single-id mode
            // from group_id or item_id.
            if (cellRefList == null || cellRefList.isEmpty()) {
                String extraInfo;
                if (!TextUtils.isEmpty(detailAppDataRefKey)) {
                    cellRef = ServiceManager.getService(IHomePageService.class).getDataService().getCellRefByKey(detailAppDataRefKey);
                    extraInfo = cellRef != null ? "-getAppDataRef" : "-ref_null_" + detailAppDataRefKey;
                } else {
                    extraInfo = "-emptyKey";
                }
                DetailParamsMonitorUtil.onDetailParamExtractError(this, "empty listData.mData" + extraInfo, Integer.valueOf(this.mListType), this.mCategoryName, Long.valueOf(this.mItemId));
                if (cellRef == null) {
                    if (!openDetailWithParams(smartBundle)) {
                        return false;
                    }
                    return true;
                }
            }
            // For aggregate list types 2, 8 and 9, each cell is replaced by the data service's
            // entry under the same key, when one exists. Null entries are dropped during the
            // rebuild.
            int listType = smartBundle.getInt("list_type");
            boolean isAggregate = listType == 2 || listType == 8 || listType == 9;
            if (isAggregate && cellRefList != null) {
                List<CellRef> newAppDataRefs = new ArrayList();
                for (int i = 0; i < cellRefList.size(); i++) {
                    if (cellRefList.get(i) != null) {
                        CellRef cr = ServiceManager.getService(IHomePageService.class).getDataService().getCellRefByKey(cellRefList.get(i).getKey());
                        if (cr != null) {
                            newAppDataRefs.add(cr);
                        } else {
                            newAppDataRefs.add(cellRefList.get(i));
                        }
                    }
                }
                cellRefList.clear();
                cellRefList.addAll(newAppDataRefs);
            }
            smartBundle.getBoolean("view_comments", false);
            int index = listData.mIndex;
            TLog.i(TAG, "extracParams id：" + this.mItemId + " index:" + index);
            String extras = "";
            // A bad index matters only when no key-based cell was found. In that case the stored
            // extras message explains the later failure.
            if (cellRef == null && (index < 0 || index >= cellRefList.size())) {
                extras = "wrong index";
            } else {
                CellRef itemRef;
                if (cellRef != null) {
                    itemRef = cellRef;
                } else {
                    itemRef = cellRefList.get(index);
                }
                // A cell matches when it is an article cell with an article and either no item id
                // was requested or the item ids are equal.
                boolean missMatchRef;
                if (itemRef != null && itemRef.isArticle() && itemRef.article != null
                        && (this.mItemId == 0 || this.mItemId == itemRef.article.getItemId())) {
                    missMatchRef = false;
                } else {
                    TLog.w(TAG, "missMatchRef " + (itemRef != null && itemRef.article != null ? itemRef.article.getItemKey() : ""));
                    missMatchRef = true;
                    // Look for the requested item elsewhere in the list
                    if (this.mItemId != 0 && cellRef == null && cellRefList != null) {
                        Iterator it = cellRefList.iterator();
                        while (it.hasNext()) {
                            CellRef retryRef = (CellRef) it.next();
                            if (retryRef != null && retryRef.isArticle() && retryRef.article != null && this.mItemId == retryRef.article.getItemId()) {
                                TLog.w(TAG, "find item by retry");
                                DetailParamsMonitorUtil.onFixDetailParamErrorEvent(retryRef.article.getGroupId(), retryRef.article.getItemId(), this.mCategoryName, 1);
                                itemRef = retryRef;
                                break;
                            }
                        }
                    }
                }
                // Ids, flags and type are taken from the chosen cell's article, replacing anything
                // read from the bundle. The ad id is the FeedAd's id when the cell carries one,
                // and 0 otherwise.
                if (itemRef != null && itemRef.isArticle() && itemRef.article != null) {
                    FeedAd ad = itemRef.stashPop(FeedAd.class);
                    this.mAdNeedMaginOperation = AdMagicOperationUtils.isAdNeedMagicOperation(itemRef.stashPopList(FilterWord.class));
                    this.mAdId = ad != null ? ad.getId() : 0;
                    this.mArticle = itemRef.article;
                    this.mArticle.isStick = itemRef.is_stick;
                    if (this.mArticle != null) {
                        this.mArticle.setSubscribed(itemRef.mIsPgcSubscribed);
                    }
                    this.mGroupId = this.mArticle.getGroupId();
                    this.mItemId = this.mArticle.getItemId();
                    this.mAggrType = this.mArticle.getAggrType();
                    this.mGroupFlags = this.mArticle.getGroupFlags();
                    this.mArticleType = this.mArticle.getArticleType();
                    // Intercept and download-dialog settings come from the FeedAd when present,
                    // and otherwise from a VideoButtonAd stashed on the article.
                    if (this.mAdId > 0) {
                        this.mLogExtra = getLogExtra(ad);
                        this.mSource = itemRef.mSource;
                        VideoButtonAd videoButtonAd = itemRef.article.stashPop(VideoButtonAd.class);
                        if (ad != null) {
                            this.mInterceptFlag = ad.getInterceptFlag();
                            this.mDisableDownloadDialog = ad.isDisableDownloadDialog();
                        } else if (videoButtonAd != null) {
                            this.mInterceptFlag = videoButtonAd.getInterceptFlag();
                            this.mDisableDownloadDialog = videoButtonAd.isDisableDownloadDialog();
                        }
                    }
                }
                // Builds the failure message used below. Example: a mismatched non-null cell
                // without an article gives "miss match cellRef & empty itemRef".
                if (this.mArticle == null) {
                    String prefix = missMatchRef ? "miss match cellRef & " : "";
                    extras = prefix + (itemRef == null ? "empty article" : "empty itemRef");
                }
            }
            // When the monitor check fails and single-id fallback yields a positive group id, a
            // fix event with code 2 is reported. Returning here, like the early return above,
            // skips the trailing reads of hot-article, audio autoplay, community, home-page and
            // token values.
            if (!DetailParamsMonitorUtil.tryCheckDetailParams(this, smartBundle, this.mArticle, index, listData) && openDetailWithParams(smartBundle)) {
                DetailParamsMonitorUtil.onFixDetailParamErrorEvent(this.mGroupId, this.mItemId, this.mCategoryName, 2);
                return true;
            }
            if (this.mArticle == null) {
                DetailParamsMonitorUtil.onDetailParamExtractError(this, extras, Integer.valueOf(this.mListType), this.mCategoryName, Integer.valueOf(index), Integer.valueOf(cellRefList.size()), Long.valueOf(this.mItemId));
                return false;
            }
        }
        // A true value from the bundle is kept. Otherwise the detail settings service decides,
        // when that service is available.
        if (!this.mNoHwAcceleration) {
            IArticleService articleService = ServiceManager.getService(IArticleService.class);
            if (articleService != null) {
                this.mNoHwAcceleration = articleService.getDetailSettingsService().getForceNoHwAcceleration();
            }
        }
        // These values are read only on paths that reach the end of the method.
        this.mIsHotArticle = smartBundle.getBoolean("is_hot_article", false);
        this.autoPlayAudio = smartBundle.getBoolean("key_audio_auto_play", true);
        this.isCommunity = smartBundle.getBoolean("is_community");
        this.mHomePageFromPage = smartBundle.getString("homepage_frompage");
        this.mToken = smartBundle.getString("token", "");
        this.mTokenTs = smartBundle.getString("token_ts", "");
        return true;
    }

    /**
     * Keeps the original order and replaces each card cell (type 102) with the cells inside it, as
     * returned by IUgcDockerDepend.
     */
    private List<CellRef> getSplitCell(List<CellRef> oriCellRefs) {
        List<CellRef> newList = new ArrayList();
        for (int i = 0; i < oriCellRefs.size(); i++) {
            CellRef cr = oriCellRefs.get(i);
            if (cr.getCellType() == 102) {
                newList.addAll(ServiceManager.getService(IUgcDockerDepend.class).getCellRefsInCard(cr));
            } else {
                newList.add(cr);
            }
        }
        return newList;
    }

    /**
     * Switches to single-id mode even when it then returns false. group_id is used, or item_id for
     * both ids when group_id is 0. Example: group 0 and item 42 set both to 42 and return true.
     */
    private boolean openDetailWithParams(SmartBundle smartBundle) {
        boolean flag = true;
        this.mViewSingleId = true;
        this.mGroupId = smartBundle.getLong("group_id", 0);
        if (this.mGroupId == 0) {
            this.mItemId = smartBundle.getLong("item_id", 0);
            this.mGroupId = this.mItemId;
        }
        if (this.mGroupId <= 0) {
            flag = false;
        }
        return flag;
    }

    /**
     * Copies references, so both instances share the same Article, ArticleDetail and
     * AudioDetailModel. Fields such as mPSeriesId, mContentId, mToken and the search fields are
     * not copied and keep this instance's values.
     */
    public void setParams(DetailParams params) {
        this.mViewSingleId = params.mViewSingleId;
        this.mAdId = params.mAdId;
        this.mLogExtra = params.mLogExtra;
        this.mSource = params.mSource;
        this.mInterceptFlag = params.mInterceptFlag;
        this.mDisableDownloadDialog = params.mDisableDownloadDialog;
        this.mGroupId = params.mGroupId;
        this.mItemId = params.mItemId;
        this.mAggrType = params.mAggrType;
        this.mGroupFlags = params.mGroupFlags;
        this.mFlags = params.mFlags;
        this.mArticleType = params.mArticleType;
        this.mFromGid = params.mFromGid;
        this.mArticle = params.mArticle;
        this.mArticleDetail = params.mArticleDetail;
        this.mSchemaUri = params.mSchemaUri;
        this.mAdArticleUrl = params.mAdArticleUrl;
        this.mListType = params.mListType;
        this.mCategoryName = params.mCategoryName;
        this.mLogPbStr = params.mLogPbStr;
        this.mJumpToComment = params.mJumpToComment;
        this.mShowWriteCommentDialog = params.mShowWriteCommentDialog;
        this.mDetailSrcLabel = params.mDetailSrcLabel;
        this.mStayTt = params.mStayTt;
        this.mGdExtJson = params.mGdExtJson;
        this.mEnterFrom = params.mEnterFrom;
        this.mGrowthFrom = params.mGrowthFrom;
        this.mTopCommentGroupId = params.mTopCommentGroupId;
        this.mTopCommentId = params.mTopCommentId;
        this.mFromApn = params.mFromApn;
        this.mFromApnDetail = params.mFromApnDetail;
        this.mNoHwAcceleration = params.mNoHwAcceleration;
        this.mPreviousTaskId = params.mPreviousTaskId;
        this.mPreviousTaskIntent = params.mPreviousTaskIntent;
        this.mIsAppFromBackground = params.mIsAppFromBackground;
        this.mIsAppFromBackgroundDetail = params.mIsAppFromBackgroundDetail;
        this.mIsVideoArticle = params.mIsVideoArticle;
        this.isLocalCache = params.isLocalCache;
        this.mIsHotArticle = params.mIsHotArticle;
        this.composition = params.composition;
        this.audioExtraString = params.audioExtraString;
        this.audioDetailModel = params.audioDetailModel;
        this.autoPlayAudio = params.autoPlayAudio;
        this.isCommunity = params.isCommunity;
    }

    /**
     * Acts only when a schema URI exists and the URL's host is in the TemaiUtlListConfig list.
     * Every schema query parameter is then appended, not replaced. Example: a URL with query id=1
     * and a schema with s=2 gives id=1&s=2. For a repeated schema name, the first value is
     * appended once per occurrence.
     */
    public String addTemaiParams(String url) {
        if (this.mSchemaUri != null && !TextUtils.isEmpty(url)) {
            Uri articleUri = Uri.parse(url);
            if (!TemaiUtlListConfig.getTemaiUrlList().contains(articleUri.getHost())) {
                return url;
            }
            Uri.Builder builder = articleUri.buildUpon();
            for (String name : this.mSchemaUri.getQueryParameterNames()) {
                builder.appendQueryParameter(name, this.mSchemaUri.getQueryParameter(name));
            }
            url = builder.build().toString();
        }
        return url;
    }

    /**
     * Writes the ad and id extras under the same keys that the single-id path of extractParams
     * reads back.
     */
    public void appendIntentParams(Intent intent) {
        if (intent != null) {
            intent.putExtra("ad_id", this.mAdId);
            intent.putExtra("bundle_download_app_extra", this.mLogExtra);
            intent.putExtra("bundle_source", this.mSource);
            intent.putExtra("bundle_ad_intercept_flag", this.mInterceptFlag);
            intent.putExtra("bundle_disable_download_dialog", this.mDisableDownloadDialog);
            intent.putExtra("group_id", this.mGroupId);
            intent.putExtra("item_id", this.mItemId);
        }
    }

    /**
     * Parses gd_ext_json afresh on each call, so changes to the returned object are not stored.
     * Invalid or empty JSON yields an empty object. As a side effect, mLogPbStr is filled from its
     * log_pb when empty, and from_gid is added when positive.
     */
    public JSONObject getExtJsonObj() {
        JSONObject gdExtJsonObj = null;
        if (!StringUtils.isEmpty(this.mGdExtJson)) {
            try {
                gdExtJsonObj = new JSONObject(this.mGdExtJson);
                if (StringUtils.isEmpty(this.mLogPbStr)) {
                    this.mLogPbStr = gdExtJsonObj.optString("log_pb");
                }
            } catch (Exception e) {
            }
        }
        if (gdExtJsonObj == null) {
            gdExtJsonObj = new JSONObject();
        }
        try {
            if (this.mFromGid > 0) {
                gdExtJsonObj.put("from_gid", this.mFromGid);
            }
        } catch (JSONException e2) {
        }
        return gdExtJsonObj;
    }

    /**
     * An explicit label wins; otherwise the label is derived from the list type. Example: list
     * type 1 with category "news" gives "click_news". When nothing is derived, as for list type
     * 10, mEnterFrom is returned.
     */
    public String getDetailSrcLabel() {
        String detailSrcLabel = this.mDetailSrcLabel;
        if (!StringUtils.isEmpty(detailSrcLabel)) {
            return detailSrcLabel;
        }
        if (this.mListType == 1) {
            if ("__all__".equals(this.mCategoryName)) {
                detailSrcLabel = "click_headline";
            } else if (!StringUtils.isEmpty(this.mCategoryName)) {
                detailSrcLabel = "click_" + this.mCategoryName;
            }
        } else if (this.mListType == 3) {
            detailSrcLabel = "click_search";
        } else if (this.mListType == 4) {
            detailSrcLabel = "click_pgc_list";
        } else if (this.mListType == 2) {
            detailSrcLabel = "click_favorite";
        } else if (this.mListType == 8) {
            detailSrcLabel = "click_read_history";
        } else if (this.mListType == 9) {
            detailSrcLabel = "click_push_history";
        }
        return StringUtils.isEmpty(detailSrcLabel) ? this.mEnterFrom : detailSrcLabel;
    }

    /**
     * Uses the same mapping as getDetailSrcLabel but without the click_ prefix, and falls back to
     * "" rather than enter_from. For list type 1 with an empty category, it returns the empty
     * original label, which may be null.
     */
    public String getShareSrcLabel() {
        String detailSrcLabel = this.mDetailSrcLabel;
        if (!StringUtils.isEmpty(detailSrcLabel)) {
            return detailSrcLabel;
        }
        if (this.mListType == 1) {
            if ("__all__".equals(this.mCategoryName)) {
                detailSrcLabel = "headline";
            } else if (!StringUtils.isEmpty(this.mCategoryName)) {
                detailSrcLabel = this.mCategoryName;
            }
        } else if (this.mListType == 3) {
            detailSrcLabel = "search";
        } else if (this.mListType == 4) {
            detailSrcLabel = "pgc_list";
        } else if (this.mListType == 2) {
            detailSrcLabel = "favorite";
        } else if (this.mListType == 8) {
            detailSrcLabel = "read_history";
        } else if (this.mListType == 9) {
            detailSrcLabel = "push_history";
        } else {
            detailSrcLabel = "";
        }
        return detailSrcLabel;
    }

    public boolean isWebType() {
        return this.mArticle != null && this.mArticle.isWebType();
    }

    /**
     * Requires group flag bit 131072 plus article type 0 or 1; the two methods below split this
     * case by type.
     */
    public boolean isPictureGroupArticle() {
        return (this.mGroupFlags & 131072) > 0 && (this.mArticleType == 1 || this.mArticleType == 0);
    }

    /**
     * Recomputed on every call from the current group flags and article.
     */
    public boolean isVideoArticle() {
        initIsVideoArticleFlagIfNeed();
        return this.mIsVideoArticle;
    }

    /**
     * Schema type 2 counts only on aggregation lists.
     */
    public boolean isAggregationAudio() {
        return this.mDetailSchemaType == 2 && isAggregationList();
    }

    public boolean isVideoArticleOrVideoSchema() {
        return isVideoArticle() || (this.mDetailSchemaType == 1 && isAggregationList());
    }

    public boolean isNativePictureArticle() {
        return (this.mGroupFlags & 131072) > 0 && this.mArticleType == 0;
    }

    public boolean isWebPictureArticle() {
        return (this.mGroupFlags & 131072) > 0 && this.mArticleType == 1;
    }

    /**
     * Matches categories starting with profile or forum, or one of the fixed personal-list names,
     * plain or with the search_ prefix.
     */
    public boolean isAggregationList() {
        return isFromProfile(this.mCategoryName) || isFromForum(this.mCategoryName) || "my_favorites".equals(this.mCategoryName) || "my_comments".equals(this.mCategoryName) || "my_digg".equals(this.mCategoryName) || "my_read_history".equals(this.mCategoryName) || "my_push_history".equals(this.mCategoryName) || "search_my_favorites".equals(this.mCategoryName) || "search_my_comments".equals(this.mCategoryName) || "search_my_digg".equals(this.mCategoryName) || "search_my_read_history".equals(this.mCategoryName) || "search_my_push_history".equals(this.mCategoryName);
    }

    private boolean isFromProfile(String pCategory) {
        if (TextUtils.isEmpty(pCategory)) {
            return false;
        }
        return pCategory.startsWith("profile");
    }

    private boolean isFromForum(String pCategory) {
        if (TextUtils.isEmpty(pCategory)) {
            return false;
        }
        return pCategory.startsWith("forum");
    }

    public boolean isAudioArticle() {
        if (this.mArticle == null || this.mArticle.getAudioInfo() == null) {
            return false;
        }
        return true;
    }

    /**
     * Starts from the video bit of the group flags. In single-id mode a missing article still
     * counts as video and a present one needs valid video info. In list mode an article with valid
     * video info is required. Example: video flag set and no article gives true in single-id mode
     * but false in list mode.
     */
    private void initIsVideoArticleFlagIfNeed() {
        boolean isVideo = false;
        this.mIsVideoArticle = VideoFeedUtils.isVideoFlag(this.mGroupFlags);
        if (this.mIsVideoArticle) {
            if (this.mViewSingleId) {
                if (this.mArticle == null || this.mArticle.isVideoInfoValid()) {
                    isVideo = true;
                }
                this.mIsVideoArticle = isVideo;
                return;
            }
            if (this.mArticle != null && this.mArticle.isVideoInfoValid()) {
                isVideo = true;
            }
            this.mIsVideoArticle = isVideo;
        }
    }

    /**
     * True for either notification flag: the plain launch flag or the quick-exit detail flag.
     */
    public boolean isLaunchFromApn() {
        return this.mFromApn || this.mFromApnDetail;
    }

    public boolean isLaunchFromBackground() {
        return this.mIsAppFromBackground || this.mIsAppFromBackgroundDetail;
    }

    public boolean isFromPush() {
        return this.mFromApn;
    }

    protected String getLogExtra(FeedAd ad) {
        return ad == null ? null : ad.getLogExtra();
    }

    /**
     * Returns null rather than an empty array when there are no ids; otherwise it returns a
     * primitive copy in list order, hot comment first.
     */
    public long[] getStickCommentIds() {
        if (this.mStickCommentIds == null || this.mStickCommentIds.isEmpty()) {
            return null;
        }
        long[] stickCommentIds = new long[this.mStickCommentIds.size()];
        for (int i = 0; i < this.mStickCommentIds.size(); i++) {
            stickCommentIds[i] = this.mStickCommentIds.get(i).longValue();
        }
        return stickCommentIds;
    }

    /**
     * Resets only the explicit source label, so getDetailSrcLabel and getShareSrcLabel fall back
     * to their derived values.
     */
    public void clear() {
        this.mDetailSrcLabel = null;
    }
}
