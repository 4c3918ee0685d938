/*
 * Serializable topic-circle entity filled from a server JSON object and reported as an impression
 * item. The JSON constructor copies each known key with opt getters, so a missing key gives 0 or
 * an empty string instead of throwing, and a null object leaves every field at its default.
 * host_info becomes a TTUser only when that key holds a JSON object. Impressions are keyed by
 * concern_id, with a fixed type of 84 and zero thresholds.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.model.ugc.user.TTUser;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONObject;

public class ForumEntity  implements SerializableCompat, ImpressionItem{
    private static final long serialVersionUID = -6052831661225008655L;
    public static final int TALK_COUNT_STYLE_GRAY = 0;
    public static final int TALK_COUNT_STYLE_RED = 1;
    public static final int TALK_COUNT_ICON_NO = 0;
    public static final int TALK_COUNT_ICON_FIRE = 1;
    public long forum_id;           // 话题圈
    public String forum_name;       // 话题圈名称
    public String desc;             // 话题圈描述
    public int status;              // 状态

    public String banner_url;       // 背景图地址
    public String avatar_url;       // 用户头像
    public String schema;           // 详情schema
    public long talk_count;         //微头条数量
    public long read_count;


    public long concern_id;
    public long follower_count;      //关注数量
    public String label;               //话题 标签
    public int forum_type_flags;         //话题 类型


    /**********新圈子样式相关************/
    public long onlookers_count;//围观数量
    public long participant_count;//参与数量
    public long like_time; //微头条点赞时间
    public String introdution_url;//圈子简介
    public String share_url;//圈子分享地址
    public String forum_hot_header;//圈子详情（话题详情）页标语
    public int show_et_status;//当前你是榜主？（是否显示榜主Label）
    public long article_count;//文章数量
    public TTUser host_info;//主持人（顶部大头像）
    public String content_rich_span;//圈子描述（话题描述）
    public String sub_desc;//进入详情页右方的描述
    public String sub_title;//进入详情页右方的描述
    public int label_style;//标签formRed
    public int icon_style;
    public String decorate;
    public int forum_pack;
    public int layout;
    public int is_following;//0:未关注  1：已关注

    public ForumEntity() {
        super();
    }

    public ForumEntity(JSONObject substruct) {
        // Returning early leaves string fields null, unlike a missing key, which gives an empty
        // string; numbers stay 0.
        if(null == substruct) {
            return;
        }

        // optLong and optInt give 0 when the key is missing or not numeric, and they convert
        // numeric strings such as "12" to 12.
        forum_id        = substruct.optLong("forum_id");
        forum_name      = substruct.optString("forum_name");
        desc            = substruct.optString("desc");
        status          = substruct.optInt("status");
        banner_url      = substruct.optString("banner_url");
        avatar_url      = substruct.optString("avatar_url");
        introdution_url = substruct.optString("introdution_url");
        forum_hot_header= substruct.optString("forum_hot_header");
        follower_count  = substruct.optLong("follower_count");    //关注数量
        participant_count  = substruct.optLong("participant_count");    //参与人数
        talk_count      = substruct.optLong("talk_count");    //微头条数量
        onlookers_count = substruct.optLong("onlookers_count");    //围观数量
        like_time       = substruct.optLong("like_time");
        share_url       = substruct.optString("share_url");
        show_et_status = substruct.optInt("show_et_status");
        schema          = substruct.optString("schema");
        article_count  = substruct.optLong("article_count");    //文章数量
        read_count      = substruct.optLong("read_count");

        concern_id      = substruct.optLong("concern_id");
        label           = substruct.optString("label");    //标签formLabel
        forum_type_flags = substruct.optInt("forum_type_flags");    //圈子类型
        JSONObject userObj  = substruct.optJSONObject("host_info");
        // host_info stays null when the key is missing or its value is not an object.
        if(null != userObj) {
            host_info = new TTUser(userObj);
        }
        content_rich_span = substruct.optString("content_rich_span");
        sub_desc= substruct.optString("sub_desc");

        sub_title = substruct.optString("sub_title");    //进入详情页右方的描述
        label_style = substruct.optInt("label_style");//标签formRed
        icon_style = substruct.optInt("icon_style");
        layout = substruct.optInt("layout");

        forum_pack = substruct.optInt("forum_pack");
        decorate = substruct.optString("decorate");
        is_following = substruct.optInt("is_following");
    }

    @Override
    public String getImpressionId() {
        // Uses the decimal text of concern_id, not forum_id, so an entity without concern_id
        // reports "0".
        return concern_id + "";
    }

    @Override
    public int getImpressionType() {
        // The same impression type for every ForumEntity.
        return 84;
    }

    @Override
    public long getMinValidDuration() {
        // The duration and viewability thresholds are all 0, so no minimum is set.
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public JSONObject getImpressionExtras() {
        // No extra impression data is attached.
        return null;
    }
}
