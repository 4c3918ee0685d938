/*
 * Plain mutable carrier for the two-line header at the top of a feed cell: author identity,
 * verification, time, follow state and logging context. It has no behaviour of its own.
 * U11TopTwoLineStyleGetter reads categoryName, cellLayoutStyle, isDetail and isAwemeType from it
 * to pick a style number, and other callers set and read the fields directly. The TYPE_ constants
 * are codes for itemType, which carries the ItemType annotation.
 */
package com.bytedance.ugc.ugcapi.model.u13;

import com.bytedance.ugc.ugcapi.model.ugc.UgcPopActivity;
import com.bytedance.ugc.ugcapi.ugc.FollowEventHelper;
import com.ss.android.article.base.feature.app.impression.TTImpressionManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONObject;

public class U11TopTwoLineLayData {
    public static final int TYPE_ARTICLE = 3; // 文章
    public static final int TYPE_COMMENT_REPOST = 2; // 点赞、评论、转发
    public static final int TYPE_POST = 1; // 动态对应：文帖

    public static final int TYPE_SHORT_VIDEO = 6; // 短视频对应：动态短视频
    public static final int TYPE_VIDEO = 4; // 视频
    public static final int TYPE_WENDA = 5; // 问答

    public static final int TYPE_XIGUA_LIVE = 7; // 西瓜直播


    /**
     * Kept only in source, so it has no runtime effect; it just marks itemType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    public String followButtonServerSource;
    public int followButtonStyle;
    /**
     * In U11TopTwoLineStyleGetter, 30 or 31 selects style 1, and 90 in the 关注 category selects
     * style 7.
     */
    public int cellLayoutStyle;
    public boolean showRelation;

    public String categoryName;
    public boolean hideDislike;

    public int groupSource;
    public long itemId;
    public long groupId;
    /**
     * When true, U11TopTwoLineStyleGetter skips the profile, action-aggregation and concern
     * styles.
     */
    public boolean isDetail;
    public String position;
    public int stickStyle;
    public boolean hideFollowBtn;

    public boolean isShowMoreBtn;
    public String recommendReason;
    /**
     * Starts as true, so recommended users may show unless a caller clears it.
     */
    public boolean canShowRecommendUsers = true;
    public boolean isFoldStyle;

    public String verifiedContent;
    public String appSchema;
    public JSONObject ext_json;
    public JSONObject ext_json_v3;

    public String schema;
    public FollowEventHelper.RTFollowEvent followParams;

    public boolean isAwemeType; // 抖音达人样式

    public boolean userVerified;
    public String iconUrl;
    public String time;
    public @ItemType
    int itemType;
    public boolean isStick;
    public String name;
    public String authType;
    public String verifyIcon;

    public long value;

    public boolean isSendFail;
    public JSONObject mLogPb;
    public TTImpressionManager impressionManager;
    /**
     * Starts at -1 rather than 0, so an unset value can be told apart from a stored 0 or 1.
     */
    public int isFriend = -1;
    public String recommendSource;
    public int mExternalLinkCount;

    public String ornamentUrl;
    public List<String> medals;

    public long ext_value;

    public String awemeRecommendReasonAction;
    public String awemeRecommendReasonContent;

    public String contentDecoration;

    public UgcPopActivity popActivity;

    public String listEntrance;
    public boolean isDraft;
    public boolean isOriginPost;
    public String mediaId;
    public int liveInfoType;

    public long userId;
    public String userActivity;
    public String rid;
    public long concernId;

    public boolean isFollowing;
    public boolean isFollowed;
}
