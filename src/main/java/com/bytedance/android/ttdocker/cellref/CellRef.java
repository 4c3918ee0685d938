/*
 * Base feed cell model that the list renders: it holds server-derived display fields and an
 * optional Article, decodes layout choices from integer codes (cell type, cellLayoutStyle,
 * videoStyle) and bits of cellFlag and tip, and gives subclasses default hooks for parsing,
 * dislike, deletion and counts. Identity for equals, hashCode and the recycler item key is built
 * from cell type, key, category, id and the article's group id. Typed extras ride along in two
 * lazily created per-instance stores written by stash and stashList and read by stashPop and
 * stashPopList. Refresh requests travel through a LiveData flag.
 */
package com.bytedance.android.ttdocker.cellref;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.model.feed.DislikeResult;
import com.bytedance.article.common.model.feed.Panel;
import com.bytedance.article.common.model.feed.ToDeleteTag;
import com.ss.android.article.base.feature.feed.docker.IDialogParamsItem;
import com.ss.android.article.base.feature.report.model.DialogParamsModel;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Hold business logic for UI render
 */
public abstract class CellRef extends CellRefEntity implements ImpressionItem, IDockerItem, IDialogParamsItem {

    private static final String TAG = "CellRef";

    public static final String ARTICLE_CONTENT_TYPE = "article";
    public static final String TTPOST_CONETNT_TYPE = "forum";
    public static final String UGC_VIDOE_CONTENT_TYPE = "ugc_video";
    public static final String QUESTION_CONTENT_TYPE = "question";
    public static final String ANSWER_CONTENT_TYPE = "answer";
    public static final String GALLERY_CONTENT_TYPE = "gallery";
    public static final String PGC_VIDEO_CONTENT_TYPE = "pgc_video";
    public static final String AD_CONTENT_TYPE = "ad";

    public String cell_ui_type;
    public boolean report;
    public long detailCount;
    public boolean is_stick;
    public long repinTime;
    public String stickLabel;
    public String label;
    public String labelExt;
    public int labelStyle;
    public Article article;
    /**
     * Bit set read by isHot (bit 1) and isRecommend (bit 2); tip 3 makes both true.
     */
    public int tip;
    public Panel panel;
    public long id;
    public boolean isCardItem;
    @Deprecated
    public int uiType;
    public String actionExtra;
    public String mContentDecoration;
    //用来标记当前CellRef所处的位置
    public int insertCellRank;

    public String mSource;      //消息来源
    public int mReadCount;      //阅读数
    public String u11_recommend_reason;//头条特有：推荐理由
    public String mSourceDesc;  //source 描述
    public String mRecommendReason; //相关推荐理由
    public boolean mIsInConcernList; //是否在用户关注列表中
    public boolean mIsInStoryList; //是否在用户的故事列表中
    public String mSourceDescOpenUrl; //source 描述的打开url
    public String mAdTitle;//广告title
    public boolean mIsPgcSubscribed;//是否关注该Pgc用户
    public String mRecommendUrl;//相关推荐跳转连接
    public int mSourceIconStyle;//icon样式
    public String mBrandInfo;//品牌广告信息
    public boolean mIsShowRecommendArrow;
    public boolean mIsShowRecommendUser;

    public List<String> statUrlList;
    public JSONObject mLogPbJsonObj;

    public String descInfo;

    public String footerUrl = "";

    /**
     * A non-empty list makes isArticleCard true.
     */
    public List<CellRef> articleList = new ArrayList<CellRef>(); /*合集*/

    public long readTimeStamp;

    public int[] titleMarks;
    public int[] dislikeIconMeasure;
    public int[] abstractMarks;

    public boolean showDislike = false;
    /**
     * Class to key to object store for stash and stashPop; stays null until the first stash call.
     */
    private HashMap<Class, HashMap<String, ?>> mObjStore;
    /**
     * Kept apart from mObjStore, so a list and a single object stashed under the same class and
     * key never overwrite each other.
     */
    private HashMap<Class, HashMap<String, ?>> mListStore;
    public int mTransientFollowFlag;

    public boolean hasBeenShown;
    public String mVerifiedContent;

    public List<ReportItem> reportItems;
    /**
     * Starts at -1, which matches no style tested in isListPlayStyle or isNewVideoStyle.
     */
    public int videoStyle = -1;
    public int followBtnStyle = 0;

    public String mFlowDataOnDocker = "";
    public boolean mShowConcernDislike = true;

    public int mPreloadWeb = 0;

    /**
     * Default 267 (binary bits 0, 1, 3 and 8) contains none of the bits tested by the flag getters
     * below, so each of them returns false until a new value is assigned.
     */
    public int cellFlag = 267;
    public int cellLayoutStyle = 1;
    public int mAdLoadFrom = 1;

    public boolean mFirstInCache = false;

    public final ToDeleteTag toDeleteTag = new ToDeleteTag();

    public long profile_group_id = 0;

    //标记该条热点内容是否是点x点掉的
    public boolean dislike = false;
    public int gallaryStyle;

    public boolean showFeedLabel = true;

    public boolean hideTopDivider;
    public boolean hideBottomDivider;
    public boolean hideTopPadding;
    public boolean hideBottomPadding;

    public long getId() {
        // The base returns 0, so buildKey yields an empty key unless a subclass reports a positive
        // id.
        return 0;
    }

    //返回该cellref在频道内的唯一索引
    @Override
    @NotNull
    protected String buildKey() {
        // Example: cell type 0 with id 123 gives "t_0i_123"; a non-positive id gives an empty key.
        if (getId() > 0) {
            return "t_" + getCellType() + "i_" + getId();
        }
        return "";
    }

    /**
     * Parsing and update hooks for subclasses; the base versions do nothing, extract reports
     * success and extractDataFromJson reports failure.
     */
    public void extractData(JSONObject result, boolean isFromDb, JSONObject jsonObject) {

    }

    public void updateData(Context ctx, long userId, Object params) {
    }

    public boolean extract(@NonNull JSONObject result, boolean isFromDb) {
        return true;
    }

    protected boolean extractDataFromJson(JSONObject result, boolean isFromDb) {
        return false;
    }

    public SpipeItem getSpipeItem() {
        return null;
    }

    public int getItemActionV3Type() {
        return 1;
    }

    public int getExtractFlag() {
        return 0xFFFF;
    }

    public boolean filterFetch() {
        return false;
    }

    /**
     * raw number, 不带格式化的评论数
     */
    public int getCommentCount() {
        return 0;
    }

    public static class PrimaryKeyInDb {
        /**
         * Argument order is jsonExtra, cellId, cellType, category, which differs from the field
         * order below.
         */
        public PrimaryKeyInDb(String jsonExtra, String cellId, int cellType, String category) {
            this.jsonExtra = jsonExtra;
            this.cellId = cellId;
            this.cellType = cellType;
            this.category = category;
        }

        public String cellId;
        public int cellType;
        public String category;
        public String jsonExtra;
    }

    public long readHistoryDate;
    public long readHistoryCount;
    public String readHistoryHeaderText;

    public long pushHistoryDate;
    public long pushHistoryCount;
    public String pushHistoryHeaderText;

    public String mCommentRepostRawData = "";

    public boolean isRecommendHightLight = false;
    public boolean isRecommendEntireDislike = false;

    public String sourceAvatar;
    public String sourceOpenUrl;
    public boolean isReusedItemView;

    public String distance;//附近使用
    public String nearbyReadInfo;

    public CellRef(int cellType) {
        // Category starts as an empty string; the three-argument constructor then replaces it with
        // the given one.
        setCellType(cellType);
        setCategory("");
    }

    public CellRef(int cellType, String category, long behotTime) {
        this(cellType);
        setCategory(category);
        setBehotTime(behotTime);
    }

    public <T> void stash(@NonNull Class<T> clazz, @Nullable T object) {
        stash(clazz, object, "");
    }

    /**
     * Lazily builds the two-level map; a second stash with the same class and key replaces the
     * first, and a null object is stored, so stashPop cannot tell it from a missing entry.
     */
    public <T> void stash(@NonNull Class<T> clazz, @Nullable T object, @NonNull String key) {
        if (mObjStore == null) {
            mObjStore = new HashMap<>();
        }
        HashMap mapStored = mObjStore.get(clazz);
        if (mapStored == null) {
            mapStored = new HashMap<>();
            mObjStore.put(clazz, mapStored);
        }
        mapStored.put(key, object);
    }

    @Override
    public String getItemKey() {
        return getRecyclerItemKey();
    }

    private String getRecyclerItemKey() {
        // Example: category "news", type 0, id 5 and article group 99 give "news_0_5_99"; with no
        // article the key ends in "_".
        return getCategory() + "_" + getCellType() + "_" + id + "_" + (article != null ? article.getGroupId() : "");
    }

    //是否刷新
    public final MutableLiveData<Boolean> refreshStatus = new MutableLiveData<>();

    @Override
    public boolean getRefreshStatus() {
        // postValue delivers on the main thread later, so a read right after updateRefreshStatus
        // may still return the old value; before any post this returns false.
        if (refreshStatus.getValue() != null) {
            return refreshStatus.getValue();
        }
        return false;
    }

    @Override
    public void updateRefreshStatus() {
        refreshStatus.postValue(true);
    }

    @Override
    public void resetRefreshStatus() {
        refreshStatus.postValue(false);
    }

    public void copy(CellRef entity) {

    }

    //操作Json list 集合的额外属性
    public <T> void stashList(@NonNull Class<T> clazz, @Nullable List<T> object) {
        stashList(clazz, object, "");
    }

    public <T> void stashList(@NonNull Class<T> clazz, @Nullable List<T> object, @NonNull String key) {
        if (mListStore == null) {
            mListStore = new HashMap<>();
        }
        HashMap mapStored = mListStore.get(clazz);
        if (mapStored == null) {
            mapStored = new HashMap<>();
            mListStore.put(clazz, mapStored);
        }
        mapStored.put(key, object);
    }

    @Nullable
    public <T> List<T> stashPopList(@NonNull Class<T> clazz) {
        return stashPopList(clazz, "");
    }

    @Nullable
    public <T> List<T> stashPopList(@NonNull Class<T> clazz, @NonNull String key) {
        if (mListStore == null) {
            return null;
        }
        HashMap mapStored = mListStore.get(clazz);
        if (mapStored == null) {
            return null;
        }
        return (List<T>) mapStored.get(key);
    }

    @Nullable
    public <T> T stashPop(@NonNull Class<T> clazz) {
        return stashPop(clazz, "");
    }

    @Nullable
    public <T> T stashPop(@NonNull Class<T> clazz, @NonNull String key) {
        if (mObjStore == null) {
            return null;
        }
        HashMap mapStored = mObjStore.get(clazz);
        if (mapStored == null) {
            return null;
        }
        return (T) mapStored.get(key);
    }

    public long getItemRepinTime() {
        return repinTime;
    }

    public boolean isArticle() {
        // The whole check rests on getCellType; it passes for exactly the three values listed.
        return getCellType() == 0 || getCellType() == 63 ||
                getCellType() == 76;
    }

    public boolean isNormalArticle() {
        // Requires a plain type-0 cell with an article that is not sticky, has no video and has
        // group flags equal to 0.
        return getCellType() == 0 && article != null && !is_stick && !article.hasVideo() && article.getGroupFlags() == 0;
    }

    public boolean isHot() {
        return (tip & 1) > 0;
    }

    public boolean isRecommend() {
        return (tip & 2) > 0;
    }

    public boolean isArticleCard() {
        return articleList != null && articleList.size() > 0;
    }

    public boolean isLive() {
        return getCellType() == 33;
    }

    @Deprecated
    public void clearTmpFields() {
        setCellData(null);
        if (article != null) {
            article.clearTmpFields();
        }
    }

    public boolean isListenBookStyle() {
        return cellLayoutStyle == 40;
    }

    public boolean isUseUgcStyle() {
        // Layout 3 satisfies both this check and isUseRightTopSource.
        return cellLayoutStyle == 2
                || cellLayoutStyle == 3;
    }

    public boolean isPanel() {
        return getCellType() == 25;
    }

    public boolean isRNPanel() {
        return getCellType() == 53;
    }

    public boolean isListPlayStyle() {
        // Styles 2 and 5 count as list play here but are not accepted by isNewVideoStyle.
        return videoStyle == 2 ||
                videoStyle == 3
                || videoStyle == 4
                || videoStyle == 5
                || videoStyle == 6
                || videoStyle == 7
                || videoStyle == 8
                || videoStyle == 9
                || videoStyle == 12;
    }

    public boolean isNewVideoStyle() {
        return article != null && article.hasVideo() && article.mLargeImage != null &&
                (videoStyle == 3 ||
                        videoStyle == 4 ||
                        videoStyle == 6 ||
                        videoStyle == 7 ||
                        videoStyle == 8 ||
                        videoStyle == 9 ||
                        videoStyle == 12);

    }

    //大图模式视频列表播放
    public boolean isListPlay() {
        // Style alone is not enough: the article must also have a video and a large image.
        return isListPlayStyle() && article != null && article.hasVideo() && article.mLargeImage != null;
    }

    public void setReadTimestamp(long timestamp) {
        // A zero or negative timestamp is ignored; otherwise the field is set and a
        // read_time_stamp entry holding System.currentTimeMillis() is written into the cell data.
        if (timestamp <= 0) {
            return;
        }
        readTimeStamp = timestamp;
        final String key = "read_time_stamp";
        final String value = String.valueOf(System.currentTimeMillis());
        BaseCellExtractor.appendExtraData(this, key, value);
    }

    @Deprecated
    public boolean isShowSourceOutStyle() {
        return (cellFlag & 0x800) > 0;
    }

    public boolean isUseRightTopSource() {
        return cellLayoutStyle == 3;
    }

    public boolean isNewInfoLayout() {
        return cellLayoutStyle == 4;
    }

    public boolean isShowTopInfoLayout() {
        return (cellFlag & 0x1000) > 0;
    }

    public boolean isRightInVideoCardStyle() {
        return (cellFlag & 0x10) > 0;
    }

    public boolean shouldPlayVideoInDetail() {
        return (cellFlag & 0x40) > 0;
    }

    public boolean shouldAutoPlayVideoInFeed() {
        return (cellFlag & 0x200) > 0;
    }

    public boolean showVideoReadCount() {
        return (cellFlag & 0x800000) > 0;
    }

    public boolean showRelation() {
        return (cellFlag & 0x40000) > 0;
    }

    public boolean showFollowBtn() {
        return (cellFlag & 0x400000) > 0;
    }

    public boolean showU11Time() {
        return (cellFlag & 0x100000) > 0;
    }

    public boolean showCardStyle() {
        return (cellFlag & 0x20000) > 0;
    }

    public boolean showAbstractFlag() {
        return (cellFlag & 0x400) > 0;
    }

    public boolean isGallaryImage() {
        if (article == null) {
            return false;
        }
        // Needs a positive gallery flag and a non-empty ImageInfo list stashed on the article; a
        // missing list fails the null check before size is read.
        return article.mGallaryFlag > 0
                && article.stashPopList(ImageInfo.class) != null
                && article.stashPopList(ImageInfo.class).size() != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CellRef entity = (CellRef) o;
        // Cells of different types are never equal, even when their keys match.
        if (getCellType() != entity.getCellType()) {
            return false;
        }

        String key = getKey();
        String otherKey = entity.getKey();
        // True when both keys are null or the two keys are equal.
        return !(key != null ? !key.equals(otherKey) : otherKey != null);
    }

    @Override
    public int hashCode() {
        //避免key为空的情况下，涉及到不同CellRef的hashCode都相等的情况(放到hashset或hashmap中适配器数据就错乱了)
        //对于key有效的情况也用同样的方法处理，减少碰撞概率
        return getCellType() * 31 + (getKey() != null ? getKey().hashCode() : 0);
    }

    public String getRecylerTitle() {
        return article != null ? article.getTitle() : "";
    }

    public long getUserRepinTime() {
        return repinTime;
    }

    public String getReportContentType() {
        // A dialog params model, when present, takes priority over everything derived from the
        // article.
        if (getDialogParamsModel() != null) {
            return getDialogParamsModel().getContentType();
        }
        if (article != null) {
            // Checks run in a fixed order: an article with ad id 7 that also has a video id still
            // reports "ad".
            if (article.getAdId() > 0) {
                return AD_CONTENT_TYPE;
            } else if (!TextUtils.isEmpty(article.getVideoId())) {
                if (article.isUgcVideo()) {
                    return UGC_VIDOE_CONTENT_TYPE;
                } else {
                    return PGC_VIDEO_CONTENT_TYPE;
                }
            } else if (article.isWendaArticle()) {
                // For Q&A articles, a qid query parameter in the open URL marks a question;
                // otherwise it is an answer.
                final Uri uri = Uri.parse(article.getOpenUrl());
                if (uri.getQueryParameter("qid") != null) {
                    return QUESTION_CONTENT_TYPE;
                } else {
                    return ANSWER_CONTENT_TYPE;
                }
            } else if (article.isPictureArticle() || article.isWebPictureArticle()) {
                return GALLERY_CONTENT_TYPE;
            }
            return ARTICLE_CONTENT_TYPE;
        }
        // No dialog model and no article gives null.
        return null;
    }

    @Nullable
    public ItemIdInfo getItemIdInfo() {
        // Returns the article itself as the ItemIdInfo, or null when there is none.
        return article == null ? null : article;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    public JSONObject getFeedDeduplicationJson() {
        return null;
    }

    @NotNull
    public DislikeResult consumeDislike(@NotNull Context context) {
        return new DislikeResult();
    }

    @NotNull
    public ItemIdInfo buildItemIdInfo() {
        // Only the id from getId is filled in; the other two values are 0.
        return new ItemIdInfo(getId(), 0, 0);
    }

    public boolean hasVideo() {
        return false;
    }

    public Bundle getDislikeEventReportBundle() {
        return null;
    }

    public boolean schemeJump(@NotNull Context context, Bundle extra) {
        return false;
    }

    public boolean isSupportDislike() {
        return false;
    }

    public boolean notSendDislikeAction() {
        return false;
    }

    public boolean isUserFollowing() {
        return false;
    }

    public void setUserFollow(int userFollow) {

    }

    public void setCommentCount(int count) {
    }

    public long getUserId() {
        return 0;
    }

    public boolean isDeleted() {
        return false;
    }

    public boolean setDeleted(boolean newState) {
        // Only an attached article can be marked deleted; the return value tells the caller
        // whether the flag was applied.
        if (article != null) {
            article.mDeleted = newState;
            return true;
        }
        return false;
    }

    public boolean updateDeleteState(long id) {
        return false;
    }

    @Nullable
    @Override
    public DialogParamsModel getDialogParamsModel() {
        return null;
    }

    public <R> boolean removed(@NotNull Iterator<? extends CellRef> iterator, @NotNull Context context, boolean isDislike,
                               @NotNull Function2<? super CellRef, ? super Boolean, ? extends R> fn) {
        // The base version returns false without advancing or removing through the iterator and
        // never calls fn.
        return false;
    }

    public int getForwardCount() {
        return 0;
    }

    public void setForwardCount(int count) {
    }
}
