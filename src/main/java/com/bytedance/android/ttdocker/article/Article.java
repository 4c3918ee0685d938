/*
 * Models one feed item on top of ArticleEntity, filled from server JSON and written back as an
 * extra-data JSON string. Parsing runs through extractFields, which onFinishParse also calls. That
 * path copies tracking lists, commodities, video shape, share, ban and audio fields, while
 * parseSpecialField handles two keys with custom parsing. appendExtraData gathers many of these
 * fields into one JSONObject and stores its text through setExtJson. The many boolean helpers read
 * single bits of getGroupFlags() together with the article type. The stash methods let other code
 * attach objects to an article, keyed first by class and then by a string.
 */
package com.bytedance.android.ttdocker.article;

import android.arch.persistence.room.Ignore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.android.ttdocker.provider.CellArticleDelegateHelper;
import com.bytedance.article.common.model.Commodity;
import com.bytedance.article.common.model.detail.AudioInfo;
import com.bytedance.article.common.model.detail.GameStationCardInfo;
import com.bytedance.article.common.model.detail.PictureDetailItem;
import com.bytedance.article.common.model.detail.UgcUser;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.tiktok.base.listener.IRepostOriginItem;
import com.com.bytedance.constants.IArticleConstants;
import com.ss.android.ad.model.TrackUrlInfo;
import com.ss.android.common.AbsApiThread;
import com.ss.android.common.util.UriParser;
import com.ss.android.common.util.json.CacheMember;
import com.ss.android.common.util.json.JsonParseListener;
import com.ss.android.common.util.json.JsonSerializable;
import com.ss.android.common.util.json.KeyName;
import com.ss.android.image.model.ImageInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CacheMember
public class Article extends ArticleEntity implements JsonSerializable,
        JsonParseListener, IRepostOriginItem, IArticleConstants, Cloneable {
    public static final String TAG = "Article";
    public static final int SOURCE_NORMAL = 0;
    /**
     * Used as bit mask 0x1 on the group flags in hasVideo, not as a counter.
     */
    private static final int FLAG_VIDEO_COUNT = 1;
    public static final int SOURCE_OFFLINE_POOL = 1;

    private static final String KEY_VIDEO_TRACK_URL = "video_third_monitor_url";

    private static final String KEY_SHARE_COUNT = "share_count";
    private static final String KEY_BAN_DIGG = "ban_digg";
    private static final String KEY_BAN_BURY = "ban_bury";
    private static final String KEY_AUDIO_INFO = "audio_info";
    private static final String KEY_AUTH_URL = "auth_url";

    /**
     * Maps a class to a string key and then to an object. It is created on the first stash call,
     * and until then every stashPop returns null.
     */
    @Ignore
    private HashMap<Class, HashMap<String, ?>> mObjStore;
    /**
     * Kept apart from mObjStore, so stash and stashList calls with the same class and key never
     * overwrite each other.
     */
    @Ignore
    private HashMap<Class, HashMap<String, ?>> mListStore;

    @Ignore
    public int composition;
    @Ignore
    public boolean mDirectPlay;
    @KeyName("effective_play_time")
    @Ignore
    public long mEffectivePlayTime;
    @KeyName("track_sdk")
    @Ignore
    public int mTrackSdk;
    @KeyName("mma_effective_play_track_url_list")
    @Ignore
    public List<String> adMMAPlayTrackUrl;
    @KeyName("active_play_track_url_list")
    @Ignore
    public List<String> mActivePlayTrackUrl;
    /**
     * Each track-url list has a matching Str field, copied from TrackUrlInfo in extractFields.
     * appendExtraData saves only the Str forms, never the lists.
     */
    @Ignore
    public String mActivePlayTrackUrlStr;
    @KeyName("effective_play_track_url_list")
    @Ignore
    public List<String> mEffectivePlayTrackUrl;
    @Ignore
    public String mEffectivePlayTrackUrlStr;
    @KeyName("playover_track_url_list")
    @Ignore
    public List<String> mPlayOverTrackUrl;
    @Ignore
    public String mPlayOverTrackUrlStr;
    @KeyName("play_track_url_list")
    @Ignore
    public List<String> mPlayTrackUrl;
    @Ignore
    public String mPlayTrackUrlStr;

    /**
     * Set only by parseSpecialField, together with mVideoAdTrackUrlStr, from the same
     * ad_video_click_track_urls array.
     */
    @KeyName("ad_video_click_track_urls")
    @Ignore
    public List<String> mVideoAdTrackUrls;
    @Ignore
    public String mVideoAdTrackUrlStr;

    @KeyName("media_name")
    @Ignore
    public String mPgcName;

    @KeyName("reason")
    @Ignore
    public String mRecommendReason;

    @KeyName("entity_style")
    @Ignore
    public int mEntityStyle;
    @KeyName("entity_id")
    @Ignore
    public long mEntityId;
    @KeyName("entity_word")
    @Ignore
    public String mEntityWord;
    @KeyName("entity_text")
    @Ignore
    public String mEntityText;
    @KeyName("entity_mark")
    @Ignore
    public int[] mEntityMarks;
    /**
     * appendExtraData writes this string under entity_mark, not the int array above.
     */
    @Ignore
    public String mEntityMarksJson;
    @KeyName("entity_followed")
    @Ignore
    public int mEntityFollowed;
    @KeyName("entity_scheme")
    @Ignore
    public String mEntityScheme;
    @KeyName("hot")
    @Ignore
    public int mHot;
    @KeyName("concern_id")
    @Ignore
    public long mConcernId;
    @KeyName("open_page_url")
    @Ignore
    public String mOpenPageUrl;

    /**
     * Starts as an empty list. parseCommodityList replaces it only when at least one entry parses,
     * and sets mCommodityListJson in the same step.
     */
    @KeyName("commoditys")
    @Ignore
    public List<Commodity> mCommodityList = new ArrayList<Commodity>();
    @Ignore
    public String mCommodityListJson;

    @KeyName("gallary_image_count")
    @Ignore
    public int mGallaryImageCount; // 组图个数
    @KeyName("gallary_flag")
    @Ignore
    public int mGallaryFlag; // 组图样式
    @Ignore
    public List<PictureDetailItem> mPictureDetailItemList;

    @KeyName("user_info")
    @Ignore
    public UgcUser mUgcUser;
    /**
     * appendExtraData saves this string under user_info, not the UgcUser object. mPgcUserStr plays
     * the same role for media_info.
     */
    @Ignore
    public String mUgcUserStr;

    @KeyName("media_info")
    @Ignore
    public PgcUser mPgcUser;
    @Ignore
    public String mPgcUserStr;

    @KeyName("video_duration")
    @Ignore
    public int mVideoDuration;
    @Ignore
    public int mVideoWatchCount;
    @Ignore
    public GameStationCardInfo mGameStationCardInfo;

    @KeyName("tags")
    @Ignore
    public List<String> mTagList;
    @Ignore
    public String mVideoDetailInfoStr;
    @Ignore
    public ImageInfo mU13VideoCover;
    @Ignore
    public String mU13VideoCoverStr;
    @KeyName("large_image_list")
    @Ignore
    public ImageInfo mLargeImage;
    @KeyName("middle_image")
    @Ignore
    public ImageInfo mMiddleImage;
    /**
     * isVideoInfoValid needs this to be non-null with a positive width and height.
     */
    @Ignore
    public ImageInfo mVideoImageInfo;
    @KeyName("wap_headers")
    @Ignore
    public JSONObject mWapHeaders;

    @KeyName("tc_head_text")
    @Ignore
    public String mTcHeadText;
    @KeyName("preload_web_content")
    public String preloadWebContent;
    @KeyName("tiny_toutiao_url")
    @Ignore
    public String mTinyTTUrl;
    @Ignore
    public String mScheme;

    @KeyName("media_user_id")
    @Ignore
    public long mediaUserId;
    @Ignore
    public String showMoreText;
    @Ignore
    public String showMoreSchema;
    @Ignore
    public String localVideoPath;
    @Ignore
    public int localVideoWidth;
    @Ignore
    public int localVideoHeight;
    @KeyName("video_source")
    @Ignore
    public String videoSource;//来源类型 ugc_video;可空
    @KeyName("video_third_monitor_url")
    @Ignore
    public String videoTrackUrl;
    @KeyName("show_portrait")
    @Ignore
    public boolean portrait;//视频封面竖拍/横拍
    @KeyName("show_portrait_article")
    @Ignore
    public boolean portraitDetail;//详情页视频播放器 竖拍 & 横拍
    /**
     * Parsed from an integer in extractFields, where any value above 0 means true. appendExtraData
     * writes it back as 1 or 0, so it survives a round trip. banBury follows the same pattern.
     */
    @KeyName("ban_digg")
    @Ignore
    public boolean banDigg;
    @KeyName("ban_bury")
    @Ignore
    public boolean banBury;
    @KeyName("share_count")
    @Ignore
    public int shareCount;
    @KeyName("share_type")
    @Ignore
    public int mWxShareType;//分享方式  微信不同类型分享Key
    @KeyName("wx_share_key")
    @Ignore
    public String mWxShareKey;
    /**
     * The raw audio_info array. appendExtraData writes it back unchanged, and mAudioInfoList is
     * built from it entry by entry.
     */
    @Ignore
    public JSONArray mAudioInfoJson;
    @KeyName("audio_info")
    @Ignore
    public List<AudioInfo> mAudioInfoList;
    @KeyName("auth_url")
    @Ignore
    public String mAuthUrl;
    @Ignore
    public int mAudioGroupSource;
    @Ignore
    public int mAudioGroupFlags;

    @Ignore
    public boolean mArticleReadForBubbleComment;
    @KeyName("pread_params")
    public String preAdParams;

    @Ignore
    public int cellLayoutStyle;
    @KeyName("digg_icon_key")
    @Ignore
    public String diggIconKey;
    @KeyName("is_stick")
    @Ignore
    public boolean isStick;
    public String knowMoreUrl;
    @Ignore
    public String labelExt;
    @KeyName("outer_schema")
    @Ignore
    public String mAppSchema;
    @KeyName("article_version")
    @Ignore
    public int mArticleVersion;
    @Ignore
    public int mDetailShowFlags;
    @KeyName("has_image")
    @Ignore
    public boolean mHasImage;
    @Ignore
    public int mReadCount;
    @Ignore
    public String mRelatedVideoAdLogExtra;
    @KeyName("rid")
    @Ignore
    public String mRid;
    @Ignore
    public boolean mShowPgcSubscibe;
    @Ignore
    public long mVideoSubjectId;
    @Ignore
    public int mVideoType;
    @KeyName("group_type")
    @Ignore
    public int mGroupType = 0;
    @KeyName("item_version")
    @Ignore
    public long mItemVersion = 0L;
    @KeyName("subject_group_id")
    @Ignore
    public long mSubjectGroupId = 0L;


    public boolean isShowDislike() {
        return showDislike;
    }

    public void setShowDislike(boolean showDislike) {
        this.showDislike = showDislike;
    }

    /**
     * 是否显示不喜欢列表页和详情页;
     */
    @Ignore
    public boolean showDislike = true;

    public String getShowMoreText() {
        return showMoreText;
    }

    public void setShowMoreText(String showMoreText) {
        this.showMoreText = showMoreText;
    }

    public String getShowMoreSchema() {
        return showMoreSchema;
    }

    public void setShowMoreSchema(String showMoreSchema) {
        this.showMoreSchema = showMoreSchema;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    public int getLocalVideoWidth() {
        return localVideoWidth;
    }

    public void setLocalVideoWidth(int localVideoWidth) {
        this.localVideoWidth = localVideoWidth;
    }

    public int getLocalVideoHeight() {
        return localVideoHeight;
    }

    public void setLocalVideoHeight(int localVideoHeight) {
        this.localVideoHeight = localVideoHeight;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    /**
     * Puts the string literal on the left of equals, so a null videoSource returns false instead
     * of throwing.
     */
    public boolean isUgcOrHuoshan() {
        return "ugc_video".equals(videoSource) || "huoshan".equals(videoSource);
    }

    public boolean isHuoshanVideo() {
        return "huoshan".equals(videoSource);
    }

    public boolean isUgcVideo() {
        return "ugc_video".equals(videoSource);
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isPortraitDetail() {
        return portraitDetail;
    }

    public void setPortraitDetail(boolean portraitDetail) {
        this.portraitDetail = portraitDetail;
    }

    /**
     * Does nothing when json is null. A missing video_proportion gives -1. appendExtraData skips
     * any ratio that is not above 0, so the -1 is never saved and reads back as -1 again. The
     * portrait flags are saved only when true and default to false when absent, so they also
     * round-trip.
     */
    private void extractVideoFlagAndAspectRatio(JSONObject json) {
        if (json != null) {
            this.videoSource = json.optString("video_source", null);
            this.setVideoCoverAspectRatio((float) json.optDouble("video_proportion", -1.0));
            this.setVideoDetailCoverAspectRatio((float) json.optDouble("video_proportion_article", -1.0));
            this.portrait = AbsApiThread.optBoolean(json, "show_portrait", false);
            this.portraitDetail = AbsApiThread.optBoolean(json, "show_portrait_article", false);
        }
    }

    public String getWxShareKey() {
        return this.mWxShareKey;
    }

    public int getWxShareType() {
        return this.mWxShareType;
    }

    /**
     * 是否订阅了该文章对应的pgc账号
     */
    @Ignore
    private boolean mIsSubscribed;

    public boolean isSubscribed() {
        return mIsSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.mIsSubscribed = subscribed;
    }

    /**
     * 根据groupId、itemId、adid生成key值
     */
    public static String buildKey(long groupId, long itemId, long adId) {
        // An item id above zero takes priority over the group id. A non-zero ad id is appended
        // with no separator. For example, itemId 5 with adId 0 gives "i_5", while itemId 0,
        // groupId 7 and adId 9 give "g_79".
        return (itemId > 0 ? ("i_" + String.valueOf(itemId))
                : ("g_" + String.valueOf(groupId))) + (adId == 0 ? "" : adId);
    }

    /**
     * 根据groupId、itemId、adid生成key值
     */
    @Override
    public String getItemKey() {
        // Builds the same key as buildKey() below, so both key paths agree for the same ids.
        return Article.buildKey(getGroupId(), getItemId(), getAdId());
    }

    @Override
    protected String buildKey() {
        return Article.buildKey(getGroupId(), getItemId(), getAdId());
    }

    /**
     * Must run after the generic field parsing, since it overwrites many fields directly.
     * onFinishParse calls it for that reason.
     */
    @Override
    public void extractFields(JSONObject json) {
        // The base entity fields are read first, so the getters used later, such as getGroupFlags,
        // already reflect this JSON.
        super.extractFields(json);
        // optInt and optLong give 0 when a key is absent, so composition and mEffectivePlayTime
        // reset on each parse. The fields behind has() checks keep their old values instead.
        this.composition = json.optInt("composition");
        // TrackUrlInfo parses every playback tracking list from the same json. Its lists and
        // joined strings are copied field by field, so the play, active, effective and play-over
        // lists stay consistent.
        TrackUrlInfo trackUrlInfo = new TrackUrlInfo();
        trackUrlInfo.extractTrackUrlInfoFromJson(json);
        this.mPlayTrackUrl = trackUrlInfo.mPlayTrackUrl;
        this.adMMAPlayTrackUrl = trackUrlInfo.mAdMMAPlayTrackUrl;
        this.mPlayTrackUrlStr = trackUrlInfo.mPlayTrackUrlStr;
        this.mActivePlayTrackUrl = trackUrlInfo.mActivePlayTrackUrl;
        this.mActivePlayTrackUrlStr = trackUrlInfo.mActivePlayTrackUrlStr;
        this.mEffectivePlayTrackUrl = trackUrlInfo.mEffectivePlayTrackUrl;
        this.mEffectivePlayTrackUrlStr = trackUrlInfo.mEffectivePlayTrackUrlStr;
        this.mPlayOverTrackUrl = trackUrlInfo.mPlayOverTrackUrl;
        this.mPlayOverTrackUrlStr = trackUrlInfo.mPlayOverTrackUrlStr;
        this.mEffectivePlayTime = json.optLong("effective_play_time");
        if (json.has("track_sdk")) {
            this.mTrackSdk = json.optInt("track_sdk");
        }
        if (json.has("commoditys")) {
            try {
                JSONArray array = json.optJSONArray("commoditys");
                if (array != null) {
                    // Any exception from the commodity parse is reported through
                    // Logger.throwException. In that case the previous mCommodityList is not
                    // replaced by this call.
                    this.mCommodityList = Commodity.extractFromJson(array, this.mCommodityList);
                }
            } catch (Exception e) {
                Logger.throwException(e);
            }
        }
        extractVideoFlagAndAspectRatio(json);
        this.shareCount = json.optInt(KEY_SHARE_COUNT, 0);
        // For example, "ban_digg": 1 gives true, while 0, a negative value or a missing key gives
        // false.
        this.banDigg = json.optInt(KEY_BAN_DIGG, 0) > 0;
        this.banBury = json.optInt(KEY_BAN_BURY, 0) > 0;
        // Reads group_source, group_flags and audio_info. When audio_info is present, the audio
        // list is rebuilt from scratch.
        this.updateAudioInfo(json);
        if (json.has(KEY_AUTH_URL)) {
            this.mAuthUrl = json.optString(KEY_AUTH_URL);
        }
        // optString returns "" for a missing key, so a title rich span or share info from an
        // earlier parse is replaced by an empty string rather than kept.
        this.setTitleRichSpan(json.optString("title_rich_span"));
        if (json.has("share_type")) {
            this.mWxShareType = json.optInt("share_type");
        }
        if (json.has("wx_share_key")) {
            this.mWxShareKey = json.optString("wx_share_key");
        }
        if (json.has("rid")) {
            this.mRid = json.optString("rid");
        }
        if (json.has("article_version")) {
            this.mArticleVersion = json.optInt("article_version");
        }
        this.setShareInfo(json.optString("share_info"));
    }

    @Override
    public boolean parseSpecialField(String key, Field field, JSONObject json) {
        if ("commoditys".equals(key)) {
            try {
                parseCommodityList(json.optJSONArray(key));
            } catch (Exception e) {
                Logger.throwException(e);
            }
            return true;
        } else if ("ad_video_click_track_urls".equals(key)) {
            try {
                // getJSONArray throws when the key is missing or its value is not an array. The
                // catch below then leaves both ad click fields unchanged.
                JSONArray array = json.getJSONArray("ad_video_click_track_urls");
                if (array != null) {
                    // A one-element array serves as an out-parameter. parseTrackUrl returns the
                    // list and places the joined string in strs[0].
                    String[] strs = new String[1];
                    this.mVideoAdTrackUrls = UriParser.parseTrackUrl(array, strs);
                    this.mVideoAdTrackUrlStr = strs[0];
                }
            } catch (JSONException localJSONException) {
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean seriSpecialField(String key, Field field, JSONObject json) {
        return false;
    }

    /**
     * True only when there is a non-empty video id and a cover image with positive width and
     * height. isVideoArticle builds on it.
     */
    public boolean isVideoInfoValid() {
        if (!StringUtils.isEmpty(getVideoId()) && mVideoImageInfo != null
                && mVideoImageInfo.mWidth > 0 && mVideoImageInfo.mHeight > 0) {
            return true;
        }
        return false;
    }

    /**
     * Null entries are skipped. A non-object element makes getJSONObject throw, which is caught
     * and logged, and the whole earlier list is kept. A null or empty array changes nothing.
     */
    public void parseCommodityList(JSONArray array) {
        try {
            if (array != null && array.length() > 0) {
                ArrayList<Commodity> items = new ArrayList<Commodity>();
                for (int i = 0; i < array.length(); i++) {
                    Commodity item = Commodity.parseCommodityStatic(array.getJSONObject(i));
                    if (item != null) {
                        items.add(item);
                    }
                }
                if (items.size() > 0) {
                    mCommodityList = items;
                    // Stores the raw array text, including any entries that failed to parse.
                    // appendExtraData saves this text.
                    mCommodityListJson = array.toString();
                }
            }
        } catch (Exception e) {
            Logger.throwException(e);
        }
    }

    /**
     * Article type 1 with a non-empty article URL. The other web predicates below add one
     * group-flag bit each on top of this check.
     */
    public boolean isWebType() {
        return getArticleType() == 1
                && !StringUtils.isEmpty(getArticleUrl());
    }

    /**
     * Also needs flag bit 0x10 and a non-empty mTcHeadText.
     */
    public boolean getTransformWeb() {
        return isWebType()
                && (getGroupFlags() & 0x010) > 0
                && !StringUtils.isEmpty(mTcHeadText);
    }

    /**
     * Needs bit 0x04.
     */
    public boolean shouldOpenWithWebView() {
        return isWebType() && (getGroupFlags() & 0x04) > 0;
    }

    public boolean supportJs() {
        return getArticleType() == 1 && getArticleSubType() == 1;
    }

    /**
     * 是否是新版的话题Ta猜详情页
     */
    public boolean isNewVersionTopic(long itemVersion) {
        // For example, with mGroupType 1 and mItemVersion 3, a version of 4 gives true and 3 gives
        // false. Any other group type always gives false.
        return (mGroupType == 1 && itemVersion != mItemVersion);
    }

    /**
     * Needs bit 0x80.
     */
    public boolean forbidModiyUA() {
        return isWebType() && (getGroupFlags() & 0x080) > 0;
    }

    @Ignore
    public boolean mDeleted = false;
    @Ignore
    public boolean mDetailDislike = false;
    @Ignore
    public boolean mContentLoaded = false;
    @Ignore
    public long mWebTypeTryLoadTime = 0;

    @Ignore
    public int mVideoShouldPreCache = 0;

    public void setVideoShouldPreCache(int shouldPreCache) {
        mVideoShouldPreCache = shouldPreCache;
    }

    /**
     * Applies only to non-web articles whose content has not loaded yet. mContentLoaded is the
     * only state that turns it off.
     */
    public boolean needPreloadContent() {
        return !isWebType() && !mContentLoaded;
    }

    /**
     * Only preload level 3 counts here, while needPreloadWeb handles levels 1 and 2.
     */
    public boolean needPreloadResource() {
        return getPreloadWeb() == 3;
    }

    /**
     * Level 1 preloads on any connected network, and level 2 only on Wi-Fi. Both need
     * getWebTcLoadTime() to be 0 or less. For example, level 2 on a mobile network gives false,
     * level 2 on Wi-Fi with load time 0 gives true, and a null or NONE network always gives false.
     */
    public boolean needPreloadWeb(NetworkUtils.NetworkType type, boolean isWifiOnly) {
        if (!isWebType()) {
            return false;
        }
        boolean shouldPreload = false;
        if (getPreloadWeb() == 1 || getPreloadWeb() == 2) {
            shouldPreload = true;
        }
        if (!shouldPreload) {
            return false;
        }
        if (type == null || type == NetworkUtils.NetworkType.NONE) {
            return false;
        }
        if (getWebTcLoadTime() <= 0
                && (getPreloadWeb() == 1 || type == NetworkUtils.NetworkType.WIFI)) {
            return true;
        }
        return false;
    }

    @KeyName("ignore_web_transform")
    @Ignore
    public boolean mDisAllowWebTrans = true;

    @Ignore
    public int mShowOrigin = 1;
    @Ignore
    public String mShowTips = "";
    @Ignore
    public boolean feedAdNearBy = false;

    @Ignore
    public boolean isWebUseTrans = false;

    @Ignore
    public String abPath = null;

    /**
     * The mask 0x7000 covers bits 0x1000, 0x2000 and 0x4000, so the display-type bits 0x1000 and
     * 0x2000 also make an item natant. A natant level of 2 is enough on its own.
     */
    public boolean isNatant() {
        return (getGroupFlags() & 0x7000) != 0 || getNatantLevel() == 2;
    }

    @Ignore
    public boolean hasVideo() {
        // True when the base entity reports video or group-flag bit 0x1 is set.
        return isHasVideo() || (getGroupFlags() & FLAG_VIDEO_COUNT) > 0;
    }

    public boolean showRelatedImage() {
        return (getGroupFlags() & 0x20) > 0;
    }

    /**
     * Bit 0x1000 is checked first, so flags 0x3000 give 1, not 2. This reads the same bits as the
     * static overload below.
     */
    public int getDisplayType() {
        if ((getGroupFlags() & 0x1000) > 0) {
            return 1;
        } else if ((getGroupFlags() & 0x2000) > 0) {
            return 2;
        }
        return 0;
    }

    public static int getDisplayType(int groupFlags) {
        if ((groupFlags & 0x1000) > 0) {
            return 1;
        } else if ((groupFlags & 0x2000) > 0) {
            return 2;
        }
        return 0;
    }

    public boolean isListPlay() {
        return (getGroupFlags() & 0x8000) > 0;
    }

    /**
     * Bit 0x40 is a single bit, so the equality test means the same as a non-zero test.
     */
    public static boolean isVideoFlag(long groupFlags) {
        return (groupFlags & 0x40L) == 0x40L;
    }

    public static boolean isArticleTypeValid(int type) {
        return type == 0 || type == 1;
    }

    /**
     * Returns 1 when bit 0x10000 is set, otherwise 0.
     */
    public int getVideoSp() {
        return (getGroupFlags() & 0x10000) > 0 ? 1 : 0;
    }

    /**
     * WARNING : please clear after parse json string !
     **/
    public static class ListFields {

        public int mTip;
        public String mLabel;
        public long mAdId;
        public long mDetailCount;
        public int[] mTitleMarks;
        public int[] mAbstractMarks;
        public int mLabelStyle;
    }

    /**
     * Holds temporary list data. clearTmpFields sets it back to null.
     */
    @Deprecated
    @Ignore
    public ListFields mListFields;
    @KeyName("image_list")
    @Ignore
    public String mImageInfoListString;

    /**
     * Drops the large, middle, comments and ext JSON strings and mListFields once they have been
     * parsed. A later appendExtraData sets the ext JSON again.
     */
    public void clearTmpFields() {
        setLargeImageJson(null);
        setMiddleImageJson(null);
        setCommentsJson(null);
        this.mListFields = null;
        setExtJson(null);
    }

    /**
     * Every put sits inside one try block. If any put throws, setExtJson is never reached and the
     * earlier ext JSON stays in place. With org.json, putting a null value removes the key, so
     * null strings are simply left out.
     */
    public void appendExtraData(int source, int recomMode) {
        JSONObject json = new JSONObject();
        try {
            json.put("video_id", getVideoId());
            json.put("video_duration", mVideoDuration);
            json.put("ad_video_click_track_urls", mVideoAdTrackUrlStr);
            json.put("play_track_url_list", mPlayTrackUrlStr);
            json.put("active_play_track_url_list", mActivePlayTrackUrlStr);
            json.put("effective_play_track_url_list", mEffectivePlayTrackUrlStr);
            json.put("playover_track_url_list", mPlayOverTrackUrlStr);
            json.put("effective_play_time", mEffectivePlayTime);
            json.put("track_sdk", mTrackSdk);
            json.put("media_name", mPgcName);
            json.put("reason", mRecommendReason);
            json.put("user_like", isUserLike());
            json.put("like_count", getLikeCount());
            json.put("commoditys", mCommodityListJson);
            json.put("media_info", mPgcUserStr);
            json.put("user_info", mUgcUserStr);
            json.put("gallary_image_count", mGallaryImageCount);
            json.put("gallary_flag", mGallaryFlag);
            if (!StringUtils.isEmpty(mVideoDetailInfoStr)) {
                json.put("video_detail_info", mVideoDetailInfoStr);
            }
            // 存储游戏card 信息
            if (mGameStationCardInfo != null) {
                JSONObject gameJson = mGameStationCardInfo.toJson();
                if (gameJson != null) {
                    json.put("game_station_card", gameJson.toString());
                }
            }
            if (!StringUtils.isEmpty(mU13VideoCoverStr)) {
                json.put("ugc_video_cover", mU13VideoCoverStr);
            }
            json.put("entity_style", mEntityStyle);
            json.put("entity_id", mEntityId);
            json.put("entity_word", mEntityWord);
            json.put("entity_text", mEntityText);
            json.put("entity_mark", mEntityMarksJson);
            json.put("entity_followed", mEntityFollowed);
            json.put("entity_scheme", mEntityScheme);
            json.put("concern_id", mConcernId);
            json.put("tiny_toutiao_url", mTinyTTUrl);
            json.put("key_article_read_for_bubble", mArticleReadForBubbleComment);
            // Stored as a nested object, not as a string like the user and media fields.
            json.put("wap_headers", mWapHeaders);
            // Saved as 1 or 0, not as a boolean, unlike show_dislike below.
            json.put("ignore_web_transform", mDisAllowWebTrans ? 1 : 0);
            if (!TextUtils.isEmpty(videoSource)) {
                json.put("video_source", videoSource);
            }
            // Skips the -1 sentinel and any other value that is not positive, so a missing ratio
            // stays missing.
            if (getVideoCoverAspectRatio() > 0.0F) {
                json.put("video_proportion", (double) getVideoCoverAspectRatio());
            }
            if (getVideoDetailCoverAspectRatio() > 0.0F) {
                json.put("video_proportion_article", (double) getVideoDetailCoverAspectRatio());
            }
            if (this.portrait) {
                json.put("show_portrait", this.portrait);
            }
            if (this.portraitDetail) {
                json.put("show_portrait_article", this.portraitDetail);
            }
            if (!TextUtils.isEmpty(localVideoPath)) {
                json.put("local_video_path", localVideoPath);
            }
            json.put("local_video_height", localVideoHeight);
            json.put("local_video_width", localVideoWidth);
            json.put("media_user_id", mediaUserId);
            json.put("share_count", shareCount);
            json.put(KEY_BAN_DIGG, banDigg ? 1 : 0);
            json.put(KEY_BAN_BURY, banBury ? 1 : 0);
            json.put("share_type", mWxShareType);
            json.put("wx_share_key", mWxShareKey);
            json.put(KEY_AUDIO_INFO, mAudioInfoJson);
            json.put(KEY_AUTH_URL, mAuthUrl);
            if (!TextUtils.isEmpty(this.getTitleRichSpan())) {
                json.put("title_rich_span", this.getTitleRichSpan());
            }
            json.put("composition", composition);
            json.put("show_dislike", showDislike);
            if (!TextUtils.isEmpty(showMoreText)) {
                json.put("show_more_text", showMoreText);
            }
            if (!TextUtils.isEmpty(showMoreSchema)) {
                json.put("show_more_schema", showMoreSchema);
            }
            if (!TextUtils.isEmpty(mRid)) {
                json.put("rid", mRid);
            }
            json.put("audio_group_source", mAudioGroupSource);
            json.put("audio_group_flags", mAudioGroupFlags);
            json.put("preload_web_content", preloadWebContent);
            json.put("article_version", mArticleVersion);
            if (!TextUtils.isEmpty(diggIconKey)) {
                json.put("digg_icon_key", diggIconKey);
            }
            json.put("has_audio", getHasAudio());
            // The helper can add its own keys, but this call must come before setExtJson so that
            // its keys are included.
            CellArticleDelegateHelper.INSTANCE.appendArticleExtraData(this, json, source, recomMode);
            // Put after the helper call, so this value replaces anything the helper stored under
            // pread_params.
            json.put("pread_params", preAdParams);
            setExtJson(json.toString());
        } catch (JSONException e) {
            Logger.d(TAG, "exception in appendExtraData : " + e.toString());
        }
    }

    /**
     * Needs a large image, video content and the list-play bit 0x8000.
     */
    public boolean isListPlayVideoItem() {
        return (mLargeImage != null) && hasVideo() && isListPlay();
    }

    /**
     * Bit 0x20000 is shared by the three picture checks. The article type decides which one
     * applies: 0 for native and 1 for web, while isArticlePicture ignores the type.
     */
    public boolean isPictureArticle() {
        return (getGroupFlags() & 0x20000) > 0 && getArticleType() == 0;
    }

    public boolean isWendaArticle() {
        return (getGroupFlags() & 0x40000) > 0 && getArticleType() == 0;
    }

    public boolean isWebPictureArticle() {
        return (getGroupFlags() & 0x20000) > 0 && getArticleType() == 1;
    }

    public boolean isArticlePicture() {
        return (getGroupFlags() & 0x20000) > 0;
    }

    /**
     * Needs both the 0x40 video bit and valid video id and cover dimensions.
     */
    public boolean isVideoArticle() {
        return isVideoFlag(getGroupFlags()) && isVideoInfoValid();
    }

    /**
     * Bit 0x200000 together with article type 0.
     */
    public boolean isPayReadArticle() {
        return (getGroupFlags() & 0x200000) > 0 && getArticleType() == 0;
    }

    /**
     * Reads bit 0x1 of mDetailShowFlags, not of the group flags.
     */
    public boolean isVideoShowReadCount() {
        return (mDetailShowFlags & 1) > 0;
    }

    public String getDetailEventName() {
        return "detail";
    }

    public String getWendaEventName() {
        return "answer_detail";
    }

    public boolean isPictureInfoValid() {
        return mPictureDetailItemList != null && mPictureDetailItemList.size() > 0;
    }

    public boolean isLiveVideo() {
        return mVideoType == 1;
    }

    @Override
    public void onFinishParse(JSONObject jsonObject) {
        this.extractFields(jsonObject);
    }

    public boolean isPreCacheVideo() {
        return mVideoShouldPreCache > 0;
    }

    public ImageInfo getMiddleImage() {
        return mMiddleImage;
    }

    public ImageInfo getLargeImage() {
        return mLargeImage;
    }

    /**
     * For a picture article with detail items, the first picture's description is used in place of
     * the summary.
     */
    public String getAbstract() {
        return isPictureArticle() && isPictureInfoValid() ?
                mPictureDetailItemList.get(0).description : getSummary();
    }

    public String getMVid() {
        return getVideoId();
    }

    public String getPgcName() {
        return mPgcName;
    }

    /**
     * Returns the first entry, or null when the list is null or empty.
     */
    public AudioInfo getAudioInfo() {
        return mAudioInfoList != null && mAudioInfoList.size() > 0 ? mAudioInfoList.get(0) : null;
    }


    @Ignore
    private boolean isFreeArticle = true; // 是否是免费文章，区别于付费文章

    public boolean isFreeArticle() {
        return isFreeArticle;
    }

    public void setArticleFreeStatus(boolean isFreeArticle) {
        this.isFreeArticle = isFreeArticle;
    }

    /**
     * The UGC user wins when both users are set. The method returns "" rather than null when
     * neither is set.
     */
    public String getOrnamentUrl() {
        if (mUgcUser != null) {
            return mUgcUser.user_decoration;
        } else if (mPgcUser != null) {
            return mPgcUser.ornamentUrl;
        }
        return "";
    }

    @Override
    public int originViewType() {
        // Needs layout style 30 together with the 0x40 video bit. Every other item uses the plain
        // article view.
        if (cellLayoutStyle == 30
                && Article.isVideoFlag(getGroupFlags())) {
            return IRepostOriginItem.VIEW_U14_ORIGIN_VIDEO_CONTENT;
        }
        return IRepostOriginItem.VIEW_ORIGIN_ARTICLE;
    }

    /**
     * Uses "" as the key, so it pairs with the one-argument stashPop.
     */
    public <T> void stash(@NonNull Class<T> cls, @Nullable T obj) {
        stash(cls, obj, "");
    }

    /**
     * 原 stash -> stashPop 的另一种实现方式比如
     * 某个对象code被解析后放入对象code 为 “Code001”， article 就需要携带该对象，当对象使用时调用stashPop的方法提取Code
     *
     * @param cls the class of object
     * @param obj the object you want to stash
     * @param <T> generics argument
     */
    public <T> void stash(@NonNull Class<T> cls, @Nullable T obj, @NonNull String key) {
        if (mObjStore == null) {
            mObjStore = new HashMap<>();
        }
        // The unchecked cast holds because each inner map is written only through stash with the
        // same Class<T> key.
        HashMap<String, T> map = (HashMap<String, T>) mObjStore.get(cls);
        if (map == null) {
            map = new HashMap<>();
            mObjStore.put(cls, map);
        }
        // A second stash with the same class and key replaces the first. Storing null is allowed,
        // and stashPop returns null for it just as for a missing entry.
        map.put(key, obj);
    }

    public <T> void stashList(@NonNull Class<T> cls, @Nullable List<T> obj) {
        stashList(cls, obj, "");
    }

    public <T> void stashList(@NonNull Class<T> cls, @Nullable List<T> obj, @NonNull String key) {
        if (mListStore == null) {
            mListStore = new HashMap<>();
        }
        HashMap<String, List<T>> map = (HashMap<String, List<T>>) mListStore.get(cls);
        if (map == null) {
            map = new HashMap<>();
            mListStore.put(cls, map);
        }
        map.put(key, obj);
    }

    @Nullable
    public <T> List<T> stashPopList(@NonNull Class<T> cls) {
        return stashPopList(cls, "");
    }

    /**
     * Returns null when nothing was stashed for this class and key.
     */
    @Nullable
    public <T> List<T> stashPopList(@NonNull Class<T> cls, @NonNull String key) {
        if (mListStore == null) {
            return null;
        }
        HashMap<String, List<T>> map = (HashMap<String, List<T>>) mListStore.get(cls);
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    /**
     * @param cls the class of object, in most case, you use this method to take a object stash by {@link #stash}
     * @param <T> generics argument
     * @return the object you want to
     */
    @Nullable
    public <T> T stashPop(@NonNull Class<T> cls) {
        return stashPop(cls, "");
    }

    /**
     * Despite its name, it reads without removing, so repeated calls return the same object until
     * it is stashed again.
     */
    @Nullable
    public <T> T stashPop(@NonNull Class<T> cls, @NonNull String key) {
        if (mObjStore == null) {
            return null;
        }
        HashMap<String, T> map = (HashMap<String, T>) mObjStore.get(cls);
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    /**
     * Only delegates to the base entity's updateBasicField with the other article.
     */
    public void updateBaseField(Article article) {
        super.updateBasicField(article);
    }


    /**
     * 更新音频相关信息
     */
    public void updateAudioInfo(JSONObject json) {
        // Any exception is caught and printed, and fields set before the failure keep their new
        // values.
        try {
            if (json.has("group_source")) mAudioGroupSource = json.getInt("group_source");
            if (json.has("group_flags")) mAudioGroupFlags = json.getInt("group_flags");
            if (json.has(KEY_AUDIO_INFO)) {
                // optJSONArray returns null when audio_info is not an array. length() then throws,
                // and the catch leaves mAudioInfoList as a fresh empty list.
                mAudioInfoJson = json.optJSONArray(KEY_AUDIO_INFO);
                mAudioInfoList = new ArrayList<>();
                for (int i = 0; i < mAudioInfoJson.length(); i++) {
                    mAudioInfoList.add(new AudioInfo(mAudioInfoJson.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns exactly what the base class clone produces, with no extra copying here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object cloneArticle = super.clone();
        return cloneArticle;
    }

    public Article() {

    }

    /**
     * The ids pass straight to the base entity. Those ids feed buildKey and getItemKey.
     */
    @Ignore
    public Article(long groupId, long itemId, int adId) {
        super(groupId, itemId, adId);
    }
}
