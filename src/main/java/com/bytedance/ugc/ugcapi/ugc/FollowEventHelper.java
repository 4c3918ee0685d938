/*
 * Builds analytics payloads as JSONObject instances and sends each one through
 * AppLogNewUtils.onEventV3. Most methods follow one pattern: create an object, copy each optional
 * argument in under a fixed key only when it is not empty, often add from=top_channel, swallow any
 * JSONException, and still send the event with whatever was added. Several shorter overloads
 * forward nulls to the longest overload of the same name. The nested RTFollowEvent and
 * RTBatchFollowEvent hold the fields for follow, unfollow and batch-follow events.
 * RTFollowEvent.getEventObject builds the base object that onRtFollowEvent and
 * rfFollowBtnShowEvent extend before sending.
 */
package com.bytedance.ugc.ugcapi.ugc;

import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the outer class keeps only constants, so each call builds and sends
 * its own payload with nothing shared between calls.
 */
public class FollowEventHelper {

    /**
     * RTFOLLOW and RTUNFOLLOW are the event names picked by onRtFollowEvent through its isFollow
     * flag. onRtBatchFollowEvent always reports RTFOLLOW.
     */
    public static final String RTFOLLOW = "rt_follow";
    public static final String RTUNFOLLOW = "rt_unfollow";
    public static final String FOLLOW = "follow";
    public static final String UNFOLLOW = "unfollow";

    /**
     * Key and value that many builders put last, so those events carry from=top_channel whatever
     * entry point the caller passes.
     */
    public static final String FROM = "from";
    public static final String FROM_TOP_CHANNEL = "top_channel";
    public static final String FROM_BOTTOM_TAB = "bottom_tab";
    /**
     * Event name shared by onCardEventClose and onCardEventShowFromTip.
     */
    public static final String FOLLOW_CART = "follow_card";
    public static final String FOLLOW_CHANNEL = "follow_channel";
    public static final String FOLLOw_COLD_START = "follow_cold_start";
    public static final String FOLLOW_STRONG_CARD = "follow_strong_card";
    public static final String VOICE_COMMENT_POSITION = "voice_comment_position";

    /**
     * Log tag used only when onRtBatchFollowEvent catches a JSONException.
     */
    private static final String TAG = "FollowEventHelper";
    /**
     * Private payload keys. Several builders map differently named arguments onto the same key:
     * userInfo, userId and toUserId all land in to_user_id.
     */
    private static final String ACTION_TYPE = "action_type";
    private static final String USER_ID_LIST = "user_id_list";
    private static final String USER_ID = "to_user_id";
    private static final String CATEGORY_NAME = "category_name";
    private static final String POSITION = "position";
    private static final String SOURCE = "source";
    private static final String MESSAGE_TYPE = "message_type";
    private static final String MESSAGE_NAME = "message_name";
    private static final String UNREAD_ID = "unread_id";
    private static final String MESSAGE_NUMBER = "message_number";
    private static final String FOLLOW_CATEGORY = "follow_category";
    private static final String NOT_DEFAULT_FOLLOW_NUM = "not_default_follow_num";
    private static final String IS_FOLLOW = "is_follow";
    private static final String ORDER = "order";
    private static final String GROUP_ID = "group_id";
    private static final String PROFILE_USER_ID = "profile_user_id";
    private static final String REFER = "refer";

    /**
     * Sends eventName with an optional action_type and a fixed from=top_channel. A null or empty
     * actionType just leaves that key out.
     */
    public static void onActionTypeEvent(String eventName, String actionType) {
        JSONObject params = new JSONObject();
        try {
            if (!StringUtils.isEmpty(actionType)) {
                params.put(ACTION_TYPE, actionType);
            }
            params.put(FROM, FROM_TOP_CHANNEL);
        } catch (JSONException ignored) {
        }
        // The event is sent even when a put threw, carrying whatever keys were added before the
        // exception.
        AppLogNewUtils.onEventV3(eventName, params);
    }

    /**
     * @param actionType 行为
     * @param view       消息
     */
    public static void onActionTypeEvent(String eventName, String actionType, TextView view, String messageType,
            long unReadId, int unReadCount) {
        // Unlike the two-argument overload, this one adds no from key. unread_id and
        // message_number are always written, even when 0. message_name is read from the view's
        // current text, and only when the view exists and shows something.
        JSONObject params = new JSONObject();
        try {
            if (!StringUtils.isEmpty(actionType)) {
                params.put(ACTION_TYPE, actionType);
            }
            if (!StringUtils.isEmpty(messageType)) {
                params.put(MESSAGE_TYPE, messageType);
            }
            if (view != null && !StringUtils.isEmpty(view.getText().toString())) {
                params.put(MESSAGE_NAME, view.getText().toString());
            }
            params.put(UNREAD_ID, unReadId);
            params.put(MESSAGE_NUMBER, unReadCount);
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(eventName, params);
    }

    /**
     * Passes null for the user, list and category fields, so the full overload writes only
     * action_type and from.
     */
    public static void onColdStartEvent(String eventName, String actionType) {
        onColdStartEvent(eventName, actionType, null, null, null);
    }

    /**
     * Same as the full overload without a user id list; userInfo is written under to_user_id.
     */
    public static void onColdStartEvent(String eventName, String actionType, String userInfo,
            String followCategory) {
        onColdStartEvent(eventName, actionType, userInfo, null, followCategory);
    }

    /**
     * Each non-empty argument goes in under its key: userInfo as to_user_id, userIdList as
     * user_id_list, followCategory as follow_category. from=top_channel is added last. For
     * example, actionType "click" with everything else null yields {action_type:click,
     * from:top_channel}.
     */
    public static void onColdStartEvent(String eventName, String actionType, String userInfo,
            String userIdList, String followCategory) {
        JSONObject params = new JSONObject();
        try {
            if (!StringUtils.isEmpty(actionType)) {
                params.put(ACTION_TYPE, actionType);
            }
            if (!StringUtils.isEmpty(userInfo)) {
                params.put(USER_ID, userInfo);
            }
            if (!StringUtils.isEmpty(userIdList)) {
                params.put(USER_ID_LIST, userIdList);
            }
            if (!StringUtils.isEmpty(followCategory)) {
                params.put(FOLLOW_CATEGORY, followCategory);
            }
            params.put(FROM, FROM_TOP_CHANNEL);
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(eventName, params);
    }

    /**
     * Forwards to the six-argument onCardEvent with nulls, so user, follow-state and order keys
     * are omitted.
     */
    public static void onCardEvent(String eventName, String actionType, String tag) {
        onCardEvent(eventName, actionType, tag, null, null, null);
    }

    /**
     * Same forwarding, but userId is kept and reported as to_user_id.
     */
    public static void onCardEvent(String eventName, String actionType, String tag, String userId) {
        onCardEvent(eventName, actionType, tag, userId, null, null);
    }

    /**
     * tag is reported as category_name and userId as to_user_id. is_follow and order stay strings
     * here, whereas onCardAvatarEvent writes them as ints.
     */
    public static void onCardEvent(String eventName, String actionType, String tag, String userId,
            String isFollow, String order) {
        JSONObject params = new JSONObject();
        try {
            if (!StringUtils.isEmpty(actionType)) {
                params.put(ACTION_TYPE, actionType);
            }
            if (!StringUtils.isEmpty(userId)) {
                params.put(USER_ID, userId);
            }
            if (!StringUtils.isEmpty(tag)) {
                params.put(CATEGORY_NAME, tag);
            }
            if (!StringUtils.isEmpty(isFollow)) {
                params.put(IS_FOLLOW, isFollow);
            }
            if (!StringUtils.isEmpty(order)) {
                params.put(ORDER, order);
            }
            params.put(FROM, FROM_TOP_CHANNEL);
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(eventName, params);
    }

    /**
     * isRecomment goes to is_direct and userIdList is reported under source. A non-empty groupId
     * is copied into both log_pb and server_extra. No from key is added.
     */
    public static void onCardEventShow(String eventName, String actionType, String tag, String isRecomment, String userIdList, String groupId) {

        JSONObject params = new JSONObject();
        try {
            if (!StringUtils.isEmpty(actionType)) {
                params.put(ACTION_TYPE, actionType);
            }
            if (!StringUtils.isEmpty(tag)) {
                params.put(CATEGORY_NAME, tag);
            }
            if (!StringUtils.isEmpty(isRecomment)) {
                params.put("is_direct", isRecomment);
            }
            if (!StringUtils.isEmpty(userIdList)) {
                params.put(SOURCE, userIdList);
            }
            if (!StringUtils.isEmpty(groupId)) {
                params.put("log_pb", groupId);
                params.put("server_extra", groupId);
            }
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(eventName, params);
    }

    /**
     * show_num is always written, even when 0, and groupId is written only under log_pb.
     */
    public static void onCardEventShow(String eventName, String actionType, String tag, String isRecomment, String userIdList, int showNum, String groupId) {

        JSONObject params = new JSONObject();
        try {
            if (!StringUtils.isEmpty(actionType)) {
                params.put(ACTION_TYPE, actionType);
            }
            if (!StringUtils.isEmpty(tag)) {
                params.put(CATEGORY_NAME, tag);
            }
            if (!StringUtils.isEmpty(isRecomment)) {
                params.put("is_direct", 0);
            }
            if (!StringUtils.isEmpty(userIdList)) {
                params.put(SOURCE, userIdList);
            }
            if (!StringUtils.isEmpty(groupId)) {
                params.put("log_pb", groupId);
            }
            params.put("show_num", showNum);
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(eventName, params);
    }

    /**
     * Logs a fixed close action on the follow_card event from the video_detail source, with
     * is_direct fixed at 0. Only the category is optional.
     */
    public static void onCardEventClose(String tag, int showNum) {
        JSONObject params = new JSONObject();
        try {
            params.put(ACTION_TYPE, "close");
            params.put(SOURCE, "video_detail");
            params.put("is_direct", 0);
            params.put("show_num", showNum);
            if (!StringUtils.isEmpty(tag)) {
                params.put(CATEGORY_NAME, tag);
            }
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(FOLLOW_CART, params);
    }

    /**
     * Same payload shape as onCardEventClose, but with action_type click_show.
     */
    public static void onCardEventShowFromTip(String tag, int showNum) {
        JSONObject params = new JSONObject();
        try {
            params.put(ACTION_TYPE, "click_show");
            params.put(SOURCE, "video_detail");
            params.put("is_direct", 0);
            params.put("show_num", showNum);
            if (!StringUtils.isEmpty(tag)) {
                params.put(CATEGORY_NAME, tag);
            }
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(FOLLOW_CART, params);
    }

    /**
     * String arguments are optional, while isRealtime, isFollow and position are always written as
     * ints under is_direct, is_follow and order. A default 0 therefore still appears in the
     * payload.
     */
    public static void onCardAvatarEvent(String eventName, String actionType, String tag, String userId,
            String profileUserId,
            String groupId, String serverExtra, String source, int isRealtime,
            int isFollow, int position) {
        JSONObject params = new JSONObject();
        try {
            if (!StringUtils.isEmpty(actionType)) {
                params.put(ACTION_TYPE, actionType);
            }
            if (!StringUtils.isEmpty(userId)) {
                params.put(USER_ID, userId);
            }
            if (!StringUtils.isEmpty(tag)) {
                params.put(CATEGORY_NAME, tag);
            }
            if (!StringUtils.isEmpty(profileUserId)) {
                params.put(PROFILE_USER_ID, profileUserId);
            }
            if (!StringUtils.isEmpty(groupId)) {
                params.put(GROUP_ID, groupId);
            }
            params.put(FROM, FROM_TOP_CHANNEL);
            if (!StringUtils.isEmpty(serverExtra)) {
                params.put("server_extra", serverExtra);
            }
            if (!StringUtils.isEmpty(source)) {
                params.put(SOURCE, source);
            }

            params.put("is_direct", isRealtime);
            params.put(IS_FOLLOW, isFollow);
            params.put(ORDER, position);
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(eventName, params);
    }

    /**
     * Two-string form that forwards nulls for the list and count. extraData is reported under
     * source.
     */
    public static void onEvent(String eventName, String extraData, String refer) {
        onEvent(eventName, extraData, refer, null, null);
    }

    /**
     * normalNum is already a string and is written unchanged under not_default_follow_num.
     * followList goes to user_id_list.
     */
    public static void onEvent(String eventName, String extraData, String refer, String followList,
            String normalNum) {
        JSONObject params = new JSONObject();
        try {
            if (!StringUtils.isEmpty(extraData)) {
                params.put(SOURCE, extraData);
            }
            if (!StringUtils.isEmpty(refer)) {
                params.put(REFER, refer);
            }
            if (!StringUtils.isEmpty(followList)) {
                params.put(USER_ID_LIST, followList);
            }
            if (!StringUtils.isEmpty(normalNum)) {
                params.put(NOT_DEFAULT_FOLLOW_NUM, normalNum);
            }
            params.put(FROM, FROM_TOP_CHANNEL);
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(eventName, params);
    }

    /**
     * @param eventName   事件名称
     * @param toUserId    被关注用户id
     * @param sourceFroms 入口
     * @param tag         分类
     * @param position    位置，上报为order
     */
    public static void onFollowEvent(String eventName, String toUserId, String profileUserId,
            String sourceFroms, String tag,
            String position) {
        // Passes a null groupId, so group_id is left out.
        onFollowEvent(eventName, toUserId, profileUserId, sourceFroms, tag, position, null);
    }

    /**
     * @param eventName   事件名称
     * @param toUserId    被关注用户id
     * @param sourceFroms 入口
     * @param tag         分类
     * @param position    位置，上报为order
     * @param groupId     groupId
     */
    public static void onFollowEvent(String eventName, String toUserId, String profileUserId,
            String sourceFroms, String tag,
            String position, String groupId) {
        // Each non-empty argument lands under its key, with profileUserId as profile_user_id,
        // followed by the fixed from value.
        JSONObject params = new JSONObject();
        try {
            if (!StringUtils.isEmpty(sourceFroms)) {
                params.put(SOURCE, sourceFroms);
            }
            if (!StringUtils.isEmpty(toUserId)) {
                params.put(USER_ID, toUserId);
            }
            if (!StringUtils.isEmpty(tag)) {
                params.put(CATEGORY_NAME, tag);
            }
            if (!StringUtils.isEmpty(position)) {
                params.put(ORDER, position);
            }
            if (!StringUtils.isEmpty(profileUserId)) {
                params.put(PROFILE_USER_ID, profileUserId);
            }
            if (!StringUtils.isEmpty(groupId)) {
                params.put(GROUP_ID, groupId);
            }
            params.put(FROM, FROM_TOP_CHANNEL);
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(eventName, params);
    }

    /**
     * Copies each map entry with its own try, so one failing entry is skipped without losing the
     * rest. from=top_channel is put afterwards and therefore replaces any from value in the map:
     * {from:x, a:b} is sent as {from:top_channel, a:b}.
     */
    public static void onCommonEvent(String eventName, HashMap<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    // A null value makes JSONObject.put remove the key, so such entries leave
                    // nothing in the payload.
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (Exception ignored) {

                }
            }
        }
        try {
            jsonObject.put(FROM, FROM_TOP_CHANNEL);
        } catch (Exception ignored) {

        }
        AppLogNewUtils.onEventV3(eventName, jsonObject);
    }

    /**
     * Like onCommonEvent, but values may be any JSON-compatible object and no from key is added,
     * so the payload holds only the caller's entries.
     */
    public static void onEvent(String eventName, HashMap<String, Object> params) {
        JSONObject jsonObject = new JSONObject();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (Exception ignored) {

                }
            }
        }
        AppLogNewUtils.onEventV3(eventName, jsonObject);
    }

    /**
     * Returns without sending anything when sourceFroms is null or empty, so callers must supply a
     * source. position is reported under position here, not under order as in onFollowEvent.
     */
    public static void onTopBarFollowEvent(String eventName, String position, String sourceFroms,
            String userId, String groupId) {
        if (TextUtils.isEmpty(sourceFroms)) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            if (!StringUtils.isEmpty(sourceFroms)) {
                params.put(SOURCE, sourceFroms);
            }
            if (!StringUtils.isEmpty(userId)) {
                params.put(USER_ID, userId);
            }
            if (!StringUtils.isEmpty(position)) {
                params.put(POSITION, position);
            }
            if (!StringUtils.isEmpty(groupId)) {
                params.put(GROUP_ID, groupId);
            }
            params.put(FROM, FROM_TOP_CHANNEL);
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(eventName, params);
    }

    /**
     * Starts from followEvent.getEventObject(), which may already hold gdExtJson keys and several
     * fields. It then adds or overwrites the remaining non-empty fields and merges extra_json
     * last. Finally it sends RTFOLLOW or RTUNFOLLOW according to isFollow.
     */
    public static void onRtFollowEvent(RTFollowEvent followEvent, boolean isFollow) {
        // A null event sends nothing.
        if (followEvent == null) {
            return;
        }
        JSONObject jsonObject = followEvent.getEventObject();
        try {
            if (!StringUtils.isEmpty(followEvent.toUserId)) {
                jsonObject.put("to_user_id", followEvent.toUserId);
            }
            if (!StringUtils.isEmpty(followEvent.mediaId)) {
                jsonObject.put("media_id", followEvent.mediaId);
            }
            if (!StringUtils.isEmpty(followEvent.server_extra)) {
                jsonObject.put("server_extra", followEvent.server_extra);
            }
            if (!StringUtils.isEmpty(followEvent.followType)) {
                jsonObject.put("follow_type", followEvent.followType);
            }
            if (!StringUtils.isEmpty(followEvent.groupId)) {
                jsonObject.put("group_id", followEvent.groupId);
            }
            if (!StringUtils.isEmpty(followEvent.item_id)) {
                jsonObject.put("item_id", followEvent.item_id);
            }
            if (!StringUtils.isEmpty(followEvent.enter_from)) {
                jsonObject.put("enter_from", followEvent.enter_from);
            }
            if (!StringUtils.isEmpty(followEvent.category_name)) {
                jsonObject.put("category_name", followEvent.category_name);
            }
            if (!StringUtils.isEmpty(followEvent.source)) {
                jsonObject.put("source", followEvent.source);
            }
            if (!StringUtils.isEmpty(followEvent.server_source)) {
                jsonObject.put("server_source", followEvent.server_source);
            }
            if (!StringUtils.isEmpty(followEvent.position)) {
                jsonObject.put("position", followEvent.position);
            }
            // logPbObj must be JSON object text. If parsing throws, the catch below ends the
            // copying here, so is_redpacket and every later field are left out while the event is
            // still sent.
            if (!StringUtils.isEmpty(followEvent.logPbObj)) {
                jsonObject.put("log_pb", new JSONObject(followEvent.logPbObj));
            }
            if (!StringUtils.isEmpty(followEvent.is_redpacket)) {
                jsonObject.put("is_redpacket", followEvent.is_redpacket);
            }
            if (!StringUtils.isEmpty(followEvent.profile_userId)) {
                jsonObject.put("profile_user_id", followEvent.profile_userId);
            }
            if (!StringUtils.isEmpty(followEvent.order)) {
                jsonObject.put("order", followEvent.order);
            }
            if (!StringUtils.isEmpty(followEvent.action_type)) {
                jsonObject.put("action_type", followEvent.action_type);
            }
            if (!StringUtils.isEmpty(followEvent.comment_id)) {
                jsonObject.put("comment_id", followEvent.comment_id);
            }
            if (!StringUtils.isEmpty(followEvent.from_page)) {
                jsonObject.put("from_page", followEvent.from_page);
            }
            if (!StringUtils.isEmpty(followEvent.demandId)) {
                jsonObject.put("__demandId__", followEvent.demandId);
            }
            if (!StringUtils.isEmpty(followEvent.groupSource)) {
                jsonObject.put("group_source", followEvent.groupSource);
            }
            if (!StringUtils.isEmpty(followEvent.recommendType)) {
                jsonObject.put("recommend_type", followEvent.recommendType);
            }
            if (!StringUtils.isEmpty(followEvent.videoId)) {
                jsonObject.put("video_id", followEvent.videoId);
            }
            if (!StringUtils.isEmpty(followEvent.isShortVideo)) {
                jsonObject.put("is_shortvideo", followEvent.isShortVideo);
            }
            if (!StringUtils.isEmpty(followEvent.followType)) {
                jsonObject.put("follow_type", followEvent.followType);
            }
            // extra_json is merged after all fields, so its keys replace any same-named key set
            // above, and voice_comment_position is renamed to comment_position. For example,
            // {"voice_comment_position":3,"x":1} adds comment_position=3 and x=1.
            if (!StringUtils.isEmpty(followEvent.extra_json)) {
                JSONObject ext = new JSONObject(followEvent.extra_json);
                Iterator<String> iterator = ext.keys();
                while (iterator.hasNext()) {
                    final String key = iterator.next();
                    if (key.equals(VOICE_COMMENT_POSITION)) {
                        jsonObject.putOpt("comment_position", ext.opt(key));
                    } else {
                        jsonObject.putOpt(key, ext.opt(key));
                    }
                }
            }

        } catch (JSONException e) {

        } catch (Exception e) {

        }
        // Pay fields are added only for follows, and only when both payType and purchasedType are
        // non-empty. Each must parse as a decimal int.
        if (isFollow) {
            try {
                if (!TextUtils.isEmpty(followEvent.payType) && !TextUtils.isEmpty(followEvent.purchasedType)) {
                    jsonObject.put("pay_type", Integer.parseInt(followEvent.payType));
                    jsonObject.put("purchased_type", Integer.parseInt(followEvent.purchasedType));
                }
            } catch (JSONException e) {

            }
            AppLogNewUtils.onEventV3(RTFOLLOW, jsonObject);
        } else {
            AppLogNewUtils.onEventV3(RTUNFOLLOW, jsonObject);
        }
    }

    /**
     * Builds the red_button event from getEventObject plus a few fields. toUserId is added under
     * user_id, so the payload carries it both as user_id and as the to_user_id set by
     * getEventObject.
     */
    public static void rfFollowBtnShowEvent(RTFollowEvent followEvent) {
        if (followEvent == null) {
            return;
        }
        JSONObject jsonObject = followEvent.getEventObject();
        try {
            if (!StringUtils.isEmpty(followEvent.toUserId)) {
                jsonObject.put("user_id", followEvent.toUserId);
            }
            if (!StringUtils.isEmpty(followEvent.mediaId)) {
                jsonObject.put("media_id", followEvent.mediaId);
            }
            if (!StringUtils.isEmpty(followEvent.category_name)) {
                jsonObject.put("category_name", followEvent.category_name);
            }
            if (!StringUtils.isEmpty(followEvent.source)) {
                jsonObject.put("source", followEvent.source);
            }
            if (!StringUtils.isEmpty(followEvent.action_type)) {
                jsonObject.put("action_type", followEvent.action_type);
            }
            if (!StringUtils.isEmpty(followEvent.position)) {
                jsonObject.put("position", followEvent.position);
            }
        } catch (JSONException e) {

        }
        AppLogNewUtils.onEventV3("red_button", jsonObject);
    }


    /**
     * Unlike onRtFollowEvent, this starts from an empty object rather than a base event.
     */
    public static void onRtBatchFollowEvent(RTBatchFollowEvent followEvent) {
        if (followEvent == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (!StringUtils.isEmpty(followEvent.toUserIdList)) {
                jsonObject.put("to_user_id_list", followEvent.toUserIdList);
            }
            if (!StringUtils.isEmpty(followEvent.followType)) {
                jsonObject.put("follow_type", followEvent.followType);
            }
            if (!StringUtils.isEmpty(followEvent.followNum)) {
                jsonObject.put("follow_num", followEvent.followNum);
            }
            if (!StringUtils.isEmpty(followEvent.category_name)) {
                jsonObject.put("category_name", followEvent.category_name);
            }
            if (!StringUtils.isEmpty(followEvent.source)) {
                jsonObject.put("source", followEvent.source);
            }
            // The serve_source field is reported under the server_source key.
            if (!StringUtils.isEmpty(followEvent.serve_source)) {
                jsonObject.put("server_source", followEvent.serve_source);
            }
            if (!StringUtils.isEmpty(followEvent.logPbObj)) {
                jsonObject.put("log_pb", new JSONObject(followEvent.logPbObj));
            }
            if (!StringUtils.isEmpty(followEvent.recommend_type)) {
                jsonObject.put("recommend_type", followEvent.recommend_type);
            }
        } catch (JSONException e) {
            TLog.e(TAG, "[logStayDuration] ERROR. ", e);
        }
        AppLogNewUtils.onEventV3(RTFOLLOW, jsonObject);
    }


    /**
     * Mutable holder for one follow action. Callers fill the public string fields, then pass the
     * holder to onRtFollowEvent or rfFollowBtnShowEvent, both of which begin from
     * getEventObject().
     */
    public static class RTFollowEvent extends AbsRedPacketEntity {

        private static final String TAG = "RTFollowEvent";

        public String toUserId;
        public String mediaId;
        public String server_extra;
        public String concern_id;
        public String followType;
        public String groupId;
        public String item_id;
        public String enter_from;
        public String category_name;
        public String source;
        public String position;
        /**
         * Holds JSON object text that is parsed into a nested object, not copied as a string.
         */
        public String logPbObj;
        public String is_redpacket;
        public String profile_userId;
        public String order;
        public String action_type;
        public String is_follow;
        public String comment_id;
        public String from_page;
        public String demandId;
        public String groupSource;
        public String recommendType;
        public String videoId;
        public String isShortVideo;
        /**
         * JSON object text whose keys onRtFollowEvent merges into the follow payload.
         */
        public String extra_json;
        public String server_source;
        public String list_entrance;
        /**
         * getEventObject writes this under the key parent_enterform.
         */
        public String parent_enterFrom;
        public String community_id;//圈子id
        public String is_friend;
        /**
         * purchasedType and payType are parsed as ints by onRtFollowEvent for follow events only.
         */
        public String purchasedType;
        public String payType;
        /**
         * JSON object text used as the starting object of getEventObject.
         */
        public String gdExtJson;

        @Override
        public int getType() {
            return 200;
        }

        @Override
        public JSONObject getEventObject() {
            JSONObject object = new JSONObject();
            if (!StringUtils.isEmpty(gdExtJson)) {
                try {
                    object = new JSONObject(gdExtJson);
                } catch (JSONException ex) {

                }
            }
            try {

                if (!StringUtils.isEmpty(toUserId)) {
                    object.put("to_user_id", toUserId);
                }
                if (!StringUtils.isEmpty(mediaId)) {
                    object.put("media_id", mediaId);
                }
                if (!StringUtils.isEmpty(category_name)) {
                    object.put("category_name", category_name);
                }
                if (!StringUtils.isEmpty(source)) {
                    object.put("source", source);
                }
                if (!StringUtils.isEmpty(position)) {
                    object.put("position", position);
                }
                if (!TextUtils.isEmpty(is_follow)) {
                    object.put("is_follow", is_follow);
                }
                if (!TextUtils.isEmpty(is_friend)) {
                    object.put("is_friend", is_friend);
                }
                if (!TextUtils.isEmpty(concern_id)) {
                    object.put("concern_id", concern_id);
                }
                if (!TextUtils.isEmpty(parent_enterFrom)) {
                    object.put("parent_enterform", parent_enterFrom);
                }
                // A community id also adds is_community=1 and bookshelf_type=community.
                if (!TextUtils.isEmpty(community_id)) {
                    object.put("community_id", community_id);
                    object.put("is_community", 1);
                    object.put("bookshelf_type", "community");
                }
                if (!TextUtils.isEmpty(list_entrance)) {
                    object.put("list_entrance", list_entrance);
                }
            } catch (JSONException ex) {

            }
            return object;
        }

    }


    /**
     * Plain holder for a batch follow. Every value, followNum included, is a string, and
     * onRtBatchFollowEvent copies each one only when it is non-empty.
     */
    public static class RTBatchFollowEvent {
        public String toUserIdList;
        public String followNum;
        public String followType;
        public String category_name;
        public String source;
        public String logPbObj;
        public String recommend_type;
        public String serve_source;
    }
}
