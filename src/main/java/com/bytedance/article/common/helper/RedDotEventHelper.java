/*
 * Keeps one red-dot model per key in a static map and sends "tips" show and click statistics for
 * badge positions, optionally scoped by a category. Callers report new counts through updateModel
 * or updateCategoryModel, which decide whether the badge changed enough to earn one show event.
 * The send methods then read that same model, and sending a show event consumes the earned flag.
 * Category variants key the map by category and position, and the NoExt variants use that key but
 * leave category_name out of the JSON.
 */
package com.bytedance.article.common.helper;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.StringDef;
import android.support.v4.util.ArrayMap;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.MobClickCombiner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送主TAB的下标红点Event的辅助类
 */
public class RedDotEventHelper {
    // 小红点类型（小红点，数字红点）
    public static final int STYLE_DOT = 0;
    public static final int STYLE_NUM = 1;
    @IntDef({STYLE_DOT, STYLE_NUM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {}

    // 小红点位置
    // 下边TAB
    public static final String MINE_TAB = "mine_tab";
    public static final String HOME_TAB = "home_tab";
    public static final String WEITOUTIAO_TAB = "weitoutiao_tab";    // 微头条tab
    // "我"TAB下边
    public static final String MINE_TAB_SETTINGS = "mine_tab_settings";
    public static final String MINE_TAB_FEED_BACK = "mine_tab_feed_back";
    public static final String MINE_TAB_CONCERN = "mine_tab_concern";
    public static final String MINE_TAB_GOSSIP = "mine_tab_gossip";
    public static final String MINE_TAB_JD = "mine_tab_jd";
    public static final String MINE_TAB_MALL = "mine_tab_mall";
    public static final String MINE_TAB_GAME_CENTER = "mine_tab_game_center";
    public static final String MINE_TAB_NOTIFY = "mine_tab_notify";
    // 微头条
    public static final String WEITOUTIAO_ADD_FRIENDS = "weitoutiao_add_friends";
    // 分类相关的主频道加号
    public static final String CHANNEL_EDIT = "channel_edit";
    public static final String CHANNEL_MANAGEMENT = "channel_management";
    @StringDef({MINE_TAB_SETTINGS, MINE_TAB_FEED_BACK, MINE_TAB_CONCERN, MINE_TAB_GOSSIP, MINE_TAB_JD, MINE_TAB_MALL, MINE_TAB_GAME_CENTER, MINE_TAB_NOTIFY, HOME_TAB, MINE_TAB, WEITOUTIAO_ADD_FRIENDS, WEITOUTIAO_TAB, CHANNEL_EDIT, CHANNEL_MANAGEMENT,})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {}


    // 记录当前各红点的状态
    public static class RedDotModel {
        /**
         * Count value meaning a plain dot with no number; getJsonExtras and getGameExtras test for
         * -1 to choose the dot style.
         */
        public static final int DOT_COUNT = -1;
        // 游戏中心红点的曝光事件只发送一次
        private boolean mAlwaysSend = true;
        // 红点状态发生变化后，可以发送一条show事件
        private boolean mCanSendShow;
        /**
         * Last reported count: -1 for a dot, 0 for no badge, positive for a number; new models
         * start at 0.
         */
        private int mCount;

        // 根据新旧数量判断红点状态是否发生变化
        void updateModel(int count) {
            // Only looks for a change while no show is owed, so a pending show survives later
            // updates until it is sent or a 0 count clears it. Examples: 120 to 50 hits case 1, -1
            // to 3 case 2, 3 to 5 case 3, 0 to -1 case 4, while 5 to 5 sets nothing.
            if (!mCanSendShow) {
                if (mCount > 99 && count <= 99) {
                    // （1）百变非百，要发
                    mCanSendShow = true;
                } else if ((count > 0 && mCount == -1) || (count == -1 && mCount > 0)) {
                    // （2）点变数字，数字变点，都要发
                    mCanSendShow = true;
                } else if (mCount >= 0 && count > 0 && mCount != count) {
                    // （3）数字之间数值有变化，要发
                    mCanSendShow = true;
                } else if (mCount == 0 && (count == -1 || count > 0)) {
                    // （4）无变有，要发
                    mCanSendShow = true;
                }
            }
            // A count of 0 drops any owed show, even one the rules above just set.
            if(count == 0) {
                mCanSendShow = false;
            }
            mCount = count;
        }
    }

    /**
     * Shared by all callers, with one model per position or category key; models are created on
     * first access and never removed.
     */
    private static Map<String, RedDotModel> mRedDotModelMap = new ArrayMap<>();

    public static final String CATEGORY = "category";

    // 更新红点数量
    public static void updateModel(String position, int count) {
        safeMapGet(position).updateModel(count);
    }

    // 更新带分类的红点数量
    public static void updateCategoryModel(String pos, String type, int count) {
        // The combined key gives each category its own count and show flag, kept apart from the
        // plain position's model.
        safeMapGet(makeUpKeyWithCategory(pos, type)).updateModel(count);
    }

    // 红点状态变化后发送展示统计
    public static void sendShowEvent(Context context, String pos) {
        // 避免出现NPE
        sendShowEvent(context, pos, safeMapGet(pos), null);
    }

    // 带分类的红点出现时发统计
    public static void sendCategoryShowEvent(Context context, String pos, String category) {
        // Looks up the category-scoped model but reports pos as the position and adds
        // category_name.
        sendShowEvent(context, pos, safeMapGet(makeUpKeyWithCategory(pos, category)), category);
    }

    public static void sendCateShowEventNoExt(Context context, String pos, String category) {
        sendShowEvent(context, pos, safeMapGet(makeUpKeyWithCategory(pos, category)), null);
    }

    // 立即发送点击下标红点的事件
    public static void sendClickEvent(Context context, String position) {
        // A key that was never updated yields a fresh model with count 0, so no click is sent for
        // it.
        int count = safeMapGet(position).mCount;
        if (count != 0) {
            MobClickCombiner.onEvent(context, "tips", "click", 0L, 0L, getJsonExtras(position, count, null));
        }
    }

    public static void sendCategoryClickEvent(Context context, String position, String category) {
        int count = safeMapGet(makeUpKeyWithCategory(position, category)).mCount;
        if (count != 0) {
            MobClickCombiner.onEvent(context, "tips", "click", 0L, 0L, getJsonExtras(position, count, category));
        }
    }

    // 带分类统计，但是不带分类字段
    public static void sendCateClickEventNoExt(Context context, String position, String category) {
        int count = safeMapGet(makeUpKeyWithCategory(position, category)).mCount;
        if (count != 0) {
            MobClickCombiner.onEvent(context, "tips", "click", 0L, 0L, getJsonExtras(position, count, null));
        }
    }

    // 我的页面红点曝光，V3事件
    public static void sendGameShowEvent(String eventName, String position) {
        // Both lookups return the same model, because safeMapGet stores it on the first call.
        if (safeMapGet(position).mAlwaysSend) {
            AppLogNewUtils.onEventV3(eventName, getGameExtras(position));
            // 统计过需要重置
            safeMapGet(position).mAlwaysSend = false;
        }
    }

    /**
     * Unlike the show event, this is sent on every call with no check of the model.
     */
    public static void sendGameClickEvent(String eventName, String position) {
        AppLogNewUtils.onEventV3(eventName, getGameExtras(position));
    }

    // 发送与统计相关的json格式数据，可能包含分类，也可能不包含分类
    private static JSONObject getJsonExtras(String pos, int count, String category) {
        JSONObject extra = new JSONObject();
        try {
            // 位置
            extra.put("position", pos);
            // 带的style数据
            extra.put("style", count == -1 ? "red_tips" : "num_tips");

            if (!StringUtils.isEmpty(category)) {
                extra.put("category_name", category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Position and section are fixed; is_red_dot is 1 when the key's count is -1 and 0 otherwise.
     */
    private static JSONObject getGameExtras(String pos) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("position", "mine_page");
            extra.put("section", "game_center_entry");
            extra.put("is_red_dot", safeMapGet(pos).mCount == -1 ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Sends at most one show per owed change: the flag then stays false until updateModel sees
     * another change.
     */
    private static void sendShowEvent(Context context, String position, RedDotModel model, String category) {
        if (model != null) {
            if (model.mCanSendShow) {
                MobClickCombiner.onEvent(context, "tips", "show", 0L, 0L, getJsonExtras(position, model.mCount, category));
                model.mCanSendShow = false;
            }
        }
    }

    /**
     * Creates and stores an empty model for an unknown key, so callers can read its fields without
     * null checks.
     */
    private static RedDotModel safeMapGet(String key) {
        if (!mRedDotModelMap.containsKey(key)) {
            mRedDotModelMap.put(key, new RedDotModel());
        }
        return mRedDotModelMap.get(key);
    }

    /**
     * For example, category "news" and position "channel_edit" give "news@channel_edit"; a null
     * category becomes "null@..." through string concatenation.
     */
    private static String makeUpKeyWithCategory(String pos, String category) {
        return category + "@" + pos;
    }
}
