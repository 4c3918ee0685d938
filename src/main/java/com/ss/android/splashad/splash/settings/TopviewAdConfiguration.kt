/*
 * Reads one JSON string from a private SharedPreferences file and turns its fields into read-only
 * settings for the top-view splash ad. The values are read only once, when the object is built,
 * and are never reloaded. If the stored string is missing, empty or not valid JSON, mSettingsJson
 * stays null and every property falls back to its default. The companion object creates one shared
 * instance on first use and returns it to all later callers.
 */
package com.ss.android.splashad.splash.settings

import android.content.Context
import com.bytedance.article.common.monitor.TLog
import org.json.JSONObject

class TopviewAdConfiguration(context: Context) {

    private val mSharedPreferences =
        context.getSharedPreferences(AD_SETTINGS_SP_NAME, Context.MODE_PRIVATE)

    /**
     *  @return true前端选择广告，false后端选择广告
     */
    var enablePreloadAdSwitch: Boolean

        private set
    /**
     * topView开屏广告展示中上报/video|非上报请求用户池数据
     * @return default false 只使用后端AppConfig; true优先后端
     */
    var enableTopviewAdRefreshFeedSwitch: Boolean

        private set

    /**
     * 广告存活时间
     * @return 天 default 7
     */
    var feedRecentlyInterval: Int

        private set
    /**
     * 播放检查时间间隔
     * @return 毫秒 default 300
     */
    var playCheckDeltaTimeMills: Long

        private set
    /**
     * 广告播放时长使用Handler.SendMessageDelay控制
     * @return default false
     */
    var enableTopviewAdEndByMsg: Boolean

        private set
    /**
     * 开屏热启是否展示
     * @return 0 正常逻辑，1不展示，2强制展示
     */
    var topViewAdHotAppSwitch: Int
        private set
    /**
     * 播放延时，保证第一帧广告视频可以渲染
     * @return 毫秒 default 200
     */
    var playHandlerDeltaTimeMills: Long

        private set
    /**
     * 展示开屏是否隐藏状态栏 default false;
     */
    var enableHideStatusBar: Boolean
        private set
    /**
     * topview商家广告机型适配
     */
    var topViewAdConcasePhoneList: String = ""
        private set
    var topViewAdConcaseBlackPhoneList: String = ""
        private set
    private var mSettingsJson: JSONObject? = null

    init {
        topViewAdConcasePhoneList = ""
        topViewAdConcaseBlackPhoneList = ""
        // An empty string is skipped, so no parse is tried. A parse failure is only logged, which
        // leaves mSettingsJson null.
        mSharedPreferences.getString(TT_AD_CONFIG_KEY, "")?.takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    mSettingsJson = JSONObject(it)
                } catch (e: Exception) {
                    TLog.d(TAG, e.toString())
                }
            }
        // This flag is inverted compared with the others. A value of 0, or a missing key, gives
        // true. For example, {"preSelectAdData":1} gives false and {} gives true. When no JSON was
        // stored at all, the result is false.
        enablePreloadAdSwitch = mSettingsJson?.optInt("preSelectAdData", 0)?.equals(0) ?: false
        // This flag is true only when the value is exactly 1, so a value of 2 or -1 reads as
        // false. The same rule holds for the other Int-backed flags below.
        enableTopviewAdRefreshFeedSwitch = mSettingsJson
            ?.optInt("enable_topview_ad_refresh_feed", 0)?.equals(1) ?: false
        feedRecentlyInterval = mSettingsJson?.optInt(
            "topview_ad_recently_interval",
            DEFAULT_TOPVIEW_RECENTLY_INTERVAL
        ) ?: DEFAULT_TOPVIEW_RECENTLY_INTERVAL
        playCheckDeltaTimeMills = mSettingsJson?.optLong(
            "topview_ad_play_check_delta_time",
            DEFAULT_TOPVIEW_PLAY_CHECK_DELTA_TIME
        ) ?: DEFAULT_TOPVIEW_PLAY_CHECK_DELTA_TIME
        enableTopviewAdEndByMsg = mSettingsJson?.optInt("topview_ad_end_by_handler_message", 0)
            ?.equals(1) ?: false
        // The raw int is passed through as it is, so values outside 0 to 2 are not clamped or
        // rejected here.
        topViewAdHotAppSwitch = mSettingsJson?.optInt("topview_ad_hot_app_switch", 0) ?: 0
        playHandlerDeltaTimeMills = mSettingsJson?.optLong(
            "topview_ad_handler_delta_time", DEFAULT_TOPVIEW_HANDLER_DELTA_TIME
        ) ?: DEFAULT_TOPVIEW_HANDLER_DELTA_TIME
        enableHideStatusBar =
            mSettingsJson?.optInt("topview_ad_image_hide_status", 0)?.equals(1) ?: false

        // A missing key yields an empty string, never null.
        topViewAdConcasePhoneList =
            mSettingsJson?.optString("topview_ad_image_concase_list", "") ?: ""
        topViewAdConcaseBlackPhoneList =
            mSettingsJson?.optString("topview_ad_image_black_concase_list", "") ?: ""
    }

    companion object {
        private const val TAG = "TopviewAdConfiguration"
        private const val AD_SETTINGS_SP_NAME = "module_ad_settings.sp"
        private const val TT_AD_CONFIG_KEY = "tt_ad_config"
        private const val DEFAULT_TOPVIEW_RECENTLY_INTERVAL = 7
        private const val DEFAULT_TOPVIEW_PLAY_CHECK_DELTA_TIME: Long = 300
        private const val DEFAULT_TOPVIEW_HANDLER_DELTA_TIME: Long = 200

        @Volatile
        private var INSTANCE: TopviewAdConfiguration? = null

        @JvmStatic
        fun getInst(context: Context): TopviewAdConfiguration {
            // Double-checked locking. The @Volatile field lets a thread that skips the lock still
            // see a fully built instance. Only the first caller's context is used; contexts passed
            // on later calls are ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TopviewAdConfiguration(
                    context = context
                ).also {
                    INSTANCE = it
                }
            }
        }
    }
}
