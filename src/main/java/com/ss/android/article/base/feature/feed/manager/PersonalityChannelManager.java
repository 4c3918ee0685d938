/*
 * Process-wide singleton holding flags for the personal channel feature. recordRefreshCount counts
 * refreshes while the setting's channel config is 1. Once the configured refresh count is reached,
 * it turns the enable flag on. Other callers read and write the remaining flags, the request
 * counter and a set of tab names already shown.
 */
package com.ss.android.article.base.feature.feed.manager;

import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager;

import java.util.HashSet;
import java.util.Set;

public class PersonalityChannelManager {
    // 单实例
    private volatile static PersonalityChannelManager sInstance;

    // 用于记录达到setting中刷新次数前的刷新次数
    private int mCount = 0;

    // 开关配置结果
    private boolean mEnablePersonalChannel;

    private boolean mIsMyChannelClick;



    // 判断当前刷新的数据是否为推荐频道
    private boolean mIsRefreshRecommend = false;

    // 用来记录每次刷新推荐的类别:第一次刷新推荐的类型为refreshList的第一屏，之后的为refreshlist的推荐频道
    private int mRequestCount;

    // 记录进入个性频道的情况，以此判断进入个性频道的切换顺序
    private boolean mIsFirstTab;

    /**
     * Holds names added by addHasShowTab. Duplicates are ignored because it is a set, and
     * clearShowTabSet empties it.
     */
    private Set<String> mHasShowTabSet;

    private boolean mIsloginChange;

    public static final int REFRESHLIST_RECOMMEND_REFRESH = 1;
    public static final int REFRESHLIST_RECOMMEND_FIRST_SCREEN = 2;

    private PersonalityChannelManager() {
        mHasShowTabSet = new HashSet<>();
    }

    public static PersonalityChannelManager getInstance() {
        if (sInstance == null) {

            synchronized (PersonalityChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new PersonalityChannelManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * With a refresh count of 3, the third call enables the feature and resets the counter to 0; a
     * count of 0 or 1 enables it on the first call. This method only ever sets the flag to true;
     * turning it off is left to setEnable.
     */
    public void recordRefreshCount() {
        // 仅在开关是1时统计刷新次数
        if (TTFeedSettingsManager.getInstance().getPersonalChannelConfig() == 1) {
            mCount++;
            if (mCount >= TTFeedSettingsManager.getInstance().getRefreshCount()) {
                setEnable(true);
                mCount = 0;
            }
        }
    }

    public void setEnable(boolean isEnable) {
        mEnablePersonalChannel = isEnable;
    }

    public boolean getEnable() {
        return mEnablePersonalChannel;
    }

    public boolean getIsMyChannelClick() {
        return mIsMyChannelClick;
    }

    public void setIsMyChannelClick(boolean isMyChannelClick) {
        mIsMyChannelClick = isMyChannelClick;
    }


    public int getRequestCount() {
        return mRequestCount;
    }

    public void setRequestCount(int requestCount) {
        mRequestCount = requestCount;
    }

    /**
     * Increments without bound; setRequestCount is the only way to reset it.
     */
    public void updateRequestCount() {
        mRequestCount ++;
    }

    public boolean getIsRefreshRecommend() {
        return mIsRefreshRecommend;
    }

    public void setIsRefreshRecommend(boolean isRefresh) {
        mIsRefreshRecommend = isRefresh;
    }

    public boolean getIsFirstTab() {
        return mIsFirstTab;
    }

    public void setIsFirstTab(boolean isFirstTab) {
        mIsFirstTab = isFirstTab;
    }

    public void clearShowTabSet() {
        mHasShowTabSet.clear();
    }

    /**
     * True when no tab name is recorded, whether or not clearShowTabSet was called.
     */
    public boolean isHasClearShowTabSet() {
        return mHasShowTabSet.isEmpty();
    }

    public void addHasShowTab(String city) {
        mHasShowTabSet.add(city);
    }

    public boolean isHasShowTab(String city) {
        return mHasShowTabSet.contains(city);
    }

    public boolean getIsloginChange() {
        return mIsloginChange;
    }

    public void setIsloginChange(boolean isloginChange) {
        mIsloginChange = isloginChange;
    }
}
