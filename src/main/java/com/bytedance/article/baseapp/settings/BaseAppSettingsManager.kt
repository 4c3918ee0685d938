/*
 * Wraps the persisted local settings obtained from SettingsManager and keeps copies of some values
 * in fields. Each read refreshes its field from storage, and each save writes both storage and the
 * field, so storage stays the source of truth.
 */
package com.bytedance.article.baseapp.settings

import com.bytedance.news.common.settings.SettingsManager

object BaseAppSettingsManager {
    val mLocalSettings: BaseAppLocalSettings = SettingsManager.obtain(BaseAppLocalSettings::class.java)

    var mAllowAppActivity = 0
    var mLastSyncEntryGroupListTime = 0L
    /**
     * In seconds (86400); the sync check multiplies it by 1000 to compare with milliseconds.
     */
    var mEntryListRefreshInterval = 24 * 3600L//24hour
        private set

    fun getAllowAppActivity(): Int {
        mAllowAppActivity = mLocalSettings.allowAppActivity
        return mAllowAppActivity
    }

    fun saveAllowAppActivity(enable: Int) {
        // Compares against the stored value, and keeps the value held here in step with what is
        // saved.
        if (enable != mLocalSettings.allowAppActivity) {
            mLocalSettings.allowAppActivity = enable
        }
        mAllowAppActivity = enable
    }

    /**
     * Whether the refresh interval has elapsed since the last entry list sync.
     */
    fun isNeedSyncEntryGroupList(): Boolean {
        mLastSyncEntryGroupListTime = mLocalSettings.lastSyncEntryGroupListTime
        // If the stored time is 0, the gap is the whole current epoch time, so this returns true.
        return System.currentTimeMillis() - mLastSyncEntryGroupListTime > mEntryListRefreshInterval * 1000L
    }

    fun updateSyncEntryGroupListTime() {
        // Stores the current time, so the next check returns false for the following 24 hours.
        mLastSyncEntryGroupListTime = System.currentTimeMillis()
        mLocalSettings.lastSyncEntryGroupListTime = mLastSyncEntryGroupListTime
    }

    /**
     * Not cached; every get and set goes straight to the stored settings.
     */
    var initGuard: Int
        get() = mLocalSettings.initGuard
        set(newValue) {
            mLocalSettings.initGuard = newValue
        }

    fun shouldShowLeftSlideGuide(): Boolean {
        return !mLocalSettings.hasShowLeftSlideGuide()
    }

    fun setAlreadyShowLeftSlideGuide(show: Boolean) {
        mLocalSettings.setHasShowLeftSlideGuide(show)
    }
}
