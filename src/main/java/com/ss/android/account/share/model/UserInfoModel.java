/*
 * Holds one user's profile as returned in JSON, with snake_case keys mapped onto fields by the
 * @SerializedName annotations. parse turns a JSONObject into an instance through Gson. The Parcel
 * constructor, writeToParcel and CREATOR let the same object travel between Android components.
 * Two flags, is_blocking and isBlocked, are kept as ints to match the JSON but are read and
 * written as booleans by their accessors. The read order in the Parcel constructor and the write
 * order in writeToParcel form one fixed layout that both sides share.
 */
package com.ss.android.account.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户信息Model
 */
public class UserInfoModel implements Parcelable {

    @SerializedName("user_id")
    private long userId;             //用户id

    @SerializedName("media_id")
    private long mediaId;             // 关联的媒体账号id

    @SerializedName("followings_count")
    private int followingsCount;    //关注他人的数量

    @SerializedName("followers_count")
    private int followersCount;     //粉丝的数量

    @SerializedName("visit_count_recent")
    private int visitCountRecent;   //最近用户资料页访问数量

    @SerializedName("name")
    private String userName;        //	用户名称

    @SerializedName(value = "avatar_url")
    private String avatarUrl;       //	用户头像

    /**
     * Kept as an int so Gson can read a numeric 0/1 from JSON. isBlocking treats any non-zero
     * value as true, while setBlocking only ever stores 1 or 0. So a parsed value of 2 reads as
     * true, and it becomes 1 if written back through the setter.
     */
    @SerializedName("is_blocking")
    private int is_blocking;        //是否被block了、（布尔型）

    @SerializedName("is_toutiao")
    private boolean isToutiao;        //头条名人标识

    @SerializedName("point")
    private int point;              //用户积分数

    @SerializedName("session_key")
    private String sessionKey;      //会话key， 每次登陆获得一个新的会话key，client需要保存在本地

    @SerializedName("description")
    private String description;     //用户描述

    @SerializedName("email")
    private String email;           //邮箱

    @SerializedName("mobile")
    private String mobile;          //手机号

    @SerializedName("gender")
    private int gender;             //性别；1为男，2为女，0为保密

    @SerializedName("user_auth_info")
    private String userAuthInfo;    //验证介绍，显示在头像下方

    @SerializedName("verified_agency")
    private String verifiedAgency;  //该用户所拥有的媒体账号

    @SerializedName("user_decoration")
    private String userDecoration;  //头条大咖 用户装饰

    @SerializedName("user_verified")
    private boolean userVerified;    //认证用户标识

    /**
     * Uses the same int-as-boolean scheme as is_blocking, exposed through getIsBlocked and
     * setIsBlocked rather than through a plain int accessor.
     */
    @SerializedName("is_blocked")
    private int isBlocked;           //是否屏蔽某人，布尔型，0为false，非0为true

    @SerializedName("bg_img_url")
    private String bgImgUrl;        //背景 图片URL

    @SerializedName("screen_name")
    private String screenName;      //别名，对应api里面的name

    /**
     * Nested object that Gson fills from the "media" JSON object. The Parcel code writes it with
     * writeParcelable, so the Media type must itself be Parcelable.
     */
    @SerializedName("media")
    private Media media;

    @SerializedName("verified_content")
    private String verifiedContent;     //认证描述

    /**
     * Starts as null rather than an empty list, and stays null when the JSON has no "connects"
     * key, so callers of getConnects must handle null.
     */
    @SerializedName("connects")
    private List<ConnectModel> connects = null;

    /**
     * Kept as a raw int and returned unchanged by getIsRecommendAllowed; unlike the two blocking
     * flags, no boolean conversion is applied.
     */
    @SerializedName("is_recommend_allowed")
    private int isRecommendAllowed; //	推荐关注标志， 0： 不允许， 1: 允许

    @SerializedName("recommend_hint_message")
    private String recommendHintMessage;      //推荐关注之后的提示文案

    @SerializedName("is_generated")
    private boolean isGenerated;    //是否是自动生成的用户

    @SerializedName("new_user")
    private boolean newUser;    //是否是新用户

    @SerializedName("skip_edit_profile")
    private boolean isSkipEditProfile; //	是否需要跳过填写个人资料的界面 跳过：true

    @SerializedName("area")
    private String area;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("can_be_found_by_phone")
    private int canFoundByPhone;

    @SerializedName("industry")
    private String industry;

    @SerializedName("share_to_repost")
    private int shareToRepost;

    /**
     * Gives Gson and callers a way to build an empty instance alongside the Parcel constructor;
     * every field then holds its Java default of 0, false or null.
     */
    public UserInfoModel() {
    }

    public long getUserId() {
        return userId;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getFollowingsCount() {
        return followingsCount;
    }

    public void setFollowingsCount(int followingsCount) {
        this.followingsCount = followingsCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getVisitCountRecent() {
        return visitCountRecent;
    }

    public void setVisitCountRecent(int visitCountRecent) {
        this.visitCountRecent = visitCountRecent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isBlocking() {
        return (is_blocking != 0);
    }
    public void setBlocking(boolean blocking) {
        is_blocking = blocking ? 1 : 0;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getVerifiedAgency() {
        return verifiedAgency;
    }

    public void setVerifiedAgency(String verifiedAgency) {
        this.verifiedAgency = verifiedAgency;
    }

    public List<ConnectModel> getConnects() {
        return connects;
    }

    public void setConnects(List<ConnectModel> connects) {
        this.connects = connects;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public String getVerifiedContent() {
        return verifiedContent;
    }

    public void setVerifiedContent(String verifiedContent) {
        this.verifiedContent = verifiedContent;
    }

    public String getUserAuthInfo() {
        return userAuthInfo;
    }

    public void setUserAuthInfo(String userAuthInfo) {
        this.userAuthInfo = userAuthInfo;
    }

    public boolean getIsBlocked() {
        return (isBlocked != 0);
    }

    public void setIsBlocked(boolean blocked) {
        isBlocked = blocked ? 1 : 0;
    }

    public boolean isUserVerified() {
        return userVerified;
    }

    public void setUserVerified(boolean userVerified) {
        this.userVerified = userVerified;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public int getIsRecommendAllowed() {
        return isRecommendAllowed;
    }

    public void setIsRecommendAllowed(int isRecommendAllowed) {
        this.isRecommendAllowed = isRecommendAllowed;
    }

    public String getRecommendHintMessage() {
        return recommendHintMessage;
    }

    public void setRecommendHintMessage(String recommendHintMessage) {
        this.recommendHintMessage = recommendHintMessage;
    }

    public boolean isGenerated() {
        return isGenerated;
    }

    public void setGenerated(boolean generated) {
        isGenerated = generated;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isSkipEditProfile() {
        return isSkipEditProfile;
    }

    public void setSkipEditProfile(boolean skipEditProfile) {
        isSkipEditProfile = skipEditProfile;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCanFoundByPhone() {
        return canFoundByPhone;
    }

    public void setCanFoundByPhone(int canFoundByPhone) {
        this.canFoundByPhone = canFoundByPhone;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public boolean isToutiao() {
        return isToutiao;
    }

    public void setToutiao(boolean toutiao) {
        isToutiao = toutiao;
    }

    public int getShareToRepost() {
        return shareToRepost;
    }

    public void setShareToRepost(int shareToRepost) {
        this.shareToRepost = shareToRepost;
    }

    public String getUserDecoration() {
        return userDecoration;
    }

    public void setUserDecoration(String userDecoration) {
        this.userDecoration = userDecoration;
    }

    public static UserInfoModel parse(JSONObject object) {
        Gson gson = new Gson();
        Type type = new TypeToken<UserInfoModel>(){}.getType();
        return gson.fromJson(object.toString(), type);
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each read must match the write
     * at the same position in both type and order, because a Parcel stores values without names.
     * Adding a field to one method but not the other shifts every later value; for example, a
     * missing readInt before userId would make readLong consume the wrong bytes.
     */
    protected UserInfoModel(Parcel in) {
        area = in.readString();
        birthday = in.readString();
        canFoundByPhone = in.readInt();
        industry = in.readString();
        // Booleans travel as a single byte, 1 for true and 0 for false, and any non-zero byte is
        // read back as true.
        isToutiao = in.readByte() != 0;
        shareToRepost = in.readInt();
        userDecoration = in.readString();
        userId = in.readLong();
        mediaId = in.readLong();
        userName = in.readString();
        avatarUrl = in.readString();
        point = in.readInt();
        is_blocking = in.readInt();
        followingsCount = in.readInt();
        followersCount = in.readInt();
        visitCountRecent = in.readInt();
        sessionKey = in.readString();
        description = in.readString();
        email = in.readString();
        mobile = in.readString();
        gender = in.readInt();
        verifiedAgency = in.readString();
        // Builds each element with ConnectModel.CREATOR; a null list written by writeTypedList
        // comes back as null, not as an empty list.
        connects = in.createTypedArrayList(ConnectModel.CREATOR);
        bgImgUrl = in.readString();
        verifiedContent = in.readString();
        userAuthInfo = in.readString();
        isBlocked = in.readInt();
        userVerified = in.readByte() != 0;
        screenName = in.readString();
        // Passes Media's class loader so the framework can locate and instantiate the nested
        // Parcelable class.
        media = in.readParcelable(Media.class.getClassLoader());
        isRecommendAllowed = in.readInt();
        recommendHintMessage = in.readString();
        isGenerated = in.readByte() != 0;
        newUser = in.readByte() != 0;
        isSkipEditProfile = in.readByte() != 0;
    }

    /**
     * Writes each of the 35 fields in the exact order the Parcel constructor reads them. That
     * order starts with area and does not follow the order in which the fields are declared. flags
     * is passed on only to the nested media write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(birthday);
        dest.writeInt(canFoundByPhone);
        dest.writeString(industry);
        dest.writeByte((byte) (isToutiao ? 1 : 0));
        dest.writeInt(shareToRepost);
        dest.writeString(userDecoration);
        dest.writeLong(userId);
        dest.writeLong(mediaId);
        dest.writeString(userName);
        dest.writeString(avatarUrl);
        dest.writeInt(point);
        dest.writeInt(is_blocking);
        dest.writeInt(followingsCount);
        dest.writeInt(followersCount);
        dest.writeInt(visitCountRecent);
        dest.writeString(sessionKey);
        dest.writeString(description);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeInt(gender);
        dest.writeString(verifiedAgency);
        // Writes a length and then each ConnectModel's own parcel output, matching
        // createTypedArrayList on the read side.
        dest.writeTypedList(connects);
        dest.writeString(bgImgUrl);
        dest.writeString(verifiedContent);
        dest.writeString(userAuthInfo);
        dest.writeInt(isBlocked);
        dest.writeByte((byte) (userVerified ? 1 : 0));
        dest.writeString(screenName);
        dest.writeParcelable(media, flags);
        dest.writeInt(isRecommendAllowed);
        dest.writeString(recommendHintMessage);
        dest.writeByte((byte) (isGenerated ? 1 : 0));
        dest.writeByte((byte) (newUser ? 1 : 0));
        dest.writeByte((byte) (isSkipEditProfile ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract requires a public static field with this name, which Android looks
     * up by reflection when unparcelling. It hands each read to the protected Parcel constructor.
     */
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };
}
