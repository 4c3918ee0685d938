/*
 * Holds the detail-page data for one article or post under a fixed group id and item id.
 * extractFields fills it from a server JSON object: it keeps the raw object, then reads flags,
 * counters, share data, related-content lists, ad objects and the ordered sections into public
 * fields and nested model classes. Many sections are parsed inside their own try/catch, so a
 * malformed section leaves the other sections filled. The UGC, follow and digg holder interfaces
 * are backed by live-data objects that the build methods create once and cache; after that, the
 * getters read those objects instead of the parsed fields.
 */
package com.bytedance.article.common.model.detail;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.article.PgcUser;
import com.bytedance.android.ttdocker.provider.CellArticleDelegateHelper;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.model.Commodity;
import com.bytedance.article.common.model.ad.VideoButtonAd;
import com.bytedance.article.common.model.ad.detail.AdVideoInfo;
import com.bytedance.article.common.model.ad.detail.DetailAd;
import com.bytedance.article.common.model.feed.FilterWord;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.services.detail.api.IArticleService;
import com.bytedance.services.detail.api.IDetailOpenUrlService;
import com.bytedance.services.detail.api.preload.task.IPreloadable;
import com.bytedance.ugc.glue.UGCMath;
import com.bytedance.ugc.ugcapi.depend.IRelationDepend;
import com.bytedance.ugc.ugcapi.model.feed.ForwardInfo;
import com.bytedance.ugc.ugcapi.model.ugc.UgcPopActivity;
import com.bytedance.ugc.ugcbase.DiggInfoLiveData;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.detail.model.AdExtraInfo;
import com.ss.android.article.searchwordsdk.model.SearchWord;
import com.ss.android.common.AbsApiThread;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;
import com.ss.android.module.manager.ModuleManager;
import com.ss.android.video.model.CarSeriesInfo;
import com.ss.android.video.model.RelatedVideoAlbum;
import com.ss.android.video.model.ThirdVideoPartnerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleInfo implements UGCInfoLiveData.InfoHolder, FollowInfoLiveData.InfoHolder, DiggInfoLiveData.InfoHolder {
    /**
     * Log tag used by the TLog calls in extractFields and parseRelatedInfo.
     */
    private static final String TAG = "ArticleInfo";
    /**
     * Default mType for the two-argument constructor; TYPE_POST, declared further down, is the
     * other type constant in this class.
     */
    public static final int TYPE_ARTICLE = 100;
    /**
     * Final and set only by the constructors. getGroupId returns it only when neither cached
     * live-data object exists.
     */
    public final long groupId;
    public final long itemId;
    /**
     * Set only by the four-argument constructor, so it stays 0 for the other constructors.
     */
    public long mAdId;

    /**
     * Copied unchanged from the "flags" key. The show-detail booleans are not taken from this
     * field; they are decoded from "info_flag".
     */
    public int flags;
    //bit 0:show detail like button.
    //bit 1:show detail wechat button.
    //bit 2:show detail moments button
    public boolean showDetailLike;
    /**
     * Decoded from bit 1 of "info_flag" in extractFields.
     */
    public boolean showDetailWeixin;
    public boolean showDetailMoments;
    /**
     * Bit masks tested against "info_flag". For example, info_flag 5 (binary 101) sets
     * showDetailLike and showDetailMoments and leaves showDetailWeixin false.
     */
    private static final int MASK_SHOW_LIKE = 1;
    private static final int MASK_SHOW_WEIXIN = 1 << 1;
    private static final int MASK_SHOW_MOMENTS = 1 << 2;

    /**
     * True when "ban_comment" is any positive number. A value of 0 or a missing key leaves it
     * false.
     */
    public boolean banComment = false;

    /**
     * Transient, so Java serialization skips it. It stays null until buildUGCInfo creates it, and
     * while it is null every getter falls back to the parsed fields.
     */
    private transient UGCInfoLiveData ugcInfoLiveData;

    @Deprecated
    public boolean deleted = false;
    /**
     * Filled from the top-level "related_news" array, keeping only entries with a positive
     * group_id. extractFields appends to this list and never clears it, so parsing twice yields
     * duplicate entries.
     */
    public final List<Article> relatedNews = new ArrayList<>();
    /**
     * Filled only when extractFields runs with isLite false, from "related_video_toutiao", using
     * the same positive group_id filter as relatedNews.
     */
    public final List<Article> relatedVideoList = new ArrayList<>();
    /**
     * Holds only the items whose parsed mArticle is non-null. The full array is also kept in
     * relatedGalleryJsonArray.
     */
    public final List<RelatedGalleryItem> relatedGallery = new ArrayList<>();
    /**
     * Holds only the related_wenda items that report themselves valid after parsing.
     */
    public final List<RelatedQaItem> relatedQA = new ArrayList<>();
    /**
     * Gets the entries of "video_subject" first, then the single "album" object if present. Filled
     * only in non-lite parses.
     */
    public final List<RelatedVideoAlbum> relatedAlbum = new ArrayList<>();

    /**
     * Raw "related_gallery" array, stored before any item is parsed, so it is set even if parsing
     * a later item throws.
     */
    public JSONArray relatedGalleryJsonArray = null;

    /**
     * Read from "related_video_section", with 0 when the key is absent.
     */
    public int videoDetailRelatedSize = 0;

    /**
     * Filled from "label_list", keeping only entries whose name and label are both non-empty.
     */
    public final List<ArticleTag> tagList = new ArrayList<>();

    //latest 5 user
    public int userCount = 0;
    /**
     * Holds at most five users. The loop in extractFields stops once the list reaches five, and
     * entries with a non-positive user_id are skipped.
     */
    public final List<SpipeUser> userList = new ArrayList<>();
    /**
     * Only filter words with both a non-empty id and a non-empty name are added. Each is created
     * with its third constructor argument set to false.
     */
    public final List<FilterWord> dislikeItems = new ArrayList<>();
    public final List<Commodity> commodityList = new ArrayList<>();

    /**
     * When both "user_digg" and "user_bury" are true, extractFields clears userBury, so the two
     * flags are never both set after a parse.
     */
    public boolean userDigg;
    public boolean userBury;
    /**
     * "digg","bury","repin" and "comment" status
     */
    public boolean banDigg;
    /**
     * True only when "ban_bury" is a positive number; the default of 0 gives false.
     */
    public boolean banBury = false;
    /**
     * These counters use -1 to mean that the key was absent from the JSON. This keeps "no value"
     * apart from a real count of 0.
     */
    public int diggCount = -1;
    public int buryCount = -1;
    public int repinCount = -1;
    @Deprecated
    public int commntCount = -1;

    /**
     * One of the three flags that isDigg combines when no UGC live data is cached.
     */
    public boolean userlike = false;
    public int likeCount = -1;
    /**
     * Read with a null fallback, so a missing key leaves null rather than an empty string; the
     * same holds for alertText.
     */
    public String likeDesc = null;
    public String alertText = null;
    /**
     * Read with a null fallback from "share_url". This field is separate from shareInfo, which
     * holds the whole "share_info" object.
     */
    public String shareUrl = null;
    public String actionDesc = null;
    public String displayUrl = null;
    public String displayTitle = null;
    public String mRichTextTitle = null;
    public boolean isAppActivity = false;

    public DetailTextLink textLink = null;
    /**
     * link's text under content
     */
    public String footerUrl = "";
    /**
     * Stays an empty string until a "link" object is parsed, so callers can test for emptiness
     * without a null check.
     */
    public String footerText = "";
    public String context;
    /**
     * Set true only when "forum_link" has both a non-empty url and a non-empty text. Otherwise it
     * is reset to false, and the text and url fields keep their earlier values.
     */
    public boolean showForumEntrance = false;
    public String forumEntranceText;
    public String forumEntranceUrl;
    /**
     * last fetch timestamp
     */
    public long fetchTime;
    /**
     * Read with optString, so a missing key gives an empty string rather than null.
     */
    public String abPath;
    /**
     * Copied from "group_flags", with 0 when absent.
     */
    public int mGroupFlags;
    public String mWebviewTrackKey = null;
    public String mUserMonitor = null;
    /**
     * digg icon key
     */
    public String diggIconKey;

    /**
     * Replaced only when "recommend_sponsor" is present, so a parse without that key keeps the
     * earlier icon.
     */
    public SpreadIcon mSpreadIcon = null;
    public String mCspScript;
    /**
     * True only when "audio_pre_next_gray" is exactly the string "1".
     */
    public boolean mAudioPreNextGray;
    public String audioAlbumOpenUrl;

    /**
     * Taken from score_card.cell inside the JSON string stored in context. It stays unchanged when
     * context has no score_card.
     */
    public String mQuestionnaireStr;

    /**
     * Reset to null on each parse when "ad_button" is missing.
     */
    public VideoButtonAd mBtnAdInfo;

    /**
     * Created only by the like_and_rewards section of ordered_info. While it is null, the like
     * getters return false or 0 and the like setters do nothing.
     */
    private LikeAndRewards mLikeAndRewards;

    /**
     * Ordered Info, is a map between type and its corresponding data
     */
    public LinkedHashMap<String, Object> mOrderedInfo = new LinkedHashMap<>();

    /**
     * Set by the constructors and not changed by extractFields.
     */
    public int mType = TYPE_ARTICLE;
    //whether webview transformation is disallowed
    public boolean mDisAllowWebTrans = true;

    /**
     * Reset to null on each parse when "ad_video_info" is missing.
     */
    public AdVideoInfo mAdVideoInfo;

    public String mVideoAbstract;
    /**
     * Assigned before any parsing, so it holds the latest JSON object even when parsing throws
     * part way through. extractVideoExtendLink reads from the same object.
     */
    public JSONObject originData;
    public String adVideoLandingUrl;

    /**
     * Overwritten from "read_count" on each parse. When that value is 0, getReadNum later tries
     * the context JSON instead.
     */
    public int mReadCount;

    /**
     * Stored as the JSON text of "share_info". Each share getter re-parses this text on every
     * call, and a parse without "share_info" keeps the previous text.
     */
    public String shareInfo;

    /**
     * Replaced on every parse by the result for "user_info". isFollowing and getUserId read it as
     * their fallback.
     */
    public UgcUser mUgcUser;
    public PgcUser mPgcUser;
    public ForwardInfo forward_info;
    public int mUgInstallAid;
    /**
     * True when "user_repin" is the integer 1 or the boolean true.
     */
    public boolean mUserRepin; //repin flag
    /**
     * Read from "log_pb" only while it is still null, so a value set before extractFields wins.
     * The fusion_group section copies it into the circle info.
     */
    public JSONObject mLogPb;
    /**
     * Reset to null on each parse when "ad_info" is missing.
     */
    public AdExtraInfo mAdExtraInfo;
    public String h5Extra;
    public JSONArray mSearchLabelJson;

    /**
     * Transient and lazily built by buildDiggInfo. Until then, getDiggInfo answers from the
     * diggInfos map parsed from "digg_info".
     */
    private transient DiggInfoLiveData diggInfoLiveData;

    //UGC common diggInfo
    private final HashMap<String, DiggInfoLiveData.DiggInfo> diggInfos = new HashMap<>();

    /**
     * Set by parseDetailAd when an ad passes its validity checks. It can come from the top-level
     * "ad" object, the ordered "ad" section, or extractUgcAdData.
     */
    public DetailAd mDetailAd;
    public String script;
    public int mDetailShowFlags;
    /**
     * Set together with mDetailAd, and only when the chosen ad is a valid "image_recom" ad.
     */
    public JSONObject recomImageAdJsonObject;


    /**
     * Builds the UGC live data on the first call and returns the cached object afterwards. The
     * keyTypes of later calls are therefore not used.
     */
    @Override
    @NonNull
    public UGCInfoLiveData buildUGCInfo(int... keyTypes) {
        if (ugcInfoLiveData == null) {
            ugcInfoLiveData = UGCInfoLiveData.buildUGCInfo(this, keyTypes);
        }
        return ugcInfoLiveData;
    }

    @Nullable
    @Override
    public UGCInfoLiveData getUGCInfoLiveData() {
        return ugcInfoLiveData;
    }

    @NonNull
    @Override
    public DiggInfoLiveData buildDiggInfo(int... keyTypes) {
        if (diggInfoLiveData == null) {
            diggInfoLiveData = DiggInfoLiveData.buildDiggInfo(this, keyTypes);
        }

        return diggInfoLiveData;
    }

    @Nullable
    @Override
    public DiggInfoLiveData.DiggInfo getDiggInfo(@Nullable String diggIconKey) {
        return diggInfoLiveData != null ? diggInfoLiveData.getDiggInfo(diggIconKey) : diggInfos.get(diggIconKey);
    }

    /**
     * Transient and created by buildFollowInfo. Until it exists, the follow getters use mUgcUser
     * or return false.
     */
    private transient FollowInfoLiveData followInfoLiveData;

    @NonNull
    @Override
    public FollowInfoLiveData buildFollowInfo(int... keyTypes) {
        if (followInfoLiveData == null) {
            FollowInfoLiveData followInfoLiveData = FollowInfoLiveData.buildFollowInfo(this, -1);
            // Runs while the field is still null, because the new object is held in a local
            // variable that shadows it. isFollowing therefore falls back to mUgcUser.follow
            // instead of reading the new, unseeded object.
            followInfoLiveData.setFollowing(this.isFollowing());
            this.followInfoLiveData = followInfoLiveData;
        }
        return followInfoLiveData;
    }

    @Nullable
    @Override
    public FollowInfoLiveData getFollowInfoLiveData() {
        return followInfoLiveData;
    }

    @Override
    public long getGroupId() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getGroupId();
        }
        if (diggInfoLiveData != null) {
            return diggInfoLiveData.getGroupId();
        }
        return groupId;
    }

    @Override
    public int getRepostNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getRepostNum();
        }
        return 0;
    }

    @Override
    public int getCommentNum() {
        // Falls back to the parsed comment_count, which is -1 when that key was missing.
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getCommentNum();
        }
        return commntCount;
    }

    @Override
    public boolean isDigg() {
        // Without UGC live data, any one of userDigg, userlike or the like flag from
        // like_and_rewards counts as digged.
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.isDigg();
        }

        return userDigg || userlike || isLiked();
    }

    @Override
    public int getDiggNum() {
        // Without UGC live data, the like_and_rewards count (0 when absent), like_count and
        // digg_count (-1 when absent) are passed to UGCMath.max.
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getDiggNum();
        }
        return UGCMath.max(getLikeCount(), likeCount, diggCount);
    }

    @Override
    public int getReadNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getReadNum();
        }

        if (mReadCount <= 0 && context != null) {
            try {
                mReadCount = new JSONObject(context).optInt("read_count");
            } catch (JSONException e) {
            }
        }
        return mReadCount;
    }

    @Override
    public boolean isRepin() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.isRepin();
        }

        return mUserRepin;
    }

    @Override
    public boolean isDelete() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.isDelete();
        }

        // Without UGC live data, it returns the deprecated flag set from "delete".
        return deleted;
    }

    @Override
    public boolean isFollowing() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.isFollowing();
        }

        if (mUgcUser != null) {
            return mUgcUser.follow;
        }

        return false;
    }

    @Override
    public boolean isFollowed() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.isFollowed();
        }

        return false;
    }

    @Override
    public boolean isBlocking() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.isBlocking();
        }

        return false;
    }

    @Override
    public boolean isBlocked() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.isBlocked();
        }

        return false;
    }

    @Override
    public long getUserId() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.getUserId();
        }

        if (mUgcUser != null) {
            return mUgcUser.user_id;
        }

        return 0;
    }

    /**
     * Link data for the video extension button, parsed from "video_extend_link" and passed between
     * components as a Parcelable.
     */
    public static class VideoExtendLink implements Parcelable {
        public final boolean openDirect;
        public final boolean isDownloadApp;
        public final boolean openNewPage;
        public final long id;
        /**
         * The only non-final field, so it can be changed after construction.
         */
        public String url;
        public final String name;
        public final String wapTitle;
        public final int adLandingPageStyle;
        public final String packageName;

        public VideoExtendLink(long id,
                               String url,
                               String name,
                               String wapTitle,
                               String packageName,
                               boolean openDirect,
                               boolean isDownloadApp,
                               boolean openNewPage,
                               int adLandingPageStyle) {
            this.id = id;
            this.url = url;
            this.name = name;
            this.wapTitle = wapTitle;
            this.packageName = packageName;
            this.openDirect = openDirect;
            this.isDownloadApp = isDownloadApp;
            this.openNewPage = openNewPage;
            this.adLandingPageStyle = adLandingPageStyle;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them, with booleans stored as
         * single bytes. Changing the order in one method without the other would mix up fields
         * when the object is unparcelled.
         */
        protected VideoExtendLink(Parcel in) {
            id = in.readLong();
            url = in.readString();
            name = in.readString();
            wapTitle = in.readString();
            packageName = in.readString();
            openDirect = in.readByte() != 0;
            isDownloadApp = in.readByte() != 0;
            openNewPage = in.readByte() != 0;
            adLandingPageStyle = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(url);
            dest.writeString(name);
            dest.writeString(wapTitle);
            dest.writeString(packageName);
            dest.writeByte((byte) (openDirect ? 1 : 0));
            dest.writeByte((byte) (isDownloadApp ? 1 : 0));
            dest.writeByte((byte) (openNewPage ? 1 : 0));
            dest.writeInt(adLandingPageStyle);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by the Parcelable contract so the platform can recreate instances from a
         * Parcel.
         */
        public static final Creator<VideoExtendLink> CREATOR = new Creator<VideoExtendLink>() {
            @Override
            public VideoExtendLink createFromParcel(Parcel in) {
                return new VideoExtendLink(in);
            }

            @Override
            public VideoExtendLink[] newArray(int size) {
                return new VideoExtendLink[size];
            }
        };
    }

    public VideoExtendLink getVideoExtendLink() {
        return videoExtendLink;
    }

    private VideoExtendLink videoExtendLink;

    /**
     * Each boolean is true only when its integer is exactly 1; for example, open_direct 2 gives
     * false. When the object is missing, the earlier videoExtendLink is kept.
     */
    private void extractVideoExtendLink(JSONObject originData) {
        if (originData != null) {
            JSONObject videoExtendLinkJson = originData.optJSONObject("video_extend_link");
            if (videoExtendLinkJson != null) {
                long id = videoExtendLinkJson.optLong("id");
                String url = videoExtendLinkJson.optString("url");
                String name = videoExtendLinkJson.optString("button_text");
                String wapTitle = videoExtendLinkJson.optString("wap_title");
                int open_direct = videoExtendLinkJson.optInt("open_direct");
                int is_download_app = videoExtendLinkJson.optInt("is_download_app");
                int open_new_page = videoExtendLinkJson.optInt("open_new_page");
                String packageName = videoExtendLinkJson.optString("package_name");
                int adLandingPageStyle = videoExtendLinkJson.optInt("ad_lp_style");
                videoExtendLink = new VideoExtendLink(id, url, name, wapTitle, packageName, open_direct == 1, is_download_app == 1, open_new_page == 1, adLandingPageStyle);
            }
        }
    }

    /**
     * One entry of "gallery_additional". infos is filled only when hasInfo is true and the array
     * exists.
     */
    public static class GalleryAdditionalInfo {
        public boolean hasInfo;
        public JSONArray infos;
    }

    /**
     * parseGalleryAdditionalInfo appends one entry per array element and does not clear the list
     * first.
     */
    public List<GalleryAdditionalInfo> mGalleryAdditionalInfo = new ArrayList<>();
    /**
     * Each pair holds the entry's log_pb as a string and its parsed audio_info. The list is
     * cleared before each refill.
     */
    public List<Pair<String, AudioInfo>> mRelatedAudioList = new ArrayList<>();

    /**
     * The type is stored in mType; mAdId stays 0 with this constructor.
     */
    public ArticleInfo(long groupId, long itemId, int type) {
        this.groupId = groupId;
        this.itemId = itemId;
        mType = type;
    }

    /**
     * Same as the three-argument form, and it also records the ad id.
     */
    public ArticleInfo(long groupId, long itemId, long adId, int type) {
        this.groupId = groupId;
        this.itemId = itemId;
        mType = type;
        mAdId = adId;
    }

    /**
     * Uses TYPE_ARTICLE as the type.
     */
    public ArticleInfo(long groupId, long itemId) {
        this(groupId, itemId, TYPE_ARTICLE);
    }

    public VideoDetailSearchLabel getVideoDetailSearchLabel() {
        return mVideoDetailSearchLabel;
    }

    private VideoDetailSearchLabel mVideoDetailSearchLabel;

    public int mArticlePosition;

    /**
     * False when no like_and_rewards section was parsed.
     */
    @Deprecated
    public boolean isLiked() {
        return mLikeAndRewards != null && mLikeAndRewards.isLiked;
    }

    /**
     * Does nothing until ordered_info has produced a LikeAndRewards, so an early call is lost.
     */
    public void setLiked(boolean liked) {
        if (mLikeAndRewards != null) {
            mLikeAndRewards.isLiked = liked;
        }
    }

    @Deprecated
    public int getLikeCount() {
        return mLikeAndRewards != null ? mLikeAndRewards.likeNum : 0;
    }

    public void setLikeCount(int likeNum) {
        if (mLikeAndRewards != null) {
            mLikeAndRewards.likeNum = likeNum;
        }
    }

    /**
     * Does nothing when no like_and_rewards section was parsed.
     */
    public void increaseLikeCount() {
        if (mLikeAndRewards != null) {
            mLikeAndRewards.likeNum++;
        }
    }

    /**
     * Never goes below zero: with likeNum 0, the call leaves it at 0.
     */
    public void decreaseLikeCount() {
        if (mLikeAndRewards != null && mLikeAndRewards.likeNum > 0) {
            mLikeAndRewards.likeNum--;
        }
    }

    /**
     * Parsed from the like_and_rewards section. rewardsList receives an avatar URI for each
     * non-null entry even when parsing that user fails, so its length can exceed rewardsUserList.
     */
    public static class LikeAndRewards {
        public boolean isLiked;
        public int likeNum;
        public boolean hideLikeButton;
        public int rewardsNum;
        public String rewardsOpenUrl;
        public String rewardsListUrl;
        public List<SpipeUser> rewardsUserList;
        public List<Uri> rewardsList;
    }

    /**
     * Filled by parseRelatedInfo, which sets the private fields directly. Only the comment, gid
     * and image fields have public setters.
     */
    public static class RelatedInfo implements ImpressionItem {
        private String nightAvatarUrl;
        private int type;
        private String avatarUrl;
        private String id;
        private String name;
        private String description;
        private String title;
        private String enterTitle;
        private int userLikeCount;
        private String mTopicId;
        private String mGid;
        private int mComment;
        private String mImageUrl;
        private String mImageEnterUrl;
        private String mTopicTitle;

        public int getComment() {
            return mComment;
        }

        public void setComment(int comment) {
            mComment = comment;
        }

        public String getGid() {
            return mGid;
        }

        public void setGid(String gid) {
            mGid = gid;
        }

        public String getTopicId() {
            return mTopicId;
        }

        public String getImageEnterUrl() {
            return mImageEnterUrl;
        }

        public void setImageEnterUrl(String imageEnterUrl) {
            mImageEnterUrl = imageEnterUrl;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

        public String getTopicTitle() {
            return mTopicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            mTopicTitle = topicTitle;
        }

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getNightAvatarUrl() {
            return nightAvatarUrl;
        }

        public String getEnterTitle() {
            return enterTitle;
        }

        public int getUserLikeCount() {
            return userLikeCount;
        }

        @Override
        public String getImpressionId() {
            // Joins the topic id to itself with an underscore, so topic id "42" gives "42_42", and
            // no parsed topic gives "null_null".
            return mTopicId + "_" + mTopicId;
        }

        @Override
        public JSONObject getImpressionExtras() {
            return null;
        }

        @Override
        public int getImpressionType() {
            return 37;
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
    }

    public RelatedInfo mRelatedInfo;

    public static class RelatedCarAd {
        public int cardType;
        public String coverUrl;
        public String price;
        public String seriesName;
        public String webUrl;
        public String openUrl;
    }

    public List<RelatedCarAd> mRelatedCarAds;

    public List<RelatedNews> mRelatedNews;

    /**
     * Built from the fusion_group section. fromGid holds the article's group id, while groupId and
     * itemId are both set to the circle id.
     */
    public static class FlipChatCircleInfo implements ImpressionItem {

        public String circleCode;

        public String circleTitle;

        public String circleDesc;

        public long circleId;

        public int circleMember;

        public String circleScheme;

        public String circleWebViewUrl;

        public String circleIconUrl;

        public boolean isFollow;

        public List<String> circleAvatars;

        public long groupId;

        public long itemId;

        public long fromGid;

        public long userId;

        public JSONObject logPb;

        public FlipChatCircleInfo(long fromGid) {
            this.fromGid = fromGid;
        }

        @Override
        public String getImpressionId() {
            // Uses the circle id on both sides of the underscore; for example, id 7 gives "7_7".
            return circleId + "_" + circleId;
        }

        @Override
        public JSONObject getImpressionExtras() {
            return null;
        }

        @Override
        public int getImpressionType() {
            return 37;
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
    }

    public FlipChatCircleInfo mFlipChatInfo;


    /**
     * One entry of "related_gallery_labels". link stays null when the article service is
     * unavailable.
     */
    public static class PicLabel {
        public String label;
        public String title;
        public String link;
        public int searchNumber;
        @Nullable
        public List<ImageInfo> imageList;
    }

    public List<PicLabel> relatedGalleryLabels;

    public boolean showVideoIcon;
    public String relatedVideoUrl;
    public String relatedVideoTitle;
    public long relatedVideoGroupId;
    public long relatedVideoItemId;
    public int relatedVideoAggrType;
    public String relatedVideoSectionTitle;
    public String relatedVideoSchema;
    public ImageInfo relatedVideoLargeImage;
    public CarSeriesInfo mCarSeriesInfo;

    public UgcPopActivity mUgcPopActivity;
    public LongVideoInfo mLVInfo;
    public GameStationCardInfo mGameStationCardInfo;

    public long mForumId;

    public int mVideoWatchCount;

    public ThirdVideoPartnerData thirdVideoPartnerData;

    /**
     * Search tag built from the ordered "labels" section. Its impression id is the inherited
     * groupId string, which defaults to "0" when "gid" is missing.
     */
    public static class Tag extends SearchWord implements ImpressionItem {
        public Tag() {

        }

        public Tag(SearchWord searchWord) {
            super(searchWord);
        }

        @Override
        public String getImpressionId() {
            return groupId;
        }

        @Override
        public JSONObject getImpressionExtras() {
            return null;
        }

        @Override
        public int getImpressionType() {
            return 94;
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
    }

    /**
     * Related item from the ordered related_news section. The ids passed to the superclass start
     * at 0 and are replaced through the setters while parsing.
     */
    public static class RelatedNews extends SpipeItem implements ImpressionItem, IPreloadable {
        public String title;
        public String openPageUrl;
        public String typeName;
        public String typeColor;
        public String typeColorNight;
        public String imprId;
        public JSONObject logPb;
        public String coverImgUrl;
        public boolean hasVideo;
        public boolean hasLive;
        public boolean hasAudio;
        public long videoDuration;
        /**
         * -1 means "comment_count" was missing.
         */
        public int commentCount = -1;
        public String source;
        public UgcUser ugcUser;
        public String abPath;

        public RelatedNews() {
            super(ItemType.ARTICLE, 0, 0, 0);
        }

        @Override
        public String getImpressionId() {
            return imprId;
        }

        @NotNull
        @Override
        public String getItemKey() {
            // Built from the current group and item ids, so it is only meaningful after those
            // setters have run.
            return Article.buildKey(getGroupId(), getItemId(), 0);
        }

        @Override
        public JSONObject getImpressionExtras() {
            return null;
        }

        @Override
        public int getImpressionType() {
            return 37;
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
    }

    /**
     * Alternative value for mType, passed by callers through the constructors.
     */
    public static final int TYPE_POST = 101;

    /**
     * Parses shareInfo again on every call. It returns null when shareInfo is empty or malformed,
     * and an empty string when the key is missing.
     */
    public String getHiddenUrl() {
        if (!TextUtils.isEmpty(shareInfo)) {
            try {
                JSONObject json = new JSONObject(shareInfo);
                return json.optString("hidden_url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null when shareInfo is empty, malformed, or has no "share_control" object.
     */
    public JSONObject getShareControl() {
        if (!TextUtils.isEmpty(shareInfo)) {
            try {
                JSONObject json = new JSONObject(shareInfo);
                return json.optJSONObject("share_control");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same re-parse as getHiddenUrl; a missing "video_url" gives an empty string.
     */
    public String getVideoUrl() {
        if (!TextUtils.isEmpty(shareInfo)) {
            try {
                JSONObject json = new JSONObject(shareInfo);
                return json.optString("video_url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns -1 both when shareInfo cannot be read and when "token_type" is missing.
     */
    public int getTokenType() {
        if (!TextUtils.isEmpty(shareInfo)) {
            try {
                JSONObject json = new JSONObject(shareInfo);
                return json.optInt("token_type", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Returns the first usable URL of "weixin_cover_image" without checking whether it is
     * downloaded. It returns null when the key is missing, JSON null, or yields no ImageInfo.
     */
    public String getWxCoverImage() {
        if (!TextUtils.isEmpty(shareInfo)) {
            try {
                JSONObject json = new JSONObject(shareInfo);
                JSONObject image_image = json.optJSONObject("weixin_cover_image");
                if (image_image == null || json.isNull("weixin_cover_image")) {
                    return null;
                } else {
                    ImageInfo imageInfo = ImageInfo.fromJson(image_image, true);
                    if (imageInfo != null) {
                        return getUrlFromImageInfo(imageInfo, false);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Tries the url_list entries in order, then image.url, then local_uri. With needDownloaded
     * true, a candidate counts only if FrescoUtils reports it downloaded. For example, a list [a,
     * b] where only b is cached returns b.
     */
    private String getUrlFromImageInfo(ImageInfo imageInfo, boolean needDownloaded) {
        if (imageInfo == null) {
            return null;
        }
        Image image = convert(imageInfo);
        if (image == null) {
            return null;
        }

        if (image.url_list != null && image.url_list.size() > 0) {
            for (int i = 0; i < image.url_list.size(); i++) {
                String url = image.url_list.get(i).url;
                if (!StringUtils.isEmpty(url)) {
                    if (needDownloaded) {
                        if (FrescoUtils.isImageDownloaded(Uri.parse(url))) {
                            return url;
                        }
                    } else {
                        return url;
                    }
                }
            }
        }
        String url;
        if (TextUtils.isEmpty(image.url)) {
            url = image.local_uri;
        } else {
            url = image.url;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The fallback URL must also be downloaded; otherwise null is returned rather than an
        // uncached URL.
        if (needDownloaded) {
            if (FrescoUtils.isImageDownloaded(Uri.parse(url))) {
                return url;
            }
            return null;
        }
        return url;
    }

    /**
     * Stores the created Image back into imageInfo.mImage, so later calls reuse it instead of
     * converting again.
     */
    private Image convert(ImageInfo imageInfo) {
        if (imageInfo == null) {
            return null;
        }
        if (imageInfo.mImage != null) {
            return imageInfo.mImage;
        }
        return imageInfo.mImage = ImageInfo.createImage(imageInfo);
    }

    /**
     * Parses in lite mode. A string that is not valid JSON is ignored and every field keeps its
     * value.
     */
    public void extractFields(String data) {
        try {
            JSONObject json = new JSONObject(data);
            extractFields(json, true);
        } catch (JSONException e) {
        }
    }

    /**
     * Scalar fields are overwritten; the final list fields are appended to; some objects are
     * replaced only when their key exists. With isLite true, the related video list, video albums
     * and the top-level "ad" object are skipped. An exception that reaches the outer catch stops
     * the remaining steps.
     */
    public void extractFields(JSONObject json, boolean isLite) {
        originData = json;
        try {
            // Records when the data was parsed, before any field is read.
            fetchTime = System.currentTimeMillis();
            mWebviewTrackKey = json.optString("webview_track_key");
            mUserMonitor = json.optString("use_monitor");
            context = json.optString("context");
            adVideoLandingUrl = json.optString("landing_page_url");
            script = json.optString("script");
            mCspScript = json.optString("csp_script");

            // The cast is a no-op because optInt already returns an int; a missing key gives 0.
            mGroupFlags = (int) json.optInt("group_flags");

            // Replaced only when "partner_video" is an object, so an earlier value is kept
            // otherwise.
            JSONObject partnerVideo = json.optJSONObject("partner_video");
            if (partnerVideo != null) {
               ThirdVideoPartnerData data = new ThirdVideoPartnerData();
               data.extractFields(partnerVideo);
               thirdVideoPartnerData = data;
            }

            // Any positive value counts as true, for example 2; 0, negative values and a missing
            // key give false.
            banComment = (int) json.optInt("ban_comment") > 0;
            deleted = (int) json.optInt("delete") > 0;
            isAppActivity = AbsApiThread.optBoolean(json, "is_activity", false);
            flags = (int) json.optInt("flags");
            diggIconKey = json.optString("digg_icon_key");
            abPath = json.optString("ab_path");
            mArticlePosition = (int) json.optInt("article_position");
            // Read before ordered_info, so the fusion_group section can copy this user's id and
            // follow flag.
            mUgcUser = UgcUser.extractFromUserInfoJson(json.optJSONObject("user_info"));
            if (mLogPb == null) { // 如果外面已经有log pb了，就不再解析了，直接使用
                mLogPb = json.optJSONObject("log_pb");
            }
            /// UGC
            diggInfos.putAll(DiggInfoLiveData.parseDiggInfos(getGroupId(), json.optJSONObject("digg_info")));
            // Runs after log_pb and user_info are read, so the sections built here see values from
            // this same call. A failure inside stops only the remaining ordered sections.
            try {
                JSONArray jsonArray = json.optJSONArray("ordered_info");
                parseOrderedInfo(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The car card arrives as a JSON string, not an object, so it is parsed a second
                // time.
                String carSeriesJsonStr = json.optString("motor_video_card");
                if (!TextUtils.isEmpty(carSeriesJsonStr)) {
                    JSONObject carSeriesJson = new JSONObject(carSeriesJsonStr);
                    parseCarSeriesInfo(carSeriesJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONArray array = json.optJSONArray("related_wenda");
                if (array != null) {
                    JSONObject obj = null;
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws on a non-object entry; the catch then skips the
                        // rest of the array but keeps the items already added.
                        obj = array.getJSONObject(i);
                        if (obj != null) {
                            RelatedQaItem relatedQaItem = new RelatedQaItem();
                            relatedQaItem.extractFields(obj);
                            if (relatedQaItem.isValid()) {
                                relatedQA.add(relatedQaItem);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONArray array = json.optJSONArray("related_news");
                if (array != null) {
                    JSONObject obj = null;
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        obj = array.getJSONObject(i);
                        // This local shadows the final groupId field. Entries with a group_id of 0
                        // or less are skipped.
                        long groupId = obj.optLong("group_id");
                        if (groupId > 0) {
                            long itemId = obj.optLong("item_id");
                            int type = obj.optInt("aggr_type");
                            Article article = new Article(groupId, itemId, type);
                            // The numeric arguments are passed through unchanged from here to the
                            // helper.
                            CellArticleDelegateHelper.INSTANCE.updateArticle(obj, article, 9999, 9);
                            relatedNews.add(article);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONArray array = json.optJSONArray("filter_words");
                if (array != null) {
                    JSONObject obj = null;
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        obj = array.getJSONObject(i);
                        if (obj != null) {
                            String id = obj.optString("id");
                            String name = obj.optString("name");
                            // Both id and name must be non-empty, or the word is dropped.
                            if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(name)) {
                                FilterWord filterWord = new FilterWord(id, name, false);
                                dislikeItems.add(filterWord);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONArray array = json.optJSONArray("related_gallery");
                if (array != null) {
                    relatedGalleryJsonArray = array;
                    JSONObject obj = null;
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        obj = array.getJSONObject(i);
                        RelatedGalleryItem item = new RelatedGalleryItem();
                        item.extractFields(obj);
                        // Items whose parse produced no article are dropped.
                        if (item.mArticle != null) {
                            relatedGallery.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONArray array = json.optJSONArray("commoditys");
                if (array != null) {
                    JSONObject obj = null;
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        obj = array.getJSONObject(i);
                        if (obj != null) {
                            Commodity commodity = Commodity.parseCommodityStatic(obj);
                            commodityList.add(commodity);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the full parse reads the related video list and the albums.
            if (!isLite) {
                try {
                    JSONArray array = json.optJSONArray("related_video_toutiao");
                    if (array != null) {
                        JSONObject obj = null;
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            obj = array.getJSONObject(i);
                            long groupId = obj.optLong("group_id");
                            if (groupId > 0) {
                                long itemId = obj.optLong("item_id");
                                int type = obj.optInt("aggr_type");
                                Article article = new Article(groupId, itemId, type);
                                CellArticleDelegateHelper.INSTANCE.updateArticle(obj, article, 9999, 9);
                                relatedVideoList.add(article);
                            }
                        }
                    }
                    JSONArray albums = json.optJSONArray("video_subject");
                    if (albums != null) {
                        JSONObject obj = null;
                        int length = albums.length();
                        for (int i = 0; i < length; i++) {
                            obj = albums.getJSONObject(i);
                            RelatedVideoAlbum album = new RelatedVideoAlbum();
                            album.extractFields(obj);
                            relatedAlbum.add(album);
                        }
                    }
                    // The single album object is appended after any video_subject albums.
                    JSONObject album = json.optJSONObject("album");
                    if (album != null) {
                        RelatedVideoAlbum album1 = new RelatedVideoAlbum();
                        album1.extractFields(album);
                        relatedAlbum.add(album1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            videoDetailRelatedSize = json.optInt("related_video_section", 0);
            JSONObject relatedVideo = json.optJSONObject("related_video");
            // These fields are replaced only when "related_video" is an object; otherwise the
            // earlier values stay.
            if (relatedVideo != null) {
                relatedVideoUrl = relatedVideo.optString("open_page_url");
                relatedVideoTitle = relatedVideo.optString("title");
                showVideoIcon = relatedVideo.optBoolean("show_video_icon");
                relatedVideoSchema = relatedVideo.optString("outer_schema");
                relatedVideoGroupId = relatedVideo.optLong("group_id");
                relatedVideoItemId = relatedVideo.optLong("item_id");
                relatedVideoAggrType = relatedVideo.optInt("aggr_type");
                relatedVideoSectionTitle = relatedVideo.optString("section_title");
                JSONObject large_image = relatedVideo.optJSONObject("large_image");
                if (large_image != null) {
                    relatedVideoLargeImage = ImageInfo.fromJson(large_image, true);
                }

            }

            userCount = (int) json.optInt("repin_user_count", 0);
            try {
                JSONArray array = json.optJSONArray("repin_users");
                if (array != null) {
                    JSONObject obj = null;
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        obj = array.getJSONObject(i);
                        // getLong throws when "user_id" is missing; the catch then ends the loop
                        // and keeps the users already added.
                        long userId = obj.getLong("user_id");
                        if (userId > 0) {
                            SpipeUser spipeUser = new SpipeUser(userId);
                            spipeUser.mAvatarUrl = obj.optString("avatar_url");
                            userList.add(spipeUser);
                        }
                        // Checked after each entry, so at most five users are kept even when the
                        // array is longer.
                        if (userList.size() >= 5) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keeps the count consistent with the list; for example, a count of 0 with three users
            // parsed becomes 3.
            if (userCount < userList.size()) {
                userCount = userList.size();
            }

            try {
                JSONArray array = json.optJSONArray("label_list");
                if (array != null) {
                    JSONObject obj = null;
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        obj = array.getJSONObject(i);
                        // getString throws when a key is missing, which ends the label loop
                        // through the catch.
                        String name = obj.getString("name");
                        String label = obj.getString("label");
                        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(label)) {
                            tagList.add(new ArticleTag(name, label));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject forwardInfoJsonObject = json.optJSONObject("forward_info");
            if (forwardInfoJsonObject != null) {
                // Replaced only when "forward_info" is an object.
                forward_info = JSONConverter.fromJson(forwardInfoJsonObject.toString(), ForwardInfo.class);
            }

            {
                // These flags are true only for positive values; absence counts as 0.
                banDigg = (int) json.optInt("ban_digg", 0) > 0;
                banBury = (int) json.optInt("ban_bury", 0) > 0;

                userDigg = AbsApiThread.optBoolean(json, "user_digg", false);
                userBury = AbsApiThread.optBoolean(json, "user_bury", false);
                // Digg wins over bury when the server reports both.
                if (userDigg) {
                    userBury = false;
                }

                // Missing counters become -1, not 0, so a real zero can be told apart from no
                // value.
                diggCount = json.optInt("digg_count", -1);
                buryCount = json.optInt("bury_count", -1);
                repinCount = json.optInt("repin_count", -1);
                commntCount= json.optInt("comment_count", -1);

                userlike = AbsApiThread.optBoolean(json, "user_like", false);
                likeCount = json.optInt("like_count", -1);
                likeDesc = json.optString("like_desc", null);
                alertText = json.optString("alert_text", null);

                // Each flag needs its own bit set; for example, info_flag 2 enables only
                // showDetailWeixin.
                int mask = (int) json.optInt("info_flag", 0);
                showDetailLike = (mask & MASK_SHOW_LIKE) == MASK_SHOW_LIKE;
                showDetailWeixin = (mask & MASK_SHOW_WEIXIN) == MASK_SHOW_WEIXIN;
                showDetailMoments = (mask & MASK_SHOW_MOMENTS) == MASK_SHOW_MOMENTS;

                shareUrl = json.optString("share_url", null);
                displayUrl = json.optString("display_url", null);
                displayTitle = json.optString("display_title", null);
                // Read without a fallback, so a missing key gives an empty string, while
                // displayTitle above gives null.
                mRichTextTitle = json.optString("title_rich_span");
                actionDesc = json.optString("action_desc", null);

                JSONObject shareInfoJson = json.optJSONObject("share_info");
                // Stored as text and parsed again by each share getter; without "share_info" the
                // earlier text stays.
                if (shareInfoJson != null) {
                    shareInfo = shareInfoJson.toString();
                }

                JSONObject linkJson = json.optJSONObject("link");
                if (linkJson != null) {
                    footerText = linkJson.optString("text");
                    footerUrl = linkJson.optString("url");
                }

                {
                    // detail ad is only extracted for full data
                    JSONObject adJson = json.optJSONObject("ad");
                    // Ads are parsed only in the full parse and only when "ad" is an object.
                    if (!isLite && adJson != null) {
                        parseAd(adJson);
                    }

                }
                {
                    JSONObject textLinkJson = json.optJSONObject("admin_debug");
                    // ordered_info has already run, so this top-level value replaces textLink,
                    // while any admin_debug entry in mOrderedInfo keeps the earlier object.
                    if (textLinkJson != null) {
                        textLink = new DetailTextLink();
                        textLink.extractFields(textLinkJson);
                    }
                }
                {
                    JSONObject forumJson = json.optJSONObject("forum_link");
                    if (forumJson == null) {
                        showForumEntrance = false;
                    } else {
                        String url = forumJson.optString("url");
                        String text = forumJson.optString("text");
                        // Both values must be non-empty to show the entrance; otherwise the
                        // earlier text and url fields remain.
                        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(text)) {
                            showForumEntrance = true;
                            forumEntranceText = text;
                            forumEntranceUrl = url;
                        } else {
                            showForumEntrance = false;
                        }
                    }
                }
                mPgcUser = PgcUser.extractFromMediaInfoJson(json.optJSONObject("media_info"));
                // Pushes the parsed follow state to the relation module only when the user asks
                // for sync and the module is loaded.
                if (mUgcUser != null && mUgcUser.followStatusNeedSync) {
                    IRelationDepend module = ModuleManager.getModule(IRelationDepend.class);
                    if (ModuleManager.isModuleLoaded(IRelationDepend.class)) {
                        IRelationDepend module1 = ModuleManager.getModule(IRelationDepend.class);
                        module1.updateUserRelationShip(mUgcUser.user_id, mUgcUser.follow);
                    }
                }
            }

            JSONObject adIconJson = json.optJSONObject("recommend_sponsor");
            if (adIconJson != null) {
                mSpreadIcon = SpreadIcon.extractFromIconInfoJson(adIconJson);
            }
            // Accepts either the integer 1 or the boolean true for the same key.
            mUserRepin = json.optInt("user_repin") == 1 || json.optBoolean("user_repin");

            mVideoWatchCount = json.optInt("video_watch_count");
            mVideoAbstract = json.optString("video_label_html");
            // Overwrites any earlier count with 0 when "read_count" is missing, which lets
            // getReadNum fall back to the context JSON.
            mReadCount = json.optInt("read_count", 0);
            mDetailShowFlags = json.optInt("detail_show_flags", 0);
            JSONObject adVideoInfoObject = json.optJSONObject("ad_video_info");
            // Unlike most objects in this parse, these ad objects are reset to null when their key
            // is missing.
            if (adVideoInfoObject != null) {
                mAdVideoInfo = new AdVideoInfo();
                mAdVideoInfo.extractFields(adVideoInfoObject);
            } else {
                mAdVideoInfo = null;
            }

            JSONObject btnAdObj = json.optJSONObject("ad_button");
            if (btnAdObj != null) {
                mBtnAdInfo = new VideoButtonAd(btnAdObj);
            } else {
                mBtnAdInfo = null;
            }

            JSONObject adInfoObj = json.optJSONObject("ad_info");
            if (adInfoObj != null) {
                mAdExtraInfo = new AdExtraInfo();
                mAdExtraInfo.extractFields(adInfoObj);
            } else {
                mAdExtraInfo = null;
            }
            // Defaults to 1 when missing, so web transformation stays disallowed unless the server
            // sends 0 or less.
            mDisAllowWebTrans = (int) json.optInt("ignore_web_transform", 1) > 0;
            extractVideoExtendLink(json);
            extractVideoSearchLabel(json);

            h5Extra = json.optString("h5_extra");

            try {
                JSONArray picLabelsJsonArray = json.optJSONArray("related_gallery_labels");
                if(picLabelsJsonArray != null){
                    // A new list is built on each call that has the key. Without the key, the
                    // earlier list is kept.
                    relatedGalleryLabels = new ArrayList<>();
                    int size = picLabelsJsonArray.length();
                    for(int i=0;i<size;i++){
                        JSONObject obj = picLabelsJsonArray.optJSONObject(i);
                        PicLabel picLabel = new PicLabel();
                        picLabel.label = obj.optString("label");
                        picLabel.title  = obj.optString("title");
                        IArticleService articleService = ServiceManager.getService(IArticleService.class);
                        if(articleService != null){
                            String link = obj.optString("link");
                            // The link is passed through tryConvertScheme before storing; without
                            // the article service, link stays null.
                            link = articleService.getDetailOpenUrlServcie().tryConvertScheme(link);
                            picLabel.link = link;
                        }
                        picLabel.searchNumber = obj.optInt("search_num");
                        JSONArray imageList = obj.optJSONArray("image_list");
                        picLabel.imageList = ImageInfo.optImageList(imageList,false);
                        relatedGalleryLabels.add(picLabel);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject activityObject = json.optJSONObject("activity");
            if (activityObject != null) {
                mUgcPopActivity = JSONConverter.fromJson(activityObject.toString(), UgcPopActivity.class);
            }

            try {
                JSONArray galleryAdditionalJsonArray = json.optJSONArray("gallery_additional");
                parseGalleryAdditionalInfo(galleryAdditionalJsonArray);

                JSONArray relatedAudio = json.optJSONArray("related_audio");
                mAudioPreNextGray = "1".equals(json.optString("audio_pre_next_gray"));
                audioAlbumOpenUrl = json.optString("audio_album_url");
                // Cleared before refilling, so this list, unlike the final related lists, does not
                // grow across parses.
                mRelatedAudioList.clear();
                if (relatedAudio != null && relatedAudio.length() > 0) {
                    for (int i = 0; i < relatedAudio.length(); i++) {
                        JSONObject jsonObject = relatedAudio.optJSONObject(i);
                        mRelatedAudioList.add(new Pair<>(
                                jsonObject.optString("log_pb"),
                                new AudioInfo(jsonObject.optJSONObject("audio_info"))));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // -1 means "ug_install_aid" was not sent.
            mUgInstallAid = json.optInt("ug_install_aid", -1);

            String relatedInfo = json.optString("related_info");
            // Parsed only when the string is non-empty; otherwise mRelatedInfo keeps its earlier
            // value.
            if (!TextUtils.isEmpty(relatedInfo)) {
                parseRelatedInfo(relatedInfo);
            }

            try {
                JSONObject lvJsonObject = json.optJSONObject("homo_lvideo_info");
                if (lvJsonObject != null) {
                    mLVInfo = LongVideoInfo.parse(lvJsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject gameStationCardJsonObject = json.optJSONObject("game_station_card");
                if (gameStationCardJsonObject != null) {
                    // Replaced only when "game_station_card" is an object; a parse failure is
                    // logged and the earlier value is kept.
                    mGameStationCardInfo = GameStationCardInfo.fromJson(gameStationCardJsonObject);
                }
            } catch (Exception gameException) {
                TLog.e(TAG, "extractFields:  gameCardJson, e =" + gameException);
            }

            try {
                String context = this.context;
                // context is itself a JSON string, so it is parsed again to reach score_card.
                if (!StringUtils.isEmpty(context)) {
                    String questionnaireCell = null;
                    JSONObject jsonObject = new JSONObject(context);
                    JSONObject scoreCard = jsonObject.optJSONObject("score_card");
                    if (scoreCard != null) {
                        questionnaireCell = scoreCard.optString("cell");
                        this.mQuestionnaireStr = questionnaireCell;
                    }
                }
            } catch (JSONException je) {
                TLog.w(TAG, "extractFields: questionnaire cell failed", je);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void extractVideoSearchLabel(JSONObject json) {
        if(json == null){
            return;
        }
         // The label is replaced only when "video_detail_tags" is present and is an object;
         // otherwise the earlier label stays.
         if(!json.has("video_detail_tags")){
             return ;
         }
         JSONObject searchLabelJson = json.optJSONObject("video_detail_tags");

         if(searchLabelJson == null){
             return;
         }
        mVideoDetailSearchLabel = JSONConverter.fromJson(searchLabelJson.toString(),VideoDetailSearchLabel.class);
    }

    /**
     * Parses a separate ad payload and records mDetailAd under "ad" in mOrderedInfo. When nothing
     * valid is found, the stored value is whatever mDetailAd already held, which can be null.
     */
    public void extractUgcAdData(String ugData) {
        if (StringUtils.isEmpty(ugData)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(ugData);
            parseAd(jsonObject);
            mOrderedInfo.put("ad", mDetailAd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the server's section order through the LinkedHashMap. A repeated name replaces the
     * stored value but keeps its first position, and unknown names are ignored.
     */
    private void parseOrderedInfo(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }

        JSONObject obj;
        final int length = jsonArray.length();
        for (int index = 0; index < length; index++) {
            obj = jsonArray.optJSONObject(index);
            String type = obj.optString("name");

            switch (type) {
                case "like_and_rewards": {
                    // Takes the data from the "data" object or, failing that, from the
                    // "related_data" string.
                    JSONObject data = obj.optJSONObject("data");
                    if (data == null) {
                        try {
                            data = new JSONObject(obj.optString("related_data"));
                        } catch (JSONException e) {
                            if (Logger.debug()) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (data != null) {
                        LikeAndRewards likeAndRewards = new LikeAndRewards();
                        likeAndRewards.likeNum = data.optInt("like_num");
                        // Any non-zero "user_like" counts as liked, while hideLikeButton needs
                        // exactly 1.
                        likeAndRewards.isLiked = data.optInt("user_like") != 0;
                        likeAndRewards.hideLikeButton = data.optInt("hide_like_button", 0) == 1;
                        likeAndRewards.rewardsNum = data.optInt("rewards_num");
                        IArticleService articleServcie = ServiceManager.getService(IArticleService.class);
                        // Without the article service, both reward URLs stay null.
                        if (articleServcie != null) {
                            IDetailOpenUrlService dService = articleServcie.getDetailOpenUrlServcie();
                            likeAndRewards.rewardsOpenUrl = dService.tryConvertScheme(data.optString("rewards_open_url"));
                            likeAndRewards.rewardsListUrl = dService.tryConvertScheme(data.optString("rewards_list_url"));
                        }

                        likeAndRewards.rewardsList = new ArrayList<>();
                        likeAndRewards.rewardsUserList = new ArrayList<>();
                        JSONArray rewardsListJson = data.optJSONArray("rewards_list");
                        if (rewardsListJson != null) {
                            final int rewardsCount = rewardsListJson.length();
                            JSONObject rJson;
                            for (int rIndex = 0; rIndex < rewardsCount; rIndex++) {
                                rJson = rewardsListJson.optJSONObject(rIndex);
                                if (rJson != null) {
                                    SpipeUser rewardUser = null;
                                    try {
                                        rewardUser = SpipeUser.parseUser(rJson);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (rewardUser != null) {
                                        likeAndRewards.rewardsUserList.add(rewardUser);
                                    }
                                    // Added for every non-null entry, even when parseUser failed
                                    // for it.
                                    Uri uri = Uri.parse(rJson.optString("avatar_url"));
                                    likeAndRewards.rewardsList.add(uri);
                                }
                            }
                        }
                        mOrderedInfo.put(type, likeAndRewards);
                        // Becomes the source for isLiked and the like count getters.
                        mLikeAndRewards = likeAndRewards;
                    }
                }
                break;
                case "cards": {
                    JSONArray carJsonArray = obj.optJSONArray("data");
                    if (carJsonArray != null) {
                        List<RelatedCarAd> carList = new ArrayList<>();
                        final int length1 = carJsonArray.length();
                        for (int i = 0; i < length1; i++) {
                            JSONObject carJsonItem = carJsonArray.optJSONObject(i);
                            if (carJsonItem != null) {
                                RelatedCarAd relatedCarAd = new RelatedCarAd();
                                relatedCarAd.cardType = carJsonItem.optInt("card_type");
                                relatedCarAd.coverUrl = carJsonItem.optString("cover_url");
                                relatedCarAd.price = carJsonItem.optString("price");
                                relatedCarAd.seriesName = carJsonItem.optString("series_name");
                                relatedCarAd.webUrl = carJsonItem.optString("web_url");
                                relatedCarAd.openUrl = carJsonItem.optString("open_url");
                                carList.add(relatedCarAd);
                            }
                        }
                        // The list is stored both in the field and in the ordered map, so both
                        // references share one list.
                        mRelatedCarAds = carList;
                        mOrderedInfo.put(type, carList);
                    }
                }
                break;
                case "related_news": {
                    JSONArray relatedNewsList = obj.optJSONArray("data");
                    if (relatedNewsList != null) {
                        List<RelatedNews> newsList = new ArrayList<>();
                        final int lengthRelated = relatedNewsList.length();
                        for (int i = 0; i < lengthRelated; i++) {
                            JSONObject relatedNewsObj = relatedNewsList.optJSONObject(i);
                            if (relatedNewsObj != null) {
                                RelatedNews rNews = new RelatedNews();
                                rNews.title = relatedNewsObj.optString("title");
                                IArticleService articleServcie = ServiceManager.getService(IArticleService.class);
                                if (articleServcie != null) {
                                    rNews.openPageUrl = articleServcie.getDetailOpenUrlServcie().tryConvertScheme(relatedNewsObj.optString("open_page_url"));
                                }

                                // Entries without a title or converted URL are skipped. Without
                                // the article service, openPageUrl stays null and every entry is
                                // skipped.
                                if (StringUtils.isEmpty(rNews.title) || StringUtils.isEmpty(rNews.openPageUrl)) {
                                    continue;
                                }
                                rNews.typeName = relatedNewsObj.optString("type_name");
                                rNews.typeColor = relatedNewsObj.optString("type_color");
                                rNews.typeColorNight = relatedNewsObj.optString("type_color_night");
                                rNews.setGroupId(relatedNewsObj.optLong("group_id"));
                                rNews.setItemId(relatedNewsObj.optLong("item_id"));
                                rNews.setAggrType(relatedNewsObj.optInt("aggr_type"));
                                rNews.imprId = relatedNewsObj.optString("impr_id");
                                rNews.logPb = relatedNewsObj.optJSONObject("log_pb");
                                rNews.hasVideo = relatedNewsObj.optBoolean("has_video", false);
                                rNews.hasLive = relatedNewsObj.optBoolean("has_live", false);
                                rNews.hasAudio = relatedNewsObj.optBoolean("has_audio", false);
                                rNews.videoDuration = relatedNewsObj.optLong("video_duration", 0L);
                                rNews.commentCount = relatedNewsObj.optInt("comment_count", -1);
                                rNews.source = relatedNewsObj.optString("source");
                                JSONObject mMiddleImage = relatedNewsObj.optJSONObject("middle_image");
                                // coverImgUrl stays null when there is no middle_image.
                                if (mMiddleImage != null) {
                                    rNews.coverImgUrl = mMiddleImage.optString("url");
                                }
                                rNews.ugcUser = UgcUser.extractFromUserInfoJson(relatedNewsObj.optJSONObject("user_info"));
                                newsList.add(rNews);
                            }
                        }
                        mRelatedNews = newsList;
                        mOrderedInfo.put(type, newsList);
                    }
                }
                break;
                case "admin_debug": {
                    JSONObject data = obj.optJSONObject("data");
                    if (data != null) {
                        textLink = new DetailTextLink();
                        textLink.extractFields(data);
                    }
                    // Stored even when "data" is missing, in which case the entry holds the
                    // earlier textLink or null.
                    mOrderedInfo.put(type, textLink);
                }
                break;
                case "ad": {
                    try {
                        // The ad arrives as a JSON string under "ad_data"; a malformed string
                        // skips this section only.
                        JSONObject jsonObject = new JSONObject(obj.optString("ad_data"));
                        parseAd(jsonObject);
                        mOrderedInfo.put(type, mDetailAd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case "fusion_group": {
                    JSONObject group = obj.optJSONObject("data");
                    if (group != null) {
                        FlipChatCircleInfo circleInfo = new FlipChatCircleInfo(groupId);
                        circleInfo.circleCode = group.optString("code");
                        circleInfo.circleTitle = group.optString("peppa_name");
                        circleInfo.circleDesc = group.optString("peppa_desc");
                        circleInfo.circleId = group.optLong("peppa_id");
                        circleInfo.circleMember = group.optInt("peppa_member_count");
                        circleInfo.circleScheme = group.optString("schema");
                        circleInfo.circleWebViewUrl = group.optString("url");
                        circleInfo.circleIconUrl = group.optString("peppa_icon_url");
                        // Copies the values read earlier in extractFields from log_pb and
                        // user_info.
                        circleInfo.logPb = mLogPb;
                        circleInfo.itemId = circleInfo.circleId;
                        circleInfo.groupId = circleInfo.circleId;
                        if (mUgcUser != null) {
                            circleInfo.userId = mUgcUser.user_id;
                            circleInfo.isFollow = mUgcUser.follow;
                        }
                        JSONArray icons = group.optJSONArray("peppa_avatars");
                        // Avatars are taken only when at least three exist, and only the first
                        // three are used.
                        if (icons != null && icons.length() >= 3) {
                            List<String> circleAvatars = new ArrayList<>();
                            for (int i = 0; i < 3; i++) {
                                circleAvatars.add(icons.optString(i));
                            }
                            circleInfo.circleAvatars = circleAvatars;
                        }
                        mFlipChatInfo = circleInfo;
                        mOrderedInfo.put(type, circleInfo);
                    }
                }
                break;
                case "labels": {
                    JSONArray labelJsonArray = obj.optJSONArray("data");
                    if (labelJsonArray != null) {
                        List<Tag> tagList = new ArrayList<>();
                        final int length1 = labelJsonArray.length();
                        for (int i = 0; i < length1; i++) {
                            JSONObject tagJson = labelJsonArray.optJSONObject(i);
                            Tag tag = new Tag();
                            tag.wordsContent = tagJson.optString("word");
                            // Defaults to the string "0" when "gid" is missing; this value becomes
                            // the tag's impression id.
                            tag.groupId = tagJson.optString("gid", "0");
                            IArticleService articleServcie = ServiceManager.getService(IArticleService.class);
                            if (articleServcie != null) {
                                tag.link = articleServcie.getDetailOpenUrlServcie().tryConvertScheme(tagJson.optString("link"));
                            }
                            tag.wordsType = tagJson.optInt("type", 0);
                            tagList.add(tag);
                        }
                        mOrderedInfo.put(type, tagList);
                        // Logs one event for each labels section, with the number of tags parsed.
                        reportTagsEvent(tagList);
                    }
                }
                break;
                case "gallery_labels": {
                    JSONArray array = obj.optJSONArray("data");
                    if (array != null) {
                        List<JSONArray> list = new ArrayList<>();
                        final int length1 =  array.length();
                        for (int i = 0; i < length1; i++) {
                            // Elements that are not arrays are added as null.
                            list.add(array.optJSONArray(i));
                        }
                        mOrderedInfo.put(type,list);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    private void reportTagsEvent(List<Tag> tagList) {
        JSONObject tagsJson = new JSONObject();
        try {
            tagsJson.put("section", "parse_tag");
            // A null list is reported as zero words.
            int tagCount = tagList != null ? tagList.size() : 0;
            tagsJson.put("words_num", tagCount);
        } catch (JSONException e) {
            TLog.w(TAG, e);
        }
        AppLogNewUtils.onEventV3("article_tag_event", tagsJson);
    }


    /* delegate method to parse ad info */
    private void parseAd(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // Tries the ad types in the order DETAIL_AD_TYPE_ARRAY gives and stops at the first pass
        // that leaves mDetailAd set, applying "dynamic_ad" only to that ad. Because the check
        // reads the field, an ad left from an earlier parse also ends the loop after the first
        // type.
        for (String detailType : DetailAd.Companion.getDETAIL_AD_TYPE_ARRAY()) {
            try {
                parseDetailAd(jsonObject, detailType);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (null != mDetailAd) {
                if (jsonObject.has("dynamic_ad")) {
                    mDetailAd.processDynamicAd(jsonObject.optJSONObject("dynamic_ad"));
                }

                return;
            }
        }


    }

    /**
     * Builds an ad from the key named by detailAdType. An "image_recom" ad returns here whether or
     * not it is valid; an "app" ad may be hidden by checkHide; any other ad is kept only if it is
     * valid.
     */
    private void parseDetailAd(JSONObject jsonObject, String detailAdType) {
        if (jsonObject == null) {
            return;
        }
        JSONObject detailAdJsonObj = jsonObject.optJSONObject(detailAdType);
        if (detailAdJsonObj != null) {
            DetailAd detailAd = new DetailAd(detailAdJsonObj);
            detailAd.setDetailAdType(detailAdType);

            if (detailAd.isDetailTypeOf("image_recom")) {
                if (detailAd.isRecomImageAdValid()) {
                    mDetailAd = detailAd;
                    recomImageAdJsonObject = detailAdJsonObj;
                }
                return;
            }

            if(detailAd.isDetailTypeOf("app")) {
                // A hidden download ad returns before the validity check, leaving mDetailAd
                // unchanged.
                if(detailAd.checkHide(ServiceManager.getService(AppCommonContext.class).getContext(), "detail_download_ad")) {
                    //url-hide detail download app ad, will not show in detail page
                    return;
                }
            }
            if (detailAd.isValid()) {
                mDetailAd = detailAd;
            }
        }
    }

    private void parseGalleryAdditionalInfo(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }

        JSONObject obj;
        final int length = jsonArray.length();
        for (int index = 0; index < length; index++) {
            obj = jsonArray.optJSONObject(index);

            GalleryAdditionalInfo info = new GalleryAdditionalInfo();
            // Added to the list before its fields are set, so the entry is in the list even if
            // reading its fields fails.
            mGalleryAdditionalInfo.add(info);

            info.hasInfo = obj.optInt("has_info", 0) != 0;
            if (info.hasInfo) {
                JSONArray infos = obj.optJSONArray("infos");
                if (infos != null) {
                    info.infos = infos;
                }
            }
        }
    }

    private void parseCarSeriesInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        // Replaces any earlier series info with a new object.
        mCarSeriesInfo = new CarSeriesInfo();
        mCarSeriesInfo.mSeriesId = json.optInt("series_id");
        mCarSeriesInfo.mSeriesName = json.optString("series_name");
        mCarSeriesInfo.mInquireOpenUrl = json.optString("xunjia_web_url");
        mCarSeriesInfo.mInquireUrl = json.optString("xunjia_url");
        mCarSeriesInfo.mHeadCoverUrl = json.optString("head_cover_url");
        mCarSeriesInfo.mCoverUrl = json.optString("cover");
        mCarSeriesInfo.mDealerPrice = json.optString("main_agent_series_price");
        mCarSeriesInfo.mOfficialPrice = json.optString("main_official_series_price");
        mCarSeriesInfo.mSeriesUrl = json.optString("open_url");
    }

    /**
     * The category, user and topic values are JSON strings that are parsed again. mRelatedInfo is
     * replaced before parsing, so a failure part way through leaves it partly filled.
     */
    private void parseRelatedInfo(String relatedInfo) {
        if (TextUtils.isEmpty(relatedInfo)) {
            return;
        }
        try {
            mRelatedInfo = new RelatedInfo();
            JSONObject object = new JSONObject(relatedInfo);
            mRelatedInfo.type = object.optInt("type");
            mRelatedInfo.enterTitle = object.optString("enter_title");
            String category = object.optString("category");
            String user = object.optString("user");
            String topic = object.optString("topic");
            if (!StringUtils.isEmpty(category)) {
                JSONObject categoryObj = new JSONObject(category);
                mRelatedInfo.id = categoryObj.optString("id");
                mRelatedInfo.avatarUrl = categoryObj.optString("avatar_url");
                mRelatedInfo.nightAvatarUrl = categoryObj.optString("night_avatar_url");
                mRelatedInfo.description = categoryObj.optString("description");
                mRelatedInfo.title = categoryObj.optString("title");
                mRelatedInfo.name = categoryObj.optString("name");
            }
            if (!StringUtils.isEmpty(user)) {
                JSONObject userObj = new JSONObject(user);
                // A missing count gives 0.
                mRelatedInfo.userLikeCount = userObj.optInt("user_like_count", 0);
            }
            if (!StringUtils.isEmpty(topic)) {
                JSONObject topicObj = new JSONObject(topic);
                mRelatedInfo.setComment(topicObj.optInt("comment"));
                mRelatedInfo.setGid(topicObj.optString("gid"));
                mRelatedInfo.mTopicId = topicObj.optString("id");
                mRelatedInfo.setImageEnterUrl(topicObj.optString("image_enter_url"));
                mRelatedInfo.setImageUrl(topicObj.optString("image_url"));
                mRelatedInfo.setTopicTitle(topicObj.optString("title"));
            }
        } catch (JSONException e) {
            TLog.e(TAG, "[parseRelatedInfo] error JSONException", e);
        }
    }

}
