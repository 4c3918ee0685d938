/*
 * Builds analytics parameter Bundles for the dislike menu and posts them through
 * AppLogNewUtils.onEventV3Bundle. Each public event method asks getEventBundle for a base bundle,
 * adds event-specific keys such as dislike_type, filter_words or reason, then posts under a fixed
 * event name. The base bundle comes from getCommonEventBundle, which combines category-derived
 * fields, the hot-list position, the caller's extra fields from
 * IDislikeResultCallback.getDislikeExtraEvent, log_pb and to_user_id. When the callback is null
 * the base bundle is null and the event is silently skipped; eventUnFollow and reportEvent build
 * their bundles without that guard, so they always post.
 */
package com.ss.android.article.dislike;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.lib.AppLogNewUtils;

public class DislikeEventHelper {

    /**
     * Event type codes handed to getDislikeExtraEvent so the callback can return different fields
     * per event; this class never puts the codes themselves into a bundle.
     */
    public final static int EVENT_DISLIKE_MENU_SHOW = 0;
    public final static int EVENT_DISLIKE_MENU_CANCEL = 1;
    public final static int EVENT_RT_DISLIKE_NO_INTEREST = 2;
    public final static int EVENT_RT_DISLIKE_BLOCK = 3;
    public final static int EVENT_DISLIKE_MENU_SHIELDING_CLICK = 4;
    public final static int EVENT_DISLIKE_MENU_REPORT_CLICK = 5;
    public final static int EVENT_RT_DISLIKE_SHIELDING = 6;
    public final static int EVENT_DISLIKE_MENU_SPILTSLOT_CLICK = 7;
    public final static int EVENT_RT_DISLIKE_SPILT_SLOT = 8;
    public final static int EVENT_RT_REPORT = 9;//投诉
    public final static int EVENT_RT_UNFOLLOW = 10;//取关用户

    /**
     * Posts the menu-show event; userId, when non-empty, becomes to_user_id. The event name gets a
     * comment_ prefix when the callback's extra fields mark it as a comment-stream event.
     */
    public static void eventDislikeMenuShow(IDislikeResultCallback nativeCallback, String categoryName,
                                            String logPb, boolean fromHotList, String userId) {
        final Bundle bundle = getEventBundle(nativeCallback, categoryName, logPb, EVENT_DISLIKE_MENU_SHOW,
                fromHotList, userId);
        if (bundle != null) {
            if (isFromComment(bundle)) {
                AppLogNewUtils.onEventV3Bundle("comment_dislike_menu_show", bundle);
            } else {
                AppLogNewUtils.onEventV3Bundle("dislike_menu_show", bundle);
            }
        }
    }

    /**
     * 是否是评论流的dislike事件
     *
     * @param bundle 事件埋点参数
     * @return true 表示是评论流的事件
     */
    private static boolean isFromComment(Bundle bundle) {
        // Both comment_id and comment_position must be non-empty; this class never sets these
        // keys, so they can only come from the callback's extra bundle. Example: extras with
        // comment_id "5" but no comment_position give false, so the plain dislike_menu_show name
        // is used.
        return !TextUtils.isEmpty(bundle.getString("comment_id"))
                && !TextUtils.isEmpty(bundle.getString("comment_position"));
    }

    /**
     * Same comment/plain name split as the show event, but the base bundle is built with no log_pb
     * or to_user_id of its own.
     */
    public static void eventDislikeMenuCancel(IDislikeResultCallback nativeCallback, String categoryName,
                                              boolean fromHotList) {
        final Bundle bundle = getEventBundle(nativeCallback, categoryName, EVENT_DISLIKE_MENU_CANCEL, fromHotList);
        if (bundle != null) {
            if (isFromComment(bundle)) {
                AppLogNewUtils.onEventV3Bundle("comment_dislike_menu_cancel", bundle);
            } else {
                AppLogNewUtils.onEventV3Bundle("dislike_menu_cancel", bundle);
            }
        }
    }

    public static void eventDislikeEnterReport(IDislikeResultCallback nativeCallback, String categoryName,
                                               String logPb, boolean fromHotList) {
        final Bundle bundle = getEventBundle(nativeCallback, categoryName, logPb, EVENT_DISLIKE_MENU_REPORT_CLICK,
                fromHotList);
        if (bundle != null) {
            AppLogNewUtils.onEventV3Bundle("dislike_menu_report_click", bundle);
        }
    }

    /**
     * 点击：屏蔽
     */
    public static void eventDislikeEnterFilter(IDislikeResultCallback nativeCallback, String categoryName, boolean fromHotList) {
        // Uses the overload without logPb, so the helper adds no log_pb here; one can only arrive
        // through the callback's extras.
        final Bundle bundle = getEventBundle(nativeCallback, categoryName, EVENT_DISLIKE_MENU_SHIELDING_CLICK, fromHotList);
        if (bundle != null) {
            AppLogNewUtils.onEventV3Bundle("dislike_menu_shielding_click", bundle);
        }
    }

    /**
     * Shares EVENT_RT_DISLIKE_NO_INTEREST with eventDislikeItem, so the callback returns the same
     * extras for both; this one posts rt_no_reason and adds no dislike_type.
     */
    public static void eventRtNoReasonDislikeItem(IDislikeResultCallback nativeCallback, String categoryName,
                                                  String logPb, boolean fromHotList) {
        final Bundle bundle = getEventBundle(nativeCallback, categoryName, logPb, EVENT_RT_DISLIKE_NO_INTEREST,
                fromHotList);
        if (bundle != null) {
            AppLogNewUtils.onEventV3Bundle("rt_no_reason", bundle);
        }
    }

    /**
     * Posts rt_dislike; dislike_type is written after the extras are merged, so it replaces any
     * dislike_type the callback returned.
     */
    public static void eventDislikeItem(IDislikeResultCallback nativeCallback, String categoryName,
                                        String logPb, boolean fromHotList) {
        final Bundle bundle = getEventBundle(nativeCallback, categoryName, logPb, EVENT_RT_DISLIKE_NO_INTEREST,
                fromHotList);
        if (bundle != null) {
            //dislike_type（no_interest:不感兴趣)
            bundle.putString("dislike_type", "no_interest");
            AppLogNewUtils.onEventV3Bundle("rt_dislike", bundle);
        }
    }

    /**
     * rt_dislike block，附带 filter_words
     */
    public static void eventRtDislikeBlock(IDislikeResultCallback nativeCallback, String categoryName,
                                           String logPb, boolean fromHotList, String filterWord) {
        // filterWord is stored as given, even when null or empty, unlike log_pb which is dropped
        // when empty.
        final Bundle bundle = getEventBundle(nativeCallback, categoryName, logPb, EVENT_RT_DISLIKE_BLOCK,
                fromHotList);
        if (bundle != null) {
            //dislike_type（block: 点击屏蔽)
            bundle.putString("dislike_type", "block");
            //filter_words 屏蔽词
            bundle.putString("filter_words", filterWord);
            AppLogNewUtils.onEventV3Bundle("rt_dislike", bundle);
        }
    }

    /**
     * reason is written after the extras, so it overrides a reason key supplied by the callback.
     */
    public static void eventRtReport(IDislikeResultCallback nativeCallback, String categoryName,
                                     String logPb, boolean fromHotList, String reason) {
        final Bundle bundle = getEventBundle(nativeCallback, categoryName, logPb, EVENT_RT_REPORT,
                fromHotList);
        if (bundle != null) {
            bundle.putString("reason", reason);
            AppLogNewUtils.onEventV3Bundle("rt_report", bundle);
        }
    }

    /**
     * rt_dislike
     * 屏蔽词
     */
    public static void eventRtFilterItem(IDislikeResultCallback nativeCallback, String categoryName,
                                         String logPb, boolean fromHotList, String filterWord, String blockReason) {
        // The block, shielding, spitslot and no_interest variants all post rt_dislike and are told
        // apart only by dislike_type; shielding also carries filter_words and reason_words.
        final Bundle bundle = getEventBundle(nativeCallback, categoryName, logPb, EVENT_RT_DISLIKE_SHIELDING,
                fromHotList);
        if (bundle != null) {
            bundle.putString("filter_words", filterWord);
            bundle.putString("dislike_type", "shielding");
            bundle.putString("reason_words", blockReason);
            AppLogNewUtils.onEventV3Bundle("rt_dislike", bundle);
        }
    }

    /**
     * rt_dislike spitslot，附带吐槽内容 content
     */
    public static void eventRtDislikeSpitslot(IDislikeResultCallback nativeCallback, String categoryName,
                                              String logPb, boolean fromHotList, String stringExtra) {
        // stringExtra is sent under the key content.
        final Bundle bundle = getEventBundle(nativeCallback, categoryName, logPb, EVENT_RT_DISLIKE_SPILT_SLOT,
                fromHotList);
        if (bundle != null) {
            bundle.putString("dislike_type", "spitslot");
            bundle.putString("content", stringExtra);
            AppLogNewUtils.onEventV3Bundle("rt_dislike", bundle);
        }
    }

    public static void eventDislikeMenuSpitslotClick(IDislikeResultCallback nativeCallback, String categoryName,
                                                     boolean fromHotList) {
        final Bundle bundle = getEventBundle(nativeCallback, categoryName, EVENT_DISLIKE_MENU_SPILTSLOT_CLICK,
                fromHotList);
        if (bundle != null) {
            AppLogNewUtils.onEventV3Bundle("dislike_menu_spitslot_click", bundle);
        }
    }

    /**
     * 取消关注埋点
     *
     * @param userId              被关注人的uid
     * @param categoryName        事件来源的tab
     * @param serverReturnSource  取关功能关联请求接口的server_source
     * @param serverReturnLogPb   取关功能关联请求接口的log_pb
     */
    public static void eventUnFollow(IDislikeResultCallback nativeCallback, String userId, String categoryName, String serverReturnSource, String serverReturnLogPb) {
        // Built here rather than through getEventBundle, so rt_unfollow is posted even when
        // nativeCallback is null.
        final Bundle bundle = new Bundle();

        // thread_aggr is not special-cased here: it gets enter_from click_category, where
        // getCommonEventBundle would give click_inner_channel. Both category_name branches store
        // the given name.
        if (categoryName != null) {
            if ("__all__".equals(categoryName)) {
                bundle.putString("enter_from", "click_headline");
            } else {
                bundle.putString("enter_from", "click_category");
            }

            if ("__all__".equals(categoryName)) {
                bundle.putString("category_name", "__all__");
            } else {
                bundle.putString("category_name", categoryName);
            }
        }
        if (!StringUtils.isEmpty(userId)) {
            bundle.putString("to_user_id", userId);
        }
        if (!StringUtils.isEmpty(serverReturnSource)) {
            bundle.putString("server_source", serverReturnSource);
        }
        // source and follow_type are fixed values; position is never set for this event.
        bundle.putString("source", "dislike_menu");
        bundle.putString("follow_type", "from_group");
        if (!StringUtils.isEmpty(serverReturnLogPb)) {
            bundle.putString("log_pb", serverReturnLogPb);
        }
        // Extras are merged last, so callback keys override every key above, including the fixed
        // source and follow_type.
        if (null != nativeCallback) {
            final Bundle extraBundle = nativeCallback.getDislikeExtraEvent(EVENT_RT_UNFOLLOW);
            if (null != extraBundle)
                bundle.putAll(extraBundle);
        }
        AppLogNewUtils.onEventV3Bundle("rt_unfollow", bundle);
    }


    /**
     * 获取埋点参数
     */
    private static Bundle getEventBundle(IDislikeResultCallback nativeCallback, String categoryName,
                                         int eventType, boolean fromHotList) {
        // Wrapper chain: this form passes a null logPb, the five-argument form fixes userId to an
        // empty string so to_user_id is omitted, and each form returns null for a null callback.
        if (null != nativeCallback) {
            return getEventBundle(nativeCallback, categoryName, null, eventType, fromHotList);
        }
        return null;

    }


    /**
     * 获取埋点参数
     */
    private static Bundle getEventBundle(IDislikeResultCallback nativeCallback, String categoryName, String logPb,
                                         int eventType, boolean fromHotList) {
        if (null != nativeCallback) {
            return getEventBundle(nativeCallback, categoryName, logPb, eventType, fromHotList, "");
        }
        return null;

    }

    private static Bundle getEventBundle(IDislikeResultCallback nativeCallback, String categoryName, String logPb,
                                         int eventType, boolean fromHotList, String userId) {
        if (null != nativeCallback) {
            return getCommonEventBundle(nativeCallback, categoryName, logPb, eventType, fromHotList, userId);
        }
        return null;

    }

    private static Bundle getCommonEventBundle(IDislikeResultCallback nativeCallback, String categoryName,
                                               int eventType, boolean fromHotList) {
        return getCommonEventBundle(nativeCallback, categoryName, null, eventType, fromHotList, "");
    }

    /**
     * Order matters: category-derived keys and position are written first, the callback's extras
     * are merged over them, then log_pb and to_user_id are written last and win over the extras
     * when non-empty. Example: categoryName "__all__" gives enter_from click_headline,
     * "thread_aggr" gives click_inner_channel, any other name gives click_category; a null name
     * leaves both enter_from and category_name unset.
     */
    private static Bundle getCommonEventBundle(IDislikeResultCallback nativeCallback, String categoryName, String logPb,
                                               int eventType, boolean fromHotList, String userId) {
        final Bundle bundle = new Bundle();
        if (categoryName != null) {
            if ("__all__".equals(categoryName)) {
                bundle.putString("enter_from", "click_headline");
            } else if ("thread_aggr".equals(categoryName)) {
                bundle.putString("enter_from", "click_inner_channel");// 微头条来源显示为 "click_inner_channel"
            } else {
                bundle.putString("enter_from", "click_category");
            }

            // Both branches store the given name, so category_name equals categoryName whenever it
            // is non-null.
            if ("__all__".equals(categoryName)) {
                bundle.putString("category_name", "__all__");
            } else {
                bundle.putString("category_name", categoryName);
            }
        }
        // position is set to list only for hot-list entries; otherwise it is absent unless the
        // extras supply it.
        if (fromHotList) {
            bundle.putString("position", "list");
        }

        if (null != nativeCallback) {
            final Bundle extraBundle = nativeCallback.getDislikeExtraEvent(eventType);
            if (null != extraBundle)
                bundle.putAll(extraBundle);
        }
        // Null or empty logPb and userId are skipped, which is how the shorter overloads avoid
        // adding these keys.
        if (!StringUtils.isEmpty(logPb)) {
            bundle.putString("log_pb", logPb);
        }

        if (!StringUtils.isEmpty(userId)) {
            bundle.putString("to_user_id", userId);
        }
        return bundle;
    }

    /**
     * @param event    事件名
     */
    public static void reportEvent(String event, String category, String enterFrom, String groupid, String itemid, String log_pb, String position) {
        // Posts without any callback extras; the bundle holds only the non-empty arguments.
        AppLogNewUtils.onEventV3Bundle(event, getCommonBundle(category, enterFrom, groupid, itemid, log_pb, position));
    }

    /**
     * 埋点
     */
    public static Bundle getCommonBundle(String categoryName, String fromPage, String groupId, String itemId, String impressionId, String mPosition) {
        // Each key is added only when its argument is non-empty, so an all-null call yields an
        // empty bundle. impressionId is stored under log_pb and fromPage under enter_from.
        final Bundle bundle = new Bundle();
        if (!StringUtils.isEmpty(fromPage)) {
            bundle.putString("enter_from", fromPage);
        }
        if (!StringUtils.isEmpty(categoryName)) {
            bundle.putString("category_name", categoryName);
        }
        if (!StringUtils.isEmpty(mPosition)) {
            bundle.putString("position", mPosition);
        }
        if (!StringUtils.isEmpty(groupId)) {
            bundle.putString("group_id", groupId);
        }

        if (!StringUtils.isEmpty(itemId)) {
            bundle.putString("item_id", itemId);
        }

        if (!StringUtils.isEmpty(impressionId)) {
            bundle.putString("log_pb", impressionId);
        }
        return bundle;
    }

}
