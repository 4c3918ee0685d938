/*
 * Holds an article's detail-page data and converts it between the server's JSON and the string
 * fields inherited from ArticleDetailEntity. extractExtra reads a fresh response. It fills the
 * gallery, media, user, h5_extra, novel, pay, title-image, answer-extra, aspect and album fields,
 * and stores the novel and title-image JSON through their own setters. It then calls
 * updateExtraData to pack the remaining values into one extra JSON string. After loading from
 * storage, parseExtraData, parseSerialData and parseTitleImageData rebuild the in-memory fields
 * from those strings. The nested TitleImage, SerialData and PayStatus classes each parse one
 * sub-object.
 */
package com.bytedance.android.ttdocker.article;

import android.arch.persistence.room.Ignore;
import android.text.TextUtils;

import com.bytedance.article.common.cdn.Resource;
import com.bytedance.article.common.model.detail.AlbumInfo;
import com.bytedance.article.common.model.detail.PictureDetailItem;
import com.bytedance.article.common.model.detail.PraiseData;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.serilization.JSONConverter;
import com.ss.android.account.model.UserInfoModel;
import com.ss.android.common.AbsApiThread;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Resource contract is met through isValid, which treats an article as valid only when its
 * content string is non-empty.
 */
public class ArticleDetail extends ArticleDetailEntity implements Resource {

    @Ignore
    public ArticleRequestInfo requestInfo;                              //请求数据状态信息

    @Ignore
    public int articleType;

    /**
     * Set together with mUseSoftTimeout by setLoadInfo, which also sets mHasLoadInfo to true.
     */
    @Ignore
    public int mLoadCount;

    @Ignore
    public boolean mUseSoftTimeout;

    @Ignore
    public boolean mHasLoadInfo;

    /**
     * A value of -1 means unknown. updateExtraData persists it only when it is positive, so 0.75
     * is stored but -1 or 0 is dropped and reads back as -1.
     */
    @Ignore
    public float aspectRatioDetail = -1f; //文章宽高比 默认-1 4/3 3/4等

    @Ignore
    public String videoSource; //视频来源

    @Ignore
    public AlbumInfo mAlbumInfo;

    @Ignore
    public SerialData mSerialData; //小说连载信息
    //图集
    @Ignore
    public String mPictureItemListJsonStr = "";
    /**
     * Holds only the items that PictureDetailItem.fromJson returned non-null and that isValid
     * accepted. It can therefore be shorter than the raw array kept in mPictureItemListJsonStr.
     */
    @Ignore
    public List<PictureDetailItem> mPictureDetailItemList;
    @Ignore
    public List<ImageInfo> mImageDetailList;
    @Ignore
    public List<ImageInfo> mWebPImageDetailList;
    @Ignore
    public List<ImageInfo> mThumbList;
    @Ignore
    public List<ImageInfo> mWebpThumbList;

    //图集结束

    @Ignore
    public boolean mIsOriginal;
    @Ignore
    public String mH5Extra;
    @Ignore
    public boolean can_be_praised; //点赞行为
    @Ignore
    public PraiseData praise_data;

    /**
     * Only one of two sources: isPurchaseContent() also reports true whenever mPayStatus is
     * non-null, even if this flag is false.
     */
    @Ignore
    private boolean isPurchaseContent;

    @Ignore
    public String mMediaInfo; //WemediaInfo

    @Ignore
    public String mUserInfo; //UserInfo

    @Ignore
    public boolean portraitDetail; //是否显示竖屏详情

    public String mKnowMoreUrl = "";

    @Ignore
    public TitleImage mTitleImage;

    @Ignore
    public String mWendaExtra;

    @Ignore
    public Object mWendaExtraObj;

    @Ignore
    public PayStatus mPayStatus;

    public String authUrl; //权威信源地址

    /**
     * Stays "0" unless parseExtraData finds a user_auth_info string in the media object.
     * convertUserInfoModel passes it on unchanged.
     */
    @Ignore
    public String authType = "0";

    @Ignore
    public String authInfo = "";

    @Ignore
    public Article article;

    @Ignore
    public long mMediaId;

    /**
     * Taken from media_user_id, falling back to user_info.user_id when the value is zero or
     * negative. updateExtraData always writes it, including 0.
     */
    @Ignore
    public long mMediaUserId = 0;

    @Ignore
    public String mPgcName;

    @Ignore
    public boolean mIsUserVerified;

    @Ignore
    public String mPgcUserAvatar;

    @Ignore
    public boolean mDeleted;


    /**
     * These keys are used both to read the server JSON and to write and read the extra JSON.
     * Renaming one stops parseExtraData from reading strings stored earlier.
     */
    private static final String KEY_PORTRAIT_DETAIL = "show_portrait_article";
    private static final String KEY_TITLE_IMAGE = "title_image";
    private static final String KEY_VIDEO_SOURCE = "video_source";
    private static final String KEY_ASPECT_RATIO_DETAIL = "video_proportion_article";
    private static final String KEY_USER_INFO = "user_info";

    private static final String KEY_IS_WENDA = "is_wenda";
    public static final String KEY_PICTURE_LIST_ITEM = "picture_list_item";

    private static final String KEY_MEDIA_INFO = "media_info";
    private static final String KEY_MEDIA_DATA = "media";
    private static final String KEY_IS_ORIGINAL = "is_original";
    private static final String KEY_H5_EXTRA = "h5_extra";
    private static final String KEY_AVATAR_URL = "avatar_url";
    private static final String KEY_MEDIA_USER_ID = "media_user_id";
    public static final String TAG = "ArticleDetail";
    private static final String KEY_WENDA_EXTRA = "wenda_extra";
    private static final String KEY_WENDA_ETAG = "wenda_etag";


    public String getAlbumTitle() {
        return (this.mAlbumInfo != null) ? this.mAlbumInfo.mBookName : null;
    }

    /**
     * Returns the value just stored, not the combined result of isPurchaseContent().
     */
    public boolean setPurchaseContent(boolean isPurchaseContent) {
        this.isPurchaseContent = isPurchaseContent;
        return this.isPurchaseContent;
    }

    public boolean isPurchaseContent() {
        // True when either a pay_status object was parsed or the flag was set. For example, the
        // flag false with a PayStatus present still gives true.
        return (mPayStatus != null || isPurchaseContent);
    }

    /**
     * Used on both the server JSON and the stored extra JSON. It overwrites all three fields, so
     * missing keys reset them to null, -1 and false.
     */
    private void parseAspectInfo(JSONObject entityJson) {
        if (entityJson != null) {
            videoSource = entityJson.optString(KEY_VIDEO_SOURCE, null);
            aspectRatioDetail = (float) (entityJson.optDouble(KEY_ASPECT_RATIO_DETAIL, -1.0d));
            portraitDetail = AbsApiThread.optBoolean(entityJson, KEY_PORTRAIT_DETAIL, false);
        }
    }


    /**
     * Entry point for the stored string form. An empty string returns without touching the current
     * list. Any parse exception is printed, leaving whatever the private overload had already
     * built.
     */
    public void extractPictureItemList(String datas) {
        if (StringUtils.isEmpty(datas))
            return;
        try {
            extractPictureItemList(new JSONArray(datas));
        } catch (Exception e) {  //捕获所有异常
            e.printStackTrace();
        }
    }

    /**
     * Each field is overwritten: a missing key gives 0, an empty string or false rather than
     * keeping an earlier value.
     */
    public void extractMediaData(JSONObject mediaInfoObj) {
        if (mediaInfoObj != null) {
            mMediaId = mediaInfoObj.optLong("media_id");
            mPgcName = mediaInfoObj.optString("name");
            mIsUserVerified = mediaInfoObj.optBoolean("user_verified");
            mPgcUserAvatar = mediaInfoObj.optString("avatar_url");
        }
    }

    /**
     * Reads the praise flag and data from the media object nested in h5_extra; a null object
     * changes nothing.
     */
    public void extractMedia(final JSONObject media) {
        if (media != null) {
            can_be_praised = AbsApiThread.optBoolean(media, "can_be_praised", false);
            praise_data = PraiseData.extract(media);
        }
    }

    /**
     * extract ArticleDetail with field about info detail page and wemedia
     */
    public void extractExtra(final JSONObject json) {

        // 先处理图集的部分
        final JSONArray pictures = json.optJSONArray("gallery");
        // A missing or empty gallery array returns early, so the previous gallery list and its
        // JSON string remain in place.
        extractPictureItemList(pictures);

        JSONObject mediaInfoObject = json.optJSONObject(KEY_MEDIA_INFO); //wemedia info
        JSONObject userInfoObject = json.optJSONObject(KEY_USER_INFO); //user info
        String pgcCustomMenu = null;
        if (mediaInfoObject != null) {
            mMediaInfo = mediaInfoObject.toString();
            extractMediaData(mediaInfoObject);
            // optString yields an empty string when the key is absent, which counts as no menu in
            // the merge below.
            pgcCustomMenu = mediaInfoObject.optString("pgc_custom_menu");
        }
        if (userInfoObject != null) {
            mUserInfo = userInfoObject.toString();
        }

        final JSONObject h5ExtraObject = json.optJSONObject(KEY_H5_EXTRA); //media是h5_extra的子集合
        JSONObject mediaObject = null;

        if (h5ExtraObject != null) {
            try {
                mIsOriginal = h5ExtraObject.optBoolean(KEY_IS_ORIGINAL);
                mediaObject = h5ExtraObject.optJSONObject(KEY_MEDIA_DATA);
                if (mediaObject != null) {
                    // When media_info exists, its menu wins: the h5 media copy is removed first
                    // and re-added only if media_info's menu is non-empty. A media_info without a
                    // menu therefore strips the menu from h5 media.
                    if (mediaInfoObject != null) {
                        mediaObject.remove("pgc_custom_menu");
                    }
                    if (!StringUtils.isEmpty(pgcCustomMenu)) {
                        mediaObject.put("pgc_custom_menu", pgcCustomMenu);
                    }
                    h5ExtraObject.put(KEY_MEDIA_DATA, mediaObject);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // Stores h5_extra after the merge, so the persisted string and the later extractMedia
            // call both see media_info's menu.
            mH5Extra = h5ExtraObject.toString();
        }
        if (h5ExtraObject != null)
            extractMedia(h5ExtraObject.optJSONObject(KEY_MEDIA_DATA));


        final JSONObject serialDataJson = json.optJSONObject(SerialData.SERIAL_DATAKEY);
        if (serialDataJson != null) {
            mSerialData = new SerialData();
            mSerialData.extract(serialDataJson);
            // The novel JSON is stored outside the extra JSON; parseSerialData rebuilds
            // mSerialData from it after loading.
            setSerialDataJson(serialDataJson.toString());
        }

        // Once parsed, a pay_status object makes isPurchaseContent() return true regardless of the
        // status value.
        JSONObject payStatus = json.optJSONObject("pay_status");
        if (payStatus != null) {
            this.mPayStatus = PayStatus.extract(payStatus);
        }


        final JSONObject titleImage = json.optJSONObject(KEY_TITLE_IMAGE);
        if (titleImage != null) {
            this.mTitleImage = TitleImage.extract(titleImage);
            // Stored separately, like the novel data, and restored by parseTitleImageData.
            setTitleImageJson(titleImage.toString());
        }

        // 处理问答额外数据
        parseWendaExtra(json.optString(KEY_WENDA_EXTRA));

        //处理封面尺寸
        parseAspectInfo(json);

        //media_user_id 缺失时使用 user_info 中的 user_id
        mMediaUserId = json.optLong(KEY_MEDIA_USER_ID);
        // For example, a missing media_user_id gives 0, so user_info with user_id 42 sets
        // mMediaUserId to 42. A positive media_user_id is kept as is.
        if (mMediaUserId <= 0 && userInfoObject != null) {
            this.mMediaUserId = userInfoObject.optLong("user_id");
        }

        if (h5ExtraObject != null) {
            String newKnowMoreUrl = h5ExtraObject.optString("know_more_url");
            if (!StringUtils.isEmpty(newKnowMoreUrl))
                this.mKnowMoreUrl = newKnowMoreUrl;
        }

        // Runs before updateExtraData, so the extra JSON carries the album info just read.
        extractAlbumInfo(json.optString("book_info"));
        //将处理过的需要持久化的内容写入到json
        updateExtraData();

    }

    /**
     * Clears and refills the existing list rather than creating a new one, so callers holding the
     * list see the new contents.
     */
    private void extractPictureItemList(JSONArray pictures) {
        if (pictures == null || pictures.length() == 0)
            return;

        if (mPictureDetailItemList == null) {
            mPictureDetailItemList = new ArrayList<>();
        } else {
            mPictureDetailItemList.clear();
        }

        try {
            for (int i = 0, size = pictures.length(); i < size; i++) {
                // getJSONObject throws on a non-object element. The catch below then stops the
                // loop, keeping the items added so far.
                JSONObject tempJson = pictures.getJSONObject(i);
                PictureDetailItem tempItem = PictureDetailItem.fromJson(tempJson);
                if (tempItem != null && tempItem.isValid()) {
                    mPictureDetailItemList.add(tempItem);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The whole raw array is kept, including items rejected above, and is stored even after a
        // partial failure.
        mPictureItemListJsonStr = pictures.toString();

    }

    /**
     * An empty string, which optString returns for a missing book_info, leaves the existing
     * mAlbumInfo unchanged.
     */
    private void extractAlbumInfo(String objJson) {
        if (!TextUtils.isEmpty(objJson)) {
            mAlbumInfo = JSONConverter.fromJson(objJson, AlbumInfo.class);
        }
    }


    /**
     * Builds a new JSON object on each call and omits empty or default values, so parseExtraData
     * falls back to its own defaults for them. Novel and title-image data are not included because
     * they have separate stores.
     */
    private void updateExtraData() {
        JSONObject extraDataJson = new JSONObject();

        try {
            if (!StringUtils.isEmpty(mPictureItemListJsonStr)) {
                extraDataJson.put(KEY_PICTURE_LIST_ITEM, mPictureItemListJsonStr);
            }
            if (!StringUtils.isEmpty(mH5Extra)) {
                extraDataJson.put(KEY_H5_EXTRA, mH5Extra);
            }
            if (!StringUtils.isEmpty(mMediaInfo)) {
                extraDataJson.put(KEY_MEDIA_INFO, mMediaInfo);
            }
            if (!StringUtils.isEmpty(mUserInfo)) {
                extraDataJson.put(KEY_USER_INFO, mUserInfo);
            }
            if (!StringUtils.isEmpty(mWendaExtra)) {
                extraDataJson.put(KEY_WENDA_EXTRA, mWendaExtra);
            }
            if (!TextUtils.isEmpty(videoSource)) {
                extraDataJson.put(KEY_VIDEO_SOURCE, videoSource);
            }

            if (aspectRatioDetail > 0) {
                extraDataJson.put(KEY_ASPECT_RATIO_DETAIL, aspectRatioDetail);
            }
            if (portraitDetail == true) {
                extraDataJson.put(KEY_PORTRAIT_DETAIL, portraitDetail);
            }

            extraDataJson.put(KEY_MEDIA_USER_ID, mMediaUserId);

            if (mAlbumInfo != null) {
                extraDataJson.put("book_info", mAlbumInfo.toString());
            }
            if (mPayStatus != null) {
                // The pay status is written as its raw string. parseExtraData therefore reads it
                // back with PayStatus.extract(String).
                extraDataJson.put("pay_status", mPayStatus.payJsonData);
            }

        } catch (JSONException ex) {
            // A failed put is only logged; the keys added before it are still saved below.
            Logger.d(TAG, "exception in appendExtraData : " + ex.toString());
        }
        setExtraJson(extraDataJson.toString());
    }

    /**
     * Replaces mSerialData only when the stored string parses; malformed JSON keeps the previous
     * object.
     */
    public void parseSerialData() {
        if (!TextUtils.isEmpty(getSerialDataJson())) {
            try {
                JSONObject serialObject = new JSONObject(getSerialDataJson());
                mSerialData = new SerialData();
                mSerialData.extract(serialObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like parseSerialData, a malformed stored string leaves the existing mTitleImage in place.
     */
    public void parseTitleImageData() {
        if (!TextUtils.isEmpty(getTitleImageJson())) {
            try {
                JSONObject titleImageObject = new JSONObject(getTitleImageJson());
                TitleImage titleImage = TitleImage.extract(titleImageObject);
                this.mTitleImage = titleImage;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reverses updateExtraData after the entity is loaded. An empty extra string leaves every
     * field untouched.
     */
    public void parseExtraData() {
        if (StringUtils.isEmpty(getExtraJson()))
            return;
        try {
            final JSONObject json = new JSONObject(getExtraJson());
            // A missing key gives an empty string, which the String overload ignores.
            mPictureItemListJsonStr = json.optString(KEY_PICTURE_LIST_ITEM);
            extractPictureItemList(mPictureItemListJsonStr);

            mH5Extra = json.optString(KEY_H5_EXTRA); //media是h5_extra的子集合
            JSONObject h5ExtraObject = null;

            if (!StringUtils.isEmpty(mH5Extra)) {
                h5ExtraObject = new JSONObject(mH5Extra);
                mIsOriginal = h5ExtraObject.optBoolean(KEY_IS_ORIGINAL);
            }

            mMediaInfo = json.optString(KEY_MEDIA_INFO);
            mUserInfo = json.optString(KEY_USER_INFO);
            JSONObject mediaObject = null;
            // The stored media_info takes precedence. The media object inside h5_extra is used
            // only when media_info is empty.
            if(!StringUtils.isEmpty(mMediaInfo)) {
                mediaObject = new JSONObject(mMediaInfo);
            }else if(h5ExtraObject != null){
                mediaObject = h5ExtraObject.optJSONObject(KEY_MEDIA_DATA);
            }

            if (mediaObject != null) {
                mMediaId = mediaObject.optLong("media_id");
                mPgcName = mediaObject.optString("name");
                mIsUserVerified = mediaObject.optBoolean("user_verified");
                mPgcUserAvatar = mediaObject.optString("avatar_url");
                can_be_praised = AbsApiThread.optBoolean(mediaObject, "can_be_praised", false);
                praise_data = PraiseData.extract(mediaObject);
                // user_auth_info is itself a JSON string inside the media object. If it fails to
                // parse, authInfo and authType keep their previous values.
                String auth_info = mediaObject.optString("user_auth_info");
                if (!TextUtils.isEmpty(auth_info)) {
                    try {
                        JSONObject authObject = new JSONObject(auth_info);
                        authInfo = authObject.optString("auth_info");
                        authType = authObject.optString("auth_type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            JSONObject userObject = null;
            if(!StringUtils.isEmpty(mUserInfo)){
                userObject = new JSONObject(mUserInfo);
            }
            // Fills praise data from h5 media when the chosen media object gave none, for example
            // when media_info was used and carries no praise fields.
            if (praise_data == null && h5ExtraObject != null) {
                mediaObject = h5ExtraObject.optJSONObject(KEY_MEDIA_DATA);
                if (mediaObject != null) {
                    can_be_praised = AbsApiThread.optBoolean(mediaObject, "can_be_praised", false);
                    praise_data = PraiseData.extract(mediaObject);
                }
            }

            mWendaExtra = json.optString(KEY_WENDA_EXTRA);
            // parseWendaExtra puts wd_version again, overwriting any stored copy, so repeated load
            // and save cycles keep a single key.
            parseWendaExtra(mWendaExtra);

            //处理封面尺寸
            parseAspectInfo(json);

            mMediaUserId = json.optLong(KEY_MEDIA_USER_ID);
            if (mMediaUserId <= 0 && userObject != null) {
                this.mMediaUserId = userObject.optLong("user_id");
            }

            extractAlbumInfo(json.optString("book_info"));
            // Matches the raw string written by updateExtraData. An empty value leaves any earlier
            // mPayStatus unchanged.
            String payStatusStr = json.optString("pay_status");
            if (!TextUtils.isEmpty(payStatusStr)) {
                mPayStatus = PayStatus.extract(payStatusStr);
            }

            if (h5ExtraObject != null) {
                String newKnowMoreUrl = h5ExtraObject.optString("know_more_url");
                if (!StringUtils.isEmpty(newKnowMoreUrl))
                    this.mKnowMoreUrl = newKnowMoreUrl;
            }
        } catch (JSONException e) {
            Logger.d(TAG, "exception in parseExtraData : " + e.toString());
        }
    }

    /**
     * Adds or replaces wd_version with "16" and stores the result. An empty or unparsable input
     * leaves mWendaExtra as it was, which in extractExtra means the previous value.
     */
    private void parseWendaExtra(String json){

        if (StringUtils.isEmpty(json)) return ;

        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("wd_version", "16");
            mWendaExtra = jsonObject.toString();
        } catch (JSONException e) {
            //ignore
        }
    }

    /**
     * True only when at least one gallery item passed validation.
     */
    public boolean isPictureContentValid() {
        return mPictureDetailItemList != null && mPictureDetailItemList.size() > 0;
    }

    /**
     * Sets mHasLoadInfo, which marks that these load parameters were supplied.
     */
    public void setLoadInfo(boolean useSoftTimeout, int loadRefreshCount) {

        mHasLoadInfo = true;
        mUseSoftTimeout = useSoftTimeout;
        mLoadCount = loadRefreshCount;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getContent());
    }

    /**
     * Builds a fresh model from the media fields and auth values parsed above. Fields never parsed
     * pass through as null, false or "0".
     */
    public UserInfoModel convertUserInfoModel() {
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setAvatarUrl(mPgcUserAvatar);
        userInfoModel.setVerifiedViewVisible(mIsUserVerified);
        userInfoModel.setUserAuthType(authType);
        userInfoModel.setVerifiedInfo(authInfo);
        userInfoModel.setName(mPgcName);
        return userInfoModel;
    }


    /**
     * A null user is ignored. Otherwise the four media fields are overwritten, but the praise and
     * auth data are not.
     */
    public void setMediaInfoByArticle(PgcUser pgcUser) {
        if (pgcUser != null) {
            mMediaId = pgcUser.id;
            mPgcName = pgcUser.name;
            mPgcUserAvatar = pgcUser.avatarUrl;
            mIsUserVerified = pgcUser.userVerified;
        }
    }


    /**
     * 是否需要付费小说
     */
    public boolean isNeedPayNovel() {
        // No novel data gives false. A bookFreeStatus other than 0 gives true.
        return mSerialData != null && !mSerialData.isFreeNovel();
    }

    public boolean shouldShowTitleImage() {
        return mTitleImage != null;
    }


    /**
     * Four URL and type strings read from the title_image object. Each missing key becomes an
     * empty string.
     */
    public static class TitleImage {

        private static final String KEY_TYPE = "type";
        private static final String KEY_TITLE_IMAGE_OPEN_URL = "title_image_open_url";
        private static final String KEY_TITLE_IMAGE_URL = "title_image_url";
        private static final String KEY_TITLE_IMAGE_NIGHT_URL = "title_image_night_url";


        public String type;
        public String titleImageOpenUrl;
        public String titleImageUrl;
        public String titleImageNightUrl;

        /**
         * Returns null when the string is not valid JSON.
         */
        public static TitleImage extract(String jsonStr) {
            try {
                TitleImage titleImage = new TitleImage();
                JSONObject jsonObject = new JSONObject(jsonStr);
                titleImage.type = jsonObject.optString(KEY_TYPE);
                titleImage.titleImageOpenUrl = jsonObject.optString(KEY_TITLE_IMAGE_OPEN_URL);
                titleImage.titleImageUrl = jsonObject.optString(KEY_TITLE_IMAGE_URL);
                titleImage.titleImageNightUrl = jsonObject.optString(KEY_TITLE_IMAGE_NIGHT_URL);

                return titleImage;
            } catch (JSONException e) {
                return null;
            }
        }


        /**
         * Returns null for a null object, so mTitleImage stays null and shouldShowTitleImage
         * reports false.
         */
        public static TitleImage extract(JSONObject dataWemedia){
            if(dataWemedia != null){
                TitleImage titleImage = new TitleImage();
                titleImage.type = dataWemedia.optString(KEY_TYPE);
                titleImage.titleImageOpenUrl = dataWemedia.optString(KEY_TITLE_IMAGE_OPEN_URL);
                titleImage.titleImageUrl = dataWemedia.optString(KEY_TITLE_IMAGE_URL);
                titleImage.titleImageNightUrl = dataWemedia.optString(KEY_TITLE_IMAGE_NIGHT_URL);

                return titleImage;
            }else{
                return null;
            }
        }

    }


    /**
     * Novel chapter navigation data. extract fills it from the novel_data object, and the outer
     * class reads the private key through the nesting.
     */
    public static class SerialData {
        private static final String SERIAL_DATAKEY = "novel_data";

        private static final String KEY_BOOK_ID = "book_id";
        private static final String KEY_PRE_GROUP_ID = "pre_group_id";
        private static final String KEY_PRE_ITEM_ID = "pre_item_id";
        private static final String KEY_NEXT_GROUP_ID = "next_group_id";
        private static final String KEY_NEXT_ITEM_ID = "next_item_id";
        private static final String KEY_PRE_GROUP_SCHEMA_URL = "pre_group_url";
        private static final String KEY_NEXT_GROUP_SCHEMA_URL = "next_group_url";
        private static final String KEY_CATALOG_SCHEMA = "url";
        private static final String KEY_SERIAL_COUNT = "serial_count";
        private static final String KEY_TYPE = "type";
        final private static String KEY_BOOK_FREE_STATUS = "book_free_status";

        public long bookId;
        public long preGroupId;
        public long preItemId;
        public long nextGroupId;
        public long nextItemId;

        public int bookFreeStatus;

        public String preGroupSchema;
        public String nextGroupSchema;
        public String catalogSchema;
        public int serialCount;

        int type;


        /**
         * A null argument leaves every field at its current value. Missing keys become 0 or an
         * empty string.
         */
        public void extract(JSONObject serialData) {
            if (serialData != null) {
                bookId = serialData.optLong(KEY_BOOK_ID);
                preGroupId = serialData.optLong(KEY_PRE_GROUP_ID);
                preItemId = serialData.optLong(KEY_PRE_ITEM_ID);
                nextGroupId = serialData.optLong(KEY_NEXT_GROUP_ID);
                nextItemId = serialData.optLong(KEY_NEXT_ITEM_ID);
                preGroupSchema = serialData.optString(KEY_PRE_GROUP_SCHEMA_URL);
                nextGroupSchema = serialData.optString(KEY_NEXT_GROUP_SCHEMA_URL);
                catalogSchema = serialData.optString(KEY_CATALOG_SCHEMA);
                serialCount = serialData.optInt(KEY_SERIAL_COUNT);
                type = serialData.optInt(KEY_TYPE);
                bookFreeStatus = serialData.optInt(KEY_BOOK_FREE_STATUS);
            }
        }

        /**
         * 是否是免费小说
         */
        public boolean isFreeNovel() {
            // A missing book_free_status reads as 0, so the novel counts as free.
            return bookFreeStatus == 0;
        }


        public String getBookKey() {
            // For example, bookId 123 gives "s_123".
            return "s_" + bookId;
        }
    }

    /**
     * Parsed pay_status. status holds one of the TYPE_ values or whatever number the JSON carries.
     */
    public static class PayStatus {

        public static final int TYPE_UNPURCHASE = 2;
        public static final int TYPE_PURCHASED = 1;
        public static final int TYPE_LIMITED_FREE = 3;
        public static final int TYPE_UNKOWNTYPE = 255;


        public int status;
        public String msg;
        public String payJsonData;


        public static PayStatus extract(JSONObject payStatus) {
            if (payStatus != null) {
                PayStatus payStatusObj = new PayStatus();
                // A missing status becomes TYPE_UNKOWNTYPE, 255.
                payStatusObj.status = payStatus.optInt("status", TYPE_UNKOWNTYPE);
                payStatusObj.msg = payStatus.optString("msg");
                payStatusObj.payJsonData = payStatus.toString();
                return payStatusObj;
            }
            return null;
        }

        public static PayStatus extract(String payStatus) {
            try {
                PayStatus payStatusObj = new PayStatus();
                JSONObject payStatusJson = new JSONObject(payStatus);
                payStatusObj.status = payStatusJson.optInt("status", TYPE_UNKOWNTYPE);
                payStatusObj.msg = payStatusJson.optString("msg");
                // Keeps the caller's exact string rather than reserializing it. Malformed input
                // returns null.
                payStatusObj.payJsonData = payStatus;
                return payStatusObj;
            } catch (JSONException e) {
                return null;
            }
        }

        /**
         * Builds a status-only JSON string with -1, which matches none of the TYPE_ constants.
         * PayStatus.extract(String) turns it into a PayStatus whose status is -1.
         */
        public static String toFakePayStatus() {
            try {
                JSONObject fakeObject = new JSONObject();
                fakeObject.put("status", -1);
                return fakeObject.toString();
            } catch (JSONException e) {
                return null;
            }
        }

    }
}
