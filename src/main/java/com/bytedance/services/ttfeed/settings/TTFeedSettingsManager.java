/*
 * Exposes feed configuration, reading remote values from a TTFeedAppSettings instance and, on test
 * channels, local overrides from TTFeedLocalSettings. One lazily created instance keeps cached
 * fields per group (docker, crowd style, personal channel, dislike, sort). Each group is loaded on
 * its first getter call and served from fields afterwards. Channel refresh rules come from a JSON
 * string parsed into two maps, which isCategoryViewedRecently compares against the last view time
 * kept by CategoryViewInfoManager. The new/old feed list switch writes the paging flag into the
 * settings object's private cache and storage, reached by reflection, then shows a toast.
 */
package com.bytedance.services.ttfeed.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.bytedance.article.common.utils.DebugUtils;
import com.bytedance.article.feed.category.CategoryViewInfo;
import com.bytedance.article.feed.category.CategoryViewInfoManager;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.ttfeed.settings.model.CrowdGeneralNewStyleConfigModel;
import com.bytedance.services.ttfeed.settings.model.NewDislikeConfigModel;
import com.bytedance.services.ttfeed.settings.model.PersonalChannelConfigModel;
import com.bytedance.services.ttfeed.settings.model.TTFeedRefactorConfig;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TTFeedSettingsManager {

    private static final String KEY_INSTALL_TIME = "install_time";
    /**
     * Key under which updateSettings writes the paging config, both into the in-memory cache and
     * into Storage.
     */
    private static final String CONFIG_KEY = "feed_refactor_config";
    private static final String SWITCH_ON_TIPS = "设置已经生效，请先滑到推荐频道右边的其他频道（建议2个之外）,然后回推荐频道启用新列表";
    private static final String SWITCH_OFF_TIPS = "设置已经生效，请先滑到推荐频道右边的其他频道（建议2个之外），然后回到推荐频道启用旧列表";

    public static final String TAG = "TTFeedSettingsManager";

    /**
     * Fallback refresh interval in seconds, 43200 (12 hours), used whenever a configured interval
     * is zero or negative.
     */
    private static final int DEFAULT_CATEGORY_REFRESH_INTERVAL = 3600 * 12;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        static final TTFeedSettingsManager INSTANCE = new TTFeedSettingsManager();
    }

    /**
     * Both fields are filled by ensureStorageAndCache on every updateSettings call. They reference
     * the settings object's own private map and Storage, so writes here change what that object
     * holds.
     */
    private ConcurrentHashMap<String, Object> mCachedSettings;
    private Storage mStorage;
    private TTFeedAppSettings mAppSettings;
    /**
     * Channel id to auto refresh interval in seconds, as read from the channel control JSON. A
     * missing interval is stored as 0, which callers treat as the default.
     */
    private HashMap<String, Integer> mChannelRefreshConf = new HashMap<>();
    /**
     * Channel id to show_last_read flag from the same JSON. It is only filled once
     * extractChannelConfig has run.
     */
    private HashMap<String, Boolean> mChannelLastReadConf = new HashMap<>();

    private boolean mInitFeedDockerConfig = false;
    private boolean mUseNewDocker = false;
    private boolean mUseNetworkUtilFast = false;
    /**
     * Volatile so the unsynchronized check in each crowd-style getter sees the value written after
     * tryInitCrowdGeneralNewStyle.
     */
    private volatile boolean mIsCrowGeneralNewStyleInit = false;//多人组设置
    private int mTopBarNewStyle;//首页顶部
    private int mTextBoldNewStyle;//首页文字
    private int mTextSizeNewStyle;//首页文字大小
    private int mBottomTabNewStyle;//底部tab
    private int mCellSpaceNewStyle;//cell 上下间距
    private int mContentSpaceNewStyle;//cell 左右最后一个信息前边的间距
    private int mLeftRightSpaceNewStyle;//cell 左右边距
    private int mOutLayerSpacing;//外层间距
    private int mContentSpacing;//内容间距
    private int mInteractiveSpacing;//交互间距

    private boolean mIsPersonalChannelInit = false;
    private int mPersonalChannelConfig;
    private int mRefreshCount;

    //新用户个性化频道配置
    private boolean mIsOpenNewUserPersonalChannel;
    /**
     * Defaults used for new users when the remote personal channel model is null.
     */
    private int mNewUserPersonalChannelConfig = 1;
    private int mNewUserRefreshCount = 2;
    /**
     * Limit in milliseconds: 3 * 24 * 60 * 60 * 1000 = 259,200,000.
     */
    private long mNewUserPersonalChannelTimeLimit = 3 * 24 * 60 * 60 * 1000L; //安装时间3天内

    private boolean mIsNewDislikeInit;
    private boolean mNewDislikeShow;
    private boolean mDislikeCloseShow;
    private boolean mDislikeInvisibleDelete;
    private boolean mOnlyDislikeShow;//单独开放‘不喜欢’

    /**
     * A null reference means the sort flag has not been read yet. Any non-null value is returned
     * as is.
     */
    private Boolean mSortFeedInit;

    /**
     * Runs once, from the holder. The new-user flag is computed here, so it keeps the value seen
     * at creation for as long as the instance lives.
     */
    private TTFeedSettingsManager() {
        mAppSettings = SettingsManager.obtain(TTFeedAppSettings.class);
        Context context =
                ((AppCommonContext) ServiceManager.getService(AppCommonContext.class)).getContext();
        initIsOpenNewUserPersonalChannel(context);
    }

    /**
     * Decides whether the install is recent enough for the new-user personal channel values. The
     * install time comes from local settings, or from PackageManager on first use, when it is
     * saved back.
     */
    private void initIsOpenNewUserPersonalChannel(Context context) {
        long installTime = TTFeedLocalSettings.Companion.getInstallTime();
        // -1 marks an install time that was never stored.
        if (installTime == -1) {
            try {
                PackageInfo info = context.getApplicationContext().getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                installTime = info.firstInstallTime;
                TTFeedLocalSettings.Companion.setInstallTime(installTime);
            } catch (Exception e) {
                // 取不到安装时间时沿用 -1
            }
        }
        // If the install time stayed -1, the difference is roughly the current epoch millis, far
        // above 259,200,000, so the flag ends up false. An install two days ago gives 172,800,000,
        // which is within the limit, so the flag is true.
        long currentTime = System.currentTimeMillis();
        this.mIsOpenNewUserPersonalChannel =
                (currentTime - installTime) <= mNewUserPersonalChannelTimeLimit;
    }

    public static TTFeedSettingsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 用反射的方式获取到 ConcurrentHashMap 与 Storage 对象
    private void ensureStorageAndCache() {
        // Reads the private fields named "mCachedSettings" and "mStorage" of the settings object.
        // Either may come back null, which updateSettings checks before use.
        mCachedSettings = (ConcurrentHashMap) Reflect.on(mAppSettings).field("mCachedSettings").get();
        mStorage = (Storage) Reflect.on(mAppSettings).field("mStorage").get();
    }


    /**
     * Updates one settings key in memory first, then persists it.
     */
    private void updateSettings(String key, TTFeedRefactorConfig value) {
        ensureStorageAndCache();

        // 先更新内存的数据
        if (mCachedSettings != null) {
            mCachedSettings.put(key, value);
        }

        // 接着持久化到 Storage
        if (mStorage != null) {
            // 注意，这里的 value 是一个对象，我们需要手动将他转成 json string，最后再持久化
            StringBuffer buffer = new StringBuffer("{\"use_paging\": " + value.getUsePaging() + "}");

            mStorage.putString(key, buffer.toString());
        }

    }

    /**
     * 通过 usePaging 的值判断当前是否是新列表
     *
     * @return 是否是 新列表
     */
    public boolean isNewFeedList() {
        return mAppSettings.getFeedRefactorConfig().getUsePaging();
    }

    /**
     * 切换到新列表
     */
    public void switchNewFeedOn() {

        // 当前还不是新列表
        if (!isNewFeedList()) {
            TTFeedRefactorConfig value = new TTFeedRefactorConfig();
            value.setUsePaging(true);
            updateSettings(CONFIG_KEY, value);
        }

        Context context =
                ((AppCommonContext) ServiceManager.getService(AppCommonContext.class)).getContext();
        Toast toast = Toast.makeText(context, SWITCH_ON_TIPS, Toast.LENGTH_SHORT);
        toast.show();
        // The toast is also handed to VdsAgent.showToast when the VdsAgent.isRightClass check for
        // Toast.show passes.
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }

    }

    /**
     * 切换回老列表
     */
    public void switchNewFeedOff() {

        // 当前是新列表
        if (isNewFeedList()) {
            TTFeedRefactorConfig value = new TTFeedRefactorConfig();
            value.setUsePaging(false);
            updateSettings(CONFIG_KEY, value);
        }

        Context context =
                ((AppCommonContext) ServiceManager.getService(AppCommonContext.class)).getContext();
        Toast toast = Toast.makeText(context, SWITCH_OFF_TIPS, Toast.LENGTH_SHORT);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }


    }

    /**
     * The remote value is an int, and only exactly 1 counts as enabled.
     */
    public boolean isBlueStripeEnhanced() {
        return mAppSettings.isBlueStripeEnhanced() == 1;
    }

    /**
     * 频道是否在最近访问过
     *
     * @param id 频道
     * @return 距上次访问是否在刷新间隔之内
     */
    public boolean isCategoryViewedRecently(String id) {

        extractChannelConfig();

        if (StringUtils.isEmpty(id)) {
            return false;
        }
        // 获取上次的访问记录
        CategoryViewInfo info =
                CategoryViewInfoManager.INSTANCE.getMCategoryViewMap().get(id);

        // The expiry is chosen in this order: an exact channel entry; for ids containing
        // "ugc_video", the "hotsoon_video" entry; otherwise the clamped global interval. For
        // example, with {"hotsoon_video":{"auto_refresh_interval":600}} and id "ugc_video_x", the
        // expiry is 600 seconds.
        long expireDuration;
        if (mChannelRefreshConf.containsKey(id)) {
            int frequency = mChannelRefreshConf.get(id);
            expireDuration = frequency <= 0 ? DEFAULT_CATEGORY_REFRESH_INTERVAL : frequency;
        } else if (id.contains("ugc_video") && mChannelRefreshConf.containsKey("hotsoon_video")) {
            int frequency = mChannelRefreshConf.get("hotsoon_video");
            expireDuration = frequency <= 0 ? DEFAULT_CATEGORY_REFRESH_INTERVAL : frequency;
        } else {
            expireDuration = getCategoryRefreshInterval();
        }

        long now = System.currentTimeMillis();
        // Expiry is in seconds and view_time is in millis. In the example, a view 300,000 ms ago
        // is under 600,000, so the result is true. A channel with no view record is never recent.
        return info != null && now - info.view_time < expireDuration * 1000;
    }

    /**
     * Returns the millis since the channel was last viewed, or 0 for an empty id or a channel with
     * no record. This call also refreshes the channel maps.
     */
    public long getCategoryViewedRecentlyIntervalMillis(String id) {

        extractChannelConfig();

        if (StringUtils.isEmpty(id)) {
            return 0;
        }
        // 获取上次的访问记录
        CategoryViewInfo info =
                CategoryViewInfoManager.INSTANCE.getMCategoryViewMap().get(id);
        if (info == null) {
            return 0;
        }
        long now = System.currentTimeMillis();
        long intervalMilli = now - info.view_time;
        return intervalMilli;
    }

    public long getCategoryRefreshInterval() {
        long interval = TTFeedAppSettings.Companion.getCategoryRefrreshInterval();
        // Clamps to the range 1 to 86400 seconds. For example, 0 or -5 gives 43200, 100000 gives
        // 86400, and 1800 stays 1800.
        return interval <= 0 ? DEFAULT_CATEGORY_REFRESH_INTERVAL : (interval > 86400 ? 86400 : interval);
    }

    // 解析channel的配置信息
    private void extractChannelConfig() {
        JSONObject json = null;
        String channelConfig = TTFeedAppSettings.Companion.getChannelControlConfig();
        // 构造对象
        if (!StringUtils.isEmpty(channelConfig)) {
            try {
                json = new JSONObject(channelConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json == null) {
            return;
        }

        // 遍历json key的名字
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Only object-valued keys are used. Entries are put over existing ones, so a key
            // missing from the latest JSON keeps its earlier values.
            if (json.optJSONObject(key) != null) {
                // optInt yields 0 and optBoolean yields false when the field is absent.
                mChannelRefreshConf.put(key, json.optJSONObject(key).optInt("auto_refresh_interval"));
                mChannelLastReadConf.put(key, json.optJSONObject(key).optBoolean("show_last_read"));
            }
        }
    }

    /**
     * Returns the live map, not a copy. It stays empty until isCategoryViewedRecently or
     * getCategoryViewedRecentlyIntervalMillis has run.
     */
    public HashMap<String, Boolean> getChannelLastReadConf() {
        return mChannelLastReadConf;
    }

    /**
     * Feed提前加载多少屏数据
     *
     * @return Feed提前加载数量
     */
    public int getFeedPreLoadNum() {
        return mAppSettings.getPreLoadOutScreenNum();
    }

    /**
     * Feed预加载的上拉次数配置
     *
     * @return 预加载上拉次数阈值
     */
    public int getFeedPreLoadPullUpCount() {
        return mAppSettings.getFeedPreloadLoadPullUpModel().mPreLoadOutPullUpCount;
    }

    public boolean useNewArticleDocker() {
        ensureFeedDockerConfig();
        return mUseNewDocker;
    }

    public boolean useNetworkUtilFast() {
        ensureFeedDockerConfig();
        return mUseNetworkUtilFast;
    }

    /**
     * Shared by useNewArticleDocker and useNetworkUtilFast: one mInitFeedDockerConfig flag, and
     * both docker values read in the same pass.
     */
    private void ensureFeedDockerConfig() {
        // After the first call both docker values stay as read, because nothing shown resets the
        // flag. Only a remote value of exactly 1 enables either option.
        if (!mInitFeedDockerConfig) {
            mInitFeedDockerConfig = true;
            mUseNewDocker = mAppSettings.getFeedDockerRefactorConfig().getUseNewArticleDocker() == 1;
            mUseNetworkUtilFast = mAppSettings.getFeedDockerRefactorConfig().getUseNetworkUtilFast() == 1;
        }
    }

    /**
     * All ten crowd-style getters share one pattern: an unsynchronized volatile check, a
     * synchronized load, then the flag is set. The first getter called loads every style value at
     * once.
     */
    public int getTopBarNewStyle() {
        if (!mIsCrowGeneralNewStyleInit) {
            tryInitCrowdGeneralNewStyle();
            mIsCrowGeneralNewStyleInit = true;
        }
        return mTopBarNewStyle;
    }

    public int getTextBoldNewStyle() {
        if (!mIsCrowGeneralNewStyleInit) {
            tryInitCrowdGeneralNewStyle();
            mIsCrowGeneralNewStyleInit = true;
        }
        return mTextBoldNewStyle;
    }

    public int getTextSizeNewStyle() {
        if (!mIsCrowGeneralNewStyleInit) {
            tryInitCrowdGeneralNewStyle();
            mIsCrowGeneralNewStyleInit = true;
        }
        return mTextSizeNewStyle;
    }

    public int getBottomTabNewStyle() {
        if (!mIsCrowGeneralNewStyleInit) {
            tryInitCrowdGeneralNewStyle();
            mIsCrowGeneralNewStyleInit = true;
        }
        return mBottomTabNewStyle;
    }

    public int getCellSpaceNewStyle() {
        if (!mIsCrowGeneralNewStyleInit) {
            tryInitCrowdGeneralNewStyle();
            mIsCrowGeneralNewStyleInit = true;
        }
        return mCellSpaceNewStyle;
    }

    public int getContentSpaceNewStyle() {
        if (!mIsCrowGeneralNewStyleInit) {
            tryInitCrowdGeneralNewStyle();
            mIsCrowGeneralNewStyleInit = true;
        }
        return mContentSpaceNewStyle;
    }

    public int getLeftRightSpaceNewStyle() {
        if (!mIsCrowGeneralNewStyleInit) {
            tryInitCrowdGeneralNewStyle();
            mIsCrowGeneralNewStyleInit = true;
        }
        return mLeftRightSpaceNewStyle;
    }

    public int getOutLayerSpacing() {
        if (!mIsCrowGeneralNewStyleInit) {
            tryInitCrowdGeneralNewStyle();
            mIsCrowGeneralNewStyleInit = true;
        }
        return mOutLayerSpacing;
    }

    public int getContentSpacing() {
        if (!mIsCrowGeneralNewStyleInit) {
            tryInitCrowdGeneralNewStyle();
            mIsCrowGeneralNewStyleInit = true;
        }
        return mContentSpacing;
    }

    public int getInteractiveSpacing() {
        if (!mIsCrowGeneralNewStyleInit) {
            tryInitCrowdGeneralNewStyle();
            mIsCrowGeneralNewStyleInit = true;
        }
        return mInteractiveSpacing;
    }

    /**
     * The early return stops a second thread from reloading after another thread finished the
     * load. The getter sets the flag only after this method returns.
     */
    private synchronized void tryInitCrowdGeneralNewStyle() {
        if (mIsCrowGeneralNewStyleInit) {
            return;
        }
        CrowdGeneralNewStyleConfigModel model = mAppSettings.getCrowdGeneralNewStyle();
        mTopBarNewStyle = model.mTopBarStyle;
        mTextBoldNewStyle = model.mTextStyle;
        mTextSizeNewStyle = model.mTextSizeStyle;
        mBottomTabNewStyle = model.mBottomTabStyle;
        mCellSpaceNewStyle = model.mCellSpaceNewStyle;
        mContentSpaceNewStyle = model.mContentSpaceNewStyle;
        mLeftRightSpaceNewStyle = model.mLeftRightSpaceNewStyle;
        mOutLayerSpacing = model.mOutLayerSpacing;
        mContentSpacing = model.mContentSpacing;
        mInteractiveSpacing = model.mInteractiveSpacing;

        // On test channels each local value other than -1 replaces the remote one. Here -1 means
        // no local override.
        if (DebugUtils.isTestChannel()) {
            TTFeedLocalSettings appLocalSettings = SettingsManager.obtain(TTFeedLocalSettings.class);
            int test = appLocalSettings.getHomePageTopBarNewStyle();
            if (test != -1) {
                if (this.mTopBarNewStyle != test) {
                    this.mTopBarNewStyle = test;
                }
            }

            test = appLocalSettings.getHomePageTextNewStyle();
            if (test != -1) {
                if (this.mTextBoldNewStyle != test) {
                    this.mTextBoldNewStyle = test;
                }
            }

            test = appLocalSettings.getHomePageTextSizeNewStyle();
            if (test != -1) {
                if (this.mTextSizeNewStyle != test) {
                    this.mTextSizeNewStyle = test;
                }
            }

            test = appLocalSettings.getHomePageBottomTabNewStyle();
            if (test != -1) {
                if (this.mBottomTabNewStyle != test) {
                    this.mBottomTabNewStyle = test;
                }
            }

            test = appLocalSettings.getHomePageCellSpaceNewStyle();
            if (test != -1) {
                if (this.mCellSpaceNewStyle != test) {
                    this.mCellSpaceNewStyle = test;
                }
            }

            test = appLocalSettings.getHomePageContentSpaceNewStyle();
            if (test != -1) {
                if (this.mContentSpaceNewStyle != test) {
                    this.mContentSpaceNewStyle = test;
                }
            }

            test = appLocalSettings.getHomePageUgcOutLayerSpacingNewStyle();
            if (test != -1) {
                if (this.mOutLayerSpacing != test) {
                    this.mOutLayerSpacing = test;
                }
            }

            test = appLocalSettings.getHomePageUgcContentSpacingNewStyle();
            if (test != -1) {
                if (this.mContentSpacing != test) {
                    this.mContentSpacing = test;
                }
            }

            test = appLocalSettings.getHomePageUgcInteractiveContentSpacingNewStyle();
            if (test != -1) {
                if (this.mInteractiveSpacing != test) {
                    this.mInteractiveSpacing = test;
                }
            }

            // The local side-space value overrides the left/right spacing field.
            test = appLocalSettings.getHomePageSideSpace();
            if (test != -1) {
                if (this.mLeftRightSpaceNewStyle != test) {
                    this.mLeftRightSpaceNewStyle = test;
                }
            }
        }
    }

    /**
     * Without a config object the feature is off.
     */
    public boolean isMoreImpressionEnabled() {
        JSONObject configJson = mAppSettings.getMoreImpressionConfig();
        if (configJson != null) {
            return configJson.optBoolean("feed_more_impression_enabled", false);
        }
        return false;
    }

    public int getMoreImpressionScrollItemCount() {
        JSONObject configJson = mAppSettings.getMoreImpressionConfig();
        if (configJson != null) {
            // -1 is returned both when the config is missing and when the key is absent.
            return configJson.optInt("feed_more_impression_scroll_item_count", -1);
        }
        return -1;
    }

    /**
     * New users re-read the remote model on every call. Other users read it once, and get 0 if the
     * model was null at that time.
     */
    public int getPersonalChannelConfig() {
        if (mIsOpenNewUserPersonalChannel) {
            tryInitNewUserPersonalChannelParams();
            return mNewUserPersonalChannelConfig;
        } else {
            if (!mIsPersonalChannelInit) {
                tryInitPersonalChannelParams();
                mIsPersonalChannelInit = true;
            }
            return mPersonalChannelConfig;
        }
    }

    public int getRefreshCount() {
        if (mIsOpenNewUserPersonalChannel) {
            tryInitNewUserPersonalChannelParams();
            return mNewUserRefreshCount;
        } else {
            if (!mIsPersonalChannelInit) {
                tryInitPersonalChannelParams();
                mIsPersonalChannelInit = true;
            }
            return mRefreshCount;
        }
    }

    /**
     * Copies both values only when the model exists and the load flag is still clear. The callers
     * set the flag after this returns.
     */
    private void tryInitPersonalChannelParams() {
        PersonalChannelConfigModel model = mAppSettings.getPersonalChannel();
        if (!mIsPersonalChannelInit) {
            if (model != null) {
                mPersonalChannelConfig = model.personalChannelConfig;
                mRefreshCount = model.refreshCount;
            }
        }
    }

    /**
     * Has no load flag. With a null model the fields keep their defaults of 1 and 2 or earlier
     * values.
     */
    private void tryInitNewUserPersonalChannelParams() {
        PersonalChannelConfigModel model = mAppSettings.getPersonalChannel();
        if (model != null) {
            mNewUserPersonalChannelConfig = model.newUserPersonalChannelConfig;
            mNewUserRefreshCount = model.newUserRefreshCount;
        }
    }

    /**
     * All four dislike getters share one load. The first of them called fills every dislike field.
     */
    public boolean getNewDislikeShow() {
        if (!mIsNewDislikeInit) {
            tryInitNewDislikeParams();
            mIsNewDislikeInit = true;
        }
        return mNewDislikeShow;
    }

    public boolean getIsShowDislikeClose() {
        if (!mIsNewDislikeInit) {
            tryInitNewDislikeParams();
            mIsNewDislikeInit = true;
        }
        return mDislikeCloseShow;
    }

    public boolean getIsDislikeInvisibleDelete() {
        if (!mIsNewDislikeInit) {
            tryInitNewDislikeParams();
            mIsNewDislikeInit = true;
        }
        return mDislikeInvisibleDelete;
    }

    public boolean getIsOnlyDislikeStrongShow() {
        if (!mIsNewDislikeInit) {
            tryInitNewDislikeParams();
            mIsNewDislikeInit = true;
        }
        return mOnlyDislikeShow;
    }

    /**
     * Remote values go in first; test-channel local settings then override only the new-dislike
     * and strong-only flags. A local value of 1 means true, and any other value except -1 means
     * false.
     */
    private void tryInitNewDislikeParams() {
        NewDislikeConfigModel model = mAppSettings.getNewDislikeConfig();
        if (model != null) {
            mNewDislikeShow = model.mNewDislikeShow;
            mDislikeCloseShow = model.mDislikeCloseShow;
            mDislikeInvisibleDelete = model.mDislikeInvisibleDelete;
            mOnlyDislikeShow = model.mOnlyDislikeShow;
        }

        if (DebugUtils.isTestChannel()) {
            TTFeedLocalSettings appSettings = SettingsManager.obtain(TTFeedLocalSettings.class);
            int test = appSettings.getNewDislikeShowEnable();
            if (test != -1) {
                mNewDislikeShow = appSettings.getNewDislikeShowEnable() == 1;
            }
            test = appSettings.getOnlyDislikeStrongShow();
            if (test != -1) {
                mOnlyDislikeShow = appSettings.getOnlyDislikeStrongShow() == 1;
            }
        }
    }

    /**
     * The result is read once from the feed stick config and reused on every later call.
     */
    public boolean sortFeedByBehotTime() {
        if (mSortFeedInit == null) {
            mSortFeedInit = mAppSettings.getFeedStickConfig().sortFeedByBehotTime;
        }
        return mSortFeedInit;
    }

}
