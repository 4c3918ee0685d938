/*
 * Post model for feed items. extractFields fills it from a server JSON object, storing each nested
 * value both as a raw JSON string through the parent's setters and as a parsed object in the
 * fields here. updateItemFields then copies those values from a newer instance. The interaction
 * and follow getters read from an attached UGCInfoLiveData or FollowInfoLiveData once one is
 * built, and otherwise fall back to the post's stored fields, its user, or zero. Static helpers
 * build string keys and map between integer status codes and StatusType.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.arch.persistence.room.Ignore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.model.repost.RepostParam;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.tiktok.base.listener.IRepostOriginItem;
import com.bytedance.ugc.ugcapi.model.feed.FeedActionItem;
import com.bytedance.ugc.ugcapi.model.repost.Share;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.reflect.TypeToken;
import com.ss.android.image.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTPost extends com.bytedance.ugc.model.PostEntity implements SerializableCompat,IRepostOriginItem, UGCInfoLiveData.InfoHolder,FollowInfoLiveData.InfoHolder,Cloneable{

    private static final String TAG = "TTPost";

    /**
     * Author of the post. Read it through getUser, which creates an empty User when this is null.
     * Set it through setUser, which also attaches the post's follow live data.
     */
    @Deprecated
    @Ignore
    public User mUser; // 创建本动态的用户

    public String mShareInfo;

    @Ignore
    public String content_rich_span;

    @Ignore
    public String mComposition;  //内容整体指标
    @Ignore
    public String mPhone;       // 手机号码

    @Ignore
    public Forum mForum;
    @Ignore
    public Group mGroup;

    public Article videoGroup;

    public long referId;

    @Ignore
    public Geography mPosition; // 发布动态的地点位置
    @Ignore
    public List<Image> mLargeImages;
    @Ignore
    public List<Image> mThumbImages;
    @Ignore
    public List<User> mDiggFriends; // 关注的人赞过这个动态

    @Ignore
    public HashMap<String, String> mRetweetParams;

    @Ignore
    public boolean mRate;

    @Ignore
    public boolean mStar;

    /**
     * Transient, so Java serialization skips it. originViewType checks it for the value 30.
     */
    public transient int cellLayoutStyle;
    @Ignore
    public List<Image> mUgcCutImageList;
    /**
     * Raw JSON kept beside mUgcCutImageList. It stays empty until extractFields sees
     * ugc_cut_image_list.
     */
    @Ignore
    public String mUgcCutImageJson = "";

    @Ignore
    public List<Image> mU13CutImageList;
    @Ignore
    public String mU13CutImageJson = "";

    @Ignore
    public List<Image> mDetailCoverImageList;
    @Ignore
    public String mDetailCoverImageJson = "";

    @Ignore
    public String mRid;
    @Ignore
    public boolean mIsDraft;
    @Ignore
    public boolean mIsEditDraft;   // 是不是二次编辑的草稿
    @Ignore
    public boolean mIsSendFailed;
    @Ignore
    public String mErrorTips = "";
    @Ignore
    public long mDraftTimeStamp = 0;
    @Ignore
    public transient boolean mIsForeceInsert;
    /**
     * Starts at AUTO_RETRY_TIME, which is 1.
     */
    @Ignore
    public int mAutoRetryTime = AUTO_RETRY_TIME;
    @Ignore
    public String mTinyTT;
    @Ignore
    public RepostParam mRepostParams;
    @Ignore
    public String mRepostParamsJson = "";
    @Ignore
    public int mRepostFrom = 0;
    @Ignore
    public int mShowOrigin = 1; // 被删除后是否显示原始信息
    @Ignore
    public String mShowTips = ""; //被删除后显示的描述信息

    @Ignore
    public CharSequence mShowedContent;

    @Ignore
    public String mGroupSource;

    @Ignore
    public int maxTextLine;

    @Ignore
    public int defaultTextLine;


    @Ignore
    public transient int mWhereFrom;

    @Ignore
    public List<TagSchemaInfo> mTitleTags;
    @Ignore
    public List<TagSchemaInfo> mContentTags;

    /**
     * 是否设置了「禁用gif自动循环播放」
     * 0-不禁用，1-禁用
     */
    public int gifPlayDisable = 0; //无字段默认不禁用;

    @Ignore
    public String mention_concern;
    @Ignore
    public String mention_user;
    public String businessPayload;
    @Ignore
    public List<Product> products;

    @Ignore
    public PostAttachCardInfo cardInfo;


    public ControlEntity controlEntity;

    @Ignore
    public String mErrorDescription;

    @Ignore
    public String mErrorButtonText;

    @Ignore
    public String mErrorSchema;

    @Ignore
    public String mH5Extra;

    @Ignore
    public int mEnablePreload;

    @Ignore
    public boolean mTop; //是否置顶

    public String diggIconKey; // 小黄条分享icon

    @Ignore
    public String mReason;

    @Ignore
    public int repost_to_comment;

    /**
     * Transient cache, null until a buildUGCInfo overload sets it. While it is null, the counter
     * getters fall back to stored fields or to 0.
     */
    @Ignore
    private transient UGCInfoLiveData ugcInfoLiveData;

    /**
     * setUser and both buildFollowInfo methods pass this to the current user, so the post and its
     * user share one follow state.
     */
    @Ignore
    private transient FollowInfoLiveData followInfoLiveData;

    public Share mShareEntity;

    @Nullable
    @Ignore
    public String createForumNames;

    public long laterWriteId;

    public long draftGid = 0;

    /**
     * Raw feed_labels array, or null when that key is absent from the parsed JSON.
     */
    public JSONArray mFeedLabelsJson;

    public String starOrderId;

    public String starOrderName;

    public boolean mHasEdit;

    public int mVersion;

    /**
     * Integer status code that convertStatus maps to StatusType. extractFields uses 1 (PUBLIC)
     * when status is missing.
     */
    @Ignore
    public int mStatus;

    @Ignore
    public boolean hasSendGoodsShowEvent;

    //deprecated
    @Deprecated
    @Ignore
    public ListFields mListFields;

    /**
     * List-cell display fields. extractFields fills only mUiType, from ui_type, and the other
     * fields keep their defaults.
     */
    public static class ListFields implements Serializable {

        public int mCellFlag;

        public long mCursor;

        public int mUiType;

        public int mMaxTextLine;

        public int mCellLayoutStyle;

        public List<FeedActionItem> mActionList;

        public boolean mIsStick;//是否置顶

        public int mStickStyle;//置顶样式

        public String mStickLabel;//置顶文案

        public String mLabel;//cell标签
    }

    public static final int UI_TYPE_ARTICLE = 1; // 普通文章
    public static final int UI_TYPE_TOPIC = 2; // 专题

    /**
     * JSON keys read by extractFields.
     */
    public static final String CONTENT = "content";
    public static final String SCHEMA = "schema";
    public static final String COMMENT_SCHEMA = "comment_schema";
    public static final String TITLE = "title";
    public static final String INNER_UI_FLAG = "inner_ui_flag";
    public static final String LARGE_IMAGE_LIST = "large_image_list";
    public static final String THUMB_IMAGE_LIST = "thumb_image_list";
    public static final String FORUM = "forum";
    public static final String USER = "user";
    public static final String FRIEND_DIGG_LIST = "friend_digg_list";
    public static final String GROUP = "group";
    public static final String POSITION = "position";
    public static final String ID = "id";
    public static final String TINY_TT = "tiny_toutiao_url";
    public static final String CREATE_TIME = "create_time";
    public static final String CONTENT_RICH_SPAN = "content_rich_span";
    public static final String SCORE = "score";
    public static final String COMMENTS = "comments";
    public static final String HAS_EDIT = "has_edit";
    public static final String VERSION = "version";
    public static final String DIGG_ICON_KEY = "digg_icon_key";
    public static final String SHARE = "share";

    public static final String GIF_PLAY_DISABLE = "gif_play_disable";
    public static final String BUSINESS_PAYLOAD = "business_payload";
    public static final String REPOST_PARAMS = "repost_params";

    public TTPost() {
    }

    public TTPost(long id) {
        super(id);
    }

    @Override
    public String getItemKey() {
        // Passes the group id as both arguments, so a group id of 42 gives i_42 and a group id of
        // 0 gives g_0.
        return buildKey(getGroupId(), getGroupId());
    }

    /**
     * A positive item id wins: buildKey(7, 9) is i_9 and buildKey(7, 0) is g_7. Zero or negative
     * item ids fall back to the group id.
     */
    public static String buildKey(long groupId, long itemId) {
        if (itemId > 0) {
            return "i_" + String.valueOf(itemId);
        }
        return "g_" + String.valueOf(groupId);
    }

    @Override
    public String buildKey() {
        // Returns the same key as getItemKey.
        return buildKey(getGroupId(), getGroupId());
    }

    @Override
    public void extractFields(JSONObject jsonObj) {
        // The parent parses before the null check below, so the parent also receives null input.
        super.extractFields(jsonObj);

        if (null == jsonObj) {
            return;
        }
        // Every parse replaces any earlier ListFields with a fresh one.
        mListFields = new ListFields();
        mListFields.mUiType = jsonObj.optInt("ui_type");
        maxTextLine = jsonObj.optInt("max_text_line");
        defaultTextLine = jsonObj.optInt("default_text_line");
        setContent(jsonObj.optString(CONTENT));
        setSchema(jsonObj.optString(SCHEMA));
        setCommentSchema(jsonObj.optString(COMMENT_SCHEMA));
        setTitle(jsonObj.optString(TITLE));
        setInnerUiFlag(jsonObj.optInt(INNER_UI_FLAG));
        mTinyTT = jsonObj.optString(TINY_TT);
        setCreateTime(jsonObj.optLong(CREATE_TIME));
        content_rich_span = jsonObj.optString(CONTENT_RICH_SPAN);
        // A missing status becomes 1, which convertStatus reads as PUBLIC.
        mStatus = jsonObj.optInt("status", 1);
        mEnablePreload = jsonObj.optInt("preload", 0);
        mH5Extra = jsonObj.optString("h5_extra");
        // Only the value 1 counts as edited. Values 0 and 2, or a missing key, give false.
        mHasEdit = jsonObj.optInt(HAS_EDIT, 0) == 1;
        mVersion = jsonObj.optInt(VERSION, 0);
        diggIconKey = jsonObj.optString(DIGG_ICON_KEY, "");

        // The has check means a reparse without share_info keeps the previous value instead of
        // clearing it. The same holds for rid below.
        if (jsonObj.has("share_info")) {
            mShareInfo = jsonObj.optString("share_info");
        }

        gifPlayDisable = jsonObj.optInt(GIF_PLAY_DISABLE, 0);
        businessPayload = jsonObj.optString(BUSINESS_PAYLOAD);
        mFeedLabelsJson = jsonObj.optJSONArray("feed_labels");

        if (jsonObj.has("rid")) {
            mRid = jsonObj.optString("rid");
        }
        try {
            // Halves the server score, so "8" becomes 4.0. A value that doesn't parse throws
            // NumberFormatException, which is swallowed, so the score keeps its old value.
            setScore(Float.valueOf(jsonObj.optString(SCORE))/2);
        } catch (NumberFormatException e) {

        }

        // Stores the raw JSON through the parent setter, then parses that stored string into Image
        // objects using a Gson type token.
        if (jsonObj.has(LARGE_IMAGE_LIST)) {
            setLargeImageJson(jsonObj.optString(LARGE_IMAGE_LIST));
            mLargeImages = JSONConverter.fromJson(getLargeImageJson(), new TypeToken<ArrayList<Image>>() {
            }.getType());
        }
        if (jsonObj.has(THUMB_IMAGE_LIST)) {
            setThumbImageJson(jsonObj.optString(THUMB_IMAGE_LIST));
            mThumbImages = JSONConverter.fromJson(getThumbImageJson(), new TypeToken<ArrayList<Image>>() {
            }.getType());
        }

        // setProductList runs even when product_list is absent, so the stored raw list is
        // overwritten with the default. products is rebuilt only for a non-empty string.
        String productList = jsonObj.optString("product_list", "");
        setProductList(productList);
        if (!StringUtils.isEmpty(productList)) {
            try {
                // If the string isn't a JSON array, this constructor throws before products is
                // replaced, and the old list stays.
                JSONArray productArray = new JSONArray(productList);
                products = new ArrayList<>();
                for (int i = 0; i < productArray.length(); i++) {
                    String productJson = productArray.get(i).toString();
                    Product product = JSONConverter.fromJson(productJson, Product.class);
                    products.add(product);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        String attachCardInfo = jsonObj.optString("attach_card_info","");
        // As with products, the raw card JSON is stored even when empty. cardInfo changes only
        // when parsing a non-empty string succeeds.
        setAttachCardInfoJson(attachCardInfo);
        if (!StringUtils.isEmpty(attachCardInfo)) {
            try {
                cardInfo = JSONConverter.fromJson(attachCardInfo, PostAttachCardInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Each block below runs only when its key is present, so a missing key keeps both the raw
        // string and the parsed field from before.
        if (jsonObj.has(FORUM)) {
            setForumJson(jsonObj.optString(FORUM));
            // The forum JSON is parsed into a ForumEntity, then converted to a Forum by
            // UgcConverter.
            mForum = UgcConverter.forum(JSONConverter.fromJson(getForumJson(), ForumEntity.class));
        }
        if (jsonObj.has(USER)) {
            setUserJson(jsonObj.optString(USER));
            // The User is built from the JSON object itself, not from the stored string. Assigning
            // mUser directly skips setUser, so the follow live data is not attached to this user
            // here.
            mUser = new User(jsonObj.optJSONObject(USER));
        }
        if (jsonObj.has(FRIEND_DIGG_LIST)) {
            setFriendDiggListJson(jsonObj.optString(FRIEND_DIGG_LIST));
            mDiggFriends = User.buildUserList(getFriendDiggListJson());
        }

        if (jsonObj.has(GROUP)) {
            setGroupJson(jsonObj.optString(GROUP));
            mGroup = UgcConverter.group(JSONConverter.fromJson(getGroupJson(), GroupEntity.class));
        }

        if (jsonObj.has(POSITION)) {
            setPositionJson(jsonObj.optString(POSITION));
            mPosition = JSONConverter.fromJson(getPositionJson(), Geography.class);
        }

        if (jsonObj.has("user_repin")) {
            // A user_repin of 0 means not saved, and any other number means saved. The time
            // defaults to 0.
            setUserRepin(jsonObj.optInt("user_repin", 0) == 0 ? false : true);
            setUserRepinTime(jsonObj.optLong("user_repin_time", 0));
        }

        if (jsonObj.has("ugc_cut_image_list")) {
            mUgcCutImageJson = jsonObj.optString("ugc_cut_image_list", "");
            mUgcCutImageList = JSONConverter.fromJson(mUgcCutImageJson, new TypeToken<List<Image>>() {
            }.getType());
        }

        if (jsonObj.has("ugc_u13_cut_image_list")) {
            mU13CutImageJson = jsonObj.optString("ugc_u13_cut_image_list", "");
            mU13CutImageList = JSONConverter.fromJson(mU13CutImageJson, new TypeToken<List<Image>>() {
            }.getType());
        }

        if (jsonObj.has("detail_cover_list")) {
            mDetailCoverImageJson = jsonObj.optString("detail_cover_list", "");
            mDetailCoverImageList = JSONConverter.fromJson(mDetailCoverImageJson, new TypeToken<List<Image>>() {
            }.getType());
        }

        if (jsonObj.has(REPOST_PARAMS)) {
            mRepostParamsJson = jsonObj.optString(REPOST_PARAMS);
            mRepostParams = JSONConverter.fromJson(mRepostParamsJson, RepostParam.class);
        }

        // The value is read as a string and converted to Share. On a JSONException the error is
        // only logged and mShareEntity keeps its old value.
        if (jsonObj.has(SHARE)) {
            try {
                String shareStr = jsonObj.getString(SHARE);
                mShareEntity = JSONConverter.fromJson(shareStr, Share.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(jsonObj.has("composition")){
            mComposition = jsonObj.optString("composition");
        }

        if(jsonObj.has("group_source")){
            mGroupSource = jsonObj.optString("group_source");
        }

        if(jsonObj.has("control_meta")){
            try {
                String controlMeta = jsonObj.optString("control_meta");
                controlEntity = JSONConverter.fromJson(controlMeta, ControlEntity.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(jsonObj.has("star_order_info")){
            try{
                // getString throws when a key is missing. id is set first, so a missing name
                // leaves the new id paired with the old name.
                JSONObject orderObj = jsonObj.optJSONObject("star_order_info");
                if(orderObj != null) {
                    starOrderId = orderObj.getString("id");
                    starOrderName = orderObj.getString("name");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    /**
     * Copies content, display, image, user, status and repin fields from a newer instance; lists
     * and nested objects are shared, not duplicated. Passing null or the same instance does
     * nothing. Fields such as products, cardInfo, mShareEntity and the detail-cover images are not
     * touched.
     */
    public void updateItemFields(TTPost post) {
        if (null == post || post == this) {
            return;
        }
        // Parent fields are copied first, then the post-specific ones below.
        updateBasicField(post);

        setContent(post.getContent());
        setSchema(post.getSchema());
        setCommentSchema(post.getCommentSchema());
        maxTextLine = post.maxTextLine;
        defaultTextLine = post.defaultTextLine;

        setTitle(post.getTitle());
        mPhone = post.mPhone;
        setInnerUiFlag(post.getInnerUiFlag());

        mLargeImages = post.mLargeImages;
        mThumbImages = post.mThumbImages;
        mForum = post.mForum;
        // Assigned directly rather than through setUser, so this post's follow live data is not
        // pushed into the copied user.
        mUser = post.mUser;
        mDiggFriends = post.mDiggFriends;
        mGroup = post.mGroup;
        videoGroup = post.videoGroup;
        referId = post.referId;
        mPosition = post.mPosition;

        setLargeImageJson(post.getLargeImageJson());
        setThumbImageJson(post.getThumbImageJson());
        setForumJson(post.getForumJson());
        setUserJson(post.getUserJson());
        setFriendDiggListJson(post.getFriendDiggListJson());

        setCommentsJson(post.getCommentsJson());
        setGroupJson(post.getGroupJson());
        setPositionJson(post.getPositionJson());
        setScore(post.getScore());
        mTinyTT = post.mTinyTT;

        mStatus = post.mStatus;
        mShowOrigin = post.mShowOrigin;
        mShowTips = post.mShowTips;

        mUgcCutImageJson = post.mUgcCutImageJson;
        mUgcCutImageList = post.mUgcCutImageList;

        mU13CutImageJson = post.mU13CutImageJson;
        mU13CutImageList = post.mU13CutImageList;
        mRepostParams = post.mRepostParams;
        mRepostParamsJson = post.mRepostParamsJson;

        setUserRepin(post.isUserRepin());
        setUserRepinTime(post.getUserRepinTime());
    }

    /**
     * Puts the given user at the front of the stored friend-digg JSON, so [A, B] plus U becomes
     * [U, A, B]. Only the raw JSON changes and mDiggFriends is not rebuilt. Nothing removes an
     * existing entry, so a user already listed appears twice. A null user, an empty serialization
     * or malformed JSON leaves the value unchanged.
     */
    public void updateDiggFriendsJson(UserEntity userEntity) {
        if (userEntity == null) {
            return;
        }

        String userJson = JSONConverter.toJson(userEntity);
        if (StringUtils.isEmpty(userJson)) {
            return;
        }

        try {
            JSONArray friendDiggListArray;
            if (StringUtils.isEmpty(getFriendDiggListJson())) {
                friendDiggListArray = new JSONArray();
            } else {
                // Stored text that isn't a JSON array throws here, and the catch below keeps the
                // old value.
                friendDiggListArray = new JSONArray(getFriendDiggListJson());
            }

            // The user becomes the first entry, and the existing entries follow in their order.
            JSONArray newFriendDiggListArray = new JSONArray();
            newFriendDiggListArray.put(new JSONObject(userJson));
            for (int i = 0; i < friendDiggListArray.length(); i++) {
                newFriendDiggListArray.put(friendDiggListArray.opt(i));
            }
            setFriendDiggListJson(newFriendDiggListArray.toString());
        } catch (JSONException je) {
        }
    }

    /**
     * Codes 1, 4, 2 and 0 map to PUBLIC, PENDING, PRIVATE and DELETED. Any other code, such as 3,
     * falls back to PUBLIC.
     */
    public static StatusType convertStatus(int status) {
        switch (status) {
            case 1:
                return StatusType.PUBLIC;
            case 4:
                return StatusType.PENDING;
            case 2:
                return StatusType.PRIVATE;
            case 0:
                return StatusType.DELETED;
            default:
                return StatusType.PUBLIC;
        }
    }

    /**
     * Inverse of convertStatus. A null argument also gives 1, and getStatus(convertStatus(3))
     * returns 1, not 3.
     */
    public static int getStatus(StatusType statusType) {
        if (statusType == null) {
            return 1;
        }

        switch (statusType) {
            case PUBLIC:
                return 1;
            case PENDING:
                return 4;
            case PRIVATE:
                return 2;
            case DELETED:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * Never returns null. It creates an empty User through setUser, so the new user also receives
     * the current follow live data.
     */
    @NonNull
    public User getUser() {
        if (mUser == null) {
            setUser(new User());
        }
        return mUser;
    }

    /**
     * Passes the post's follow live data to the new user, even when that live data is still null.
     */
    public void setUser(User user) {
        mUser = user;
        if (mUser != null) {
            mUser.buildFollowInfo(followInfoLiveData);
        }
    }

    /**
     * Replaces the cache with the given instance, which can be null. A null value makes the
     * getters fall back to stored fields again.
     */
    public void  buildUGCInfo(UGCInfoLiveData ugcInfoLiveData) {
        this.ugcInfoLiveData = ugcInfoLiveData;
    }

    /**
     * Also hands the live data to the user, and getUser creates an empty user if none is set.
     */
    public void buildFollowInfo(FollowInfoLiveData followInfoLiveData) {
        this.followInfoLiveData = followInfoLiveData;
        getUser().buildFollowInfo(this.followInfoLiveData);
    }

    @Override
    @NonNull
    public UGCInfoLiveData buildUGCInfo(int... ugcInfoTypes) {
        if (ugcInfoLiveData == null) {
            ugcInfoLiveData = UGCInfoLiveData.buildUGCInfo(this, ugcInfoTypes);
        }

        return ugcInfoLiveData;
    }

    @Override
    @Nullable
    public UGCInfoLiveData getUGCInfoLiveData() {
        return ugcInfoLiveData;
    }

    @Override
    public int getRepostNum() {
        // With no live data, both repost and read counts return 0.
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getRepostNum();
        }
        return 0;
    }

    @Override
    public int getCommentNum() {
        // Falls back to the parent's stored comment count. The digg, repin and delete getters
        // below follow the same pattern.
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getCommentNum();
        }
        return getCommentCount();
    }

    @Override
    public boolean isDigg() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.isDigg();
        }
        return isUserDigg();
    }

    @Override
    public int getDiggNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getDiggNum();
        }
        return getDiggCount();
    }

    @Override
    public int getReadNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getReadNum();
        }
        return 0;
    }

    @Override
    public boolean isRepin() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.isRepin();
        }
        return isUserRepin();
    }

    @Override
    public boolean isDelete() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.isDelete();
        }
        return isDeleted();
    }

    @Override
    @NonNull
    public FollowInfoLiveData buildFollowInfo(int... followInfos) {
        if (followInfoLiveData == null) {
            followInfoLiveData = FollowInfoLiveData.buildFollowInfo(this, followInfos);
            getUser().buildFollowInfo(followInfoLiveData);
        }

        return followInfoLiveData;
    }

    @Override
    @Nullable
    public FollowInfoLiveData getFollowInfoLiveData() {
        return followInfoLiveData;
    }

    @Override
    public long getUserId() {
        // Without live data this falls back to getUser, which may create an empty User as a side
        // effect. The other follow getters below do the same.
        if (followInfoLiveData != null) {
            return followInfoLiveData.getUserId();
        }
        return getUser().getUserId();
    }

    @Override
    public boolean isFollowing() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.isFollowing();
        }
        return getUser().isFollowing();
    }

    @Override
    public boolean isFollowed() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.isFollowed();
        }
        return getUser().isFollowed();
    }

    @Override
    public boolean isBlocking() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.isBlocking();
        }
        return getUser().isBlocking();
    }

    @Override
    public boolean isBlocked() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.isBlocked();
        }
        return getUser().isBlocked();
    }

    /**
     * Returns true only when logged in and getUserId equals the account's user id. Without an
     * account service it logs an error and returns false.
     */
    public boolean isPostAuthor() {
        boolean isLogin = false;
        long curUserId = 0L;
        IAccountService accountService = ServiceManager.getService(IAccountService.class);
        if (accountService != null) {
            isLogin = accountService.getSpipeData().isLogin();
            curUserId = accountService.getSpipeData().getUserId();
        } else {
            TLog.e(TAG, "iAccountService == null");
        }
        return (isLogin && (getUserId() == curUserId));
    }

    @Override
    public int originViewType() {
        // Layout style 30 selects the U14 origin view, and every other style selects the plain
        // origin-post view.
        if(cellLayoutStyle == 30){
            return VIEW_U14_ORIGIN_POST_CONTENT;
        }
        return VIEW_ORIGIN_POST;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    /**
     * Action codes grouped by where the action comes from: API calls, local storage, or articles.
     */
    public interface PostActionType {
        // api
        int TYPE_POST_DELETE = 0;   // 删除动态
        int TYPE_POST_DIGG = 1;     // 动态点赞
        int TYPE_POST_COMMENT = 2;  // 动态评论
        int TYPE_POST_STAR = 3;     // 动态收藏
        int TYPE_POST_STICK = 4;    // 动态置顶
        // storage
        int TYPE_POST_RESEND = 5;   // 重新发送动态
        int TYPE_POST_STATUS_CHANGED = 6;   // generic状态更改消息，适用所有Action类型
        // Article
        int TYPE_ARTICLE_DELETE = 8;
    }

    public static final int AUTO_RETRY_TIME = 1; //自动重试次数
}
