/*
 * Caches four logging switches read from LogV1V3Settings in a synchronized, lazily created
 * singleton. Initialisation is retried on each getter call until one read succeeds. Until then,
 * the getters return true for isSendEventV3 and false for the other three. The static helpers map
 * a click event name to a category name and to a label for event logging.
 */
package com.ss.android.article.base.app;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.settings.SettingsManager;

public class EventConfigHelper {
    private static EventConfigHelper mConfigHelper;

    /**
     * Read only through the getters below, which return fixed fallbacks while mIsInited is false.
     */
    private boolean mIsSendEventV3;
    private boolean mIsOnlySendEventV3;
    private boolean mIsParamsURLDecode;
    private boolean mIsAsyncSendV1;
    private boolean mIsInited;

    private EventConfigHelper() {
        tryInitEventSettings();
    }

    public static synchronized final EventConfigHelper getInstance() {
        if (mConfigHelper == null) {
            mConfigHelper = new EventConfigHelper();
        }
        return mConfigHelper;
    }

    /**
     * If the settings read throws, including when the model is null, mIsInited stays false and the
     * switches keep their previous values, so the next getter call retries.
     */
    public void tryInitEventSettings() {
        try {
            LogV1V3Model model = SettingsManager.obtain(LogV1V3Settings.class).getLogV1V3Settings();
            mIsSendEventV3 = model.isSendEventV3;
            mIsOnlySendEventV3 = model.isOnlySendEventV3;
            mIsParamsURLDecode = model.isParamsURLDecode;
            mIsAsyncSendV1 = model.isAsyncSendV1;
            mIsInited = true;
        } catch (Exception e) {
            // ignore
        }
    }

    public boolean isSendEventV3() {
        if (!mIsInited) {
            tryInitEventSettings();
        }
        return mIsInited ? mIsSendEventV3 : true;
    }

    public boolean isOnlySendEventV3() {
        if (!mIsInited) {
            tryInitEventSettings();
        }
        return mIsInited ? mIsOnlySendEventV3 : false;
    }

    public boolean isIsAsyncSendV1() {
        if (!mIsInited) {
            tryInitEventSettings();
        }
        return mIsInited ? mIsAsyncSendV1 : false;
    }

    public boolean isParamsURLDecode() {
        if (!mIsInited) {
            tryInitEventSettings();
        }
        return mIsInited ? mIsParamsURLDecode : false;
    }

    /**
     * 把事件名转换为频道名
     */
    public static String getCategoryNameV3(String eventName) {
        // Strips the first six characters, the length of "click_": "click_tech" gives "tech".
        // Names of six characters or fewer, such as "click_", give "unknown", and a name without
        // that prefix still loses its first six characters.
        if (StringUtils.isEmpty(eventName) || eventName.equals("unknown")) {
            return "unknown";
        } else if (StringUtils.equal(eventName, "click_headline")) {
            return "__all__";
        } else if (StringUtils.equal(eventName, "click_widget")) {
            return "news_local";
        } else {
            if (eventName.length() > 6) {
                return eventName.substring(6); //6 = "click_".length
            } else {
                return "unknown";
            }
        }
    }

    /**
     * lable规则映射
     */
    public static String getLabelV3(String eventName, boolean isChannel) {
        // Push, related and search names map the same way whatever isChannel is. Otherwise a
        // channel click becomes click_category unless it is the headline or widget event, and
        // outside a channel only click_ugc_story is renamed.
        if (StringUtils.isEmpty(eventName) || eventName.equals("unknown")) {
            return "unknown";
        }
        if (StringUtils.equal(eventName, "click_lockscreen")) {
            return "click_lockscreen"; //主动点击-来自锁屏推送
        } else if (StringUtils.equal(eventName, "click_apn") ||
                StringUtils.equal(eventName, "click_news_notify")) {
            return "click_news_notify"; //被动-来自APN
        } else if (StringUtils.equal(eventName, "click_news_alert")) {
            return "click_news_alert"; //被动-来自文内推送
        } else if (TextUtils.equals(eventName, "click_related") ||
                TextUtils.equals(eventName, "click_search")) {
            return eventName; //其他-来自"文章详情页相关推荐
        } else {
            if (isChannel) {
                if (StringUtils.equal(eventName, "click_headline")) {
                    return "click_headline"; //主动点击-头条频道
                } else if (StringUtils.equal(eventName, "click_widget")) {
                    return eventName; //主动点击-widget
                } else {
                    return "click_category"; //主动点击-来自频道
                }
            } else {
                if (StringUtils.equal(eventName, "click_ugc_story")) {
                    return "click_category"; //主动点击-来自频道
                } else {
                    return eventName; //来自其它直接使用event_name
                }
            }
        }
    }

    /**
     * lable规则映射
     */
    public static String getLabelV3(String eventName, boolean isChannel, String categoryName) {
        if (StringUtils.isEmpty(eventName) || eventName.equals("unknown")) {
            return "unknown";
        }
        if (StringUtils.equal(eventName, "click_lockscreen")) {
            return "click_lockscreen"; //主动点击-来自锁屏推送
        } else if (StringUtils.equal(eventName, "click_apn") ||
                StringUtils.equal(eventName, "click_news_notify")) {
            return "click_news_notify"; //被动-来自APN
        } else if (StringUtils.equal(eventName, "click_news_alert")) {
            return "click_news_alert"; //被动-来自文内推送
        } else if (TextUtils.equals(eventName, "click_related") ||
                TextUtils.equals(eventName, "click_search")) {
            return eventName; //其他-来自"文章详情页相关推荐
        } else {
            // Differs from the two-argument form only here: a channel click other than
            // click_widget, including click_headline, takes its label from EnterFromHelper for the
            // category name.
            if (isChannel) {
                if (StringUtils.equal(eventName, "click_widget")) {
                    return eventName; //主动点击-widget
                } else {
                    return EnterFromHelper.getEnterFrom(categoryName); //主动点击-来自频道
                }
            } else {
                if (StringUtils.equal(eventName, "click_ugc_story")) {
                    return "click_category"; //主动点击-来自频道
                } else {
                    return eventName; //来自其它直接使用event_name
                }
            }
        }
    }
}
