/*
 * Counts failed launch attempts and keeps a test-enabled flag in the private "startup_protector"
 * preferences file, through a lazily created singleton. markLaunchCrash adds one to the count,
 * markLaunchSuccess sets it back to zero, and getCurrentCTimes reads it. closeTest turns the flag
 * off and wipes the "app_setting" preferences. Every call fetches the preferences afresh from the
 * application instance.
 */
package com.ss.android.article.news;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.app.AbsApplication;

/**
 * 启动尝试次数的记录器
 */

public class ProtectorRecord {

    private static final String SP_FILENAME = "startup_protector";
    private static final String NAME_TIMES = "tt_startctime";
    private static final String NAME_IFOPEN = "tt_ifopen";

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ProtectorRecord sProtectorRecord;

    public static ProtectorRecord getInstance() {
        if (sProtectorRecord == null) {
            synchronized (ProtectorRecord.class) {
                if (sProtectorRecord == null) {
                    sProtectorRecord = new ProtectorRecord();
                }
            }
        }
        return sProtectorRecord;
    }


    /**
     * 标记启动异常
     */
    public void markLaunchCrash() {
        SharedPreferences sp = getSp();
        int currentTimes = sp.getInt(NAME_TIMES, 0);
        // commit writes synchronously, unlike the apply calls elsewhere, so the incremented count
        // is stored before this method returns. Example: a stored 2 becomes 3.
        sp.edit().putInt(NAME_TIMES, (currentTimes + 1)).commit();
    }

    public int getCurrentCTimes() {
        SharedPreferences sp = getSp();
        int currentTimes = sp.getInt(NAME_TIMES, 0);
        return currentTimes;
    }

    /**
     * 标记启动成功，清零启动异常次数
     */
    public void markLaunchSuccess() {
        getSp().edit().putInt(NAME_TIMES, 0).apply();
    }

    /**
     * 检查可否打开测试
     */
    public boolean ifOpenTest() {
        // Defaults to true until closeTest has run once.
        return getSp().getBoolean(NAME_IFOPEN, true);
    }

    /**
     * 关闭测试
     */
    public void closeTest() {
        getSp().edit().putBoolean(NAME_IFOPEN, false).apply();
        // Removes every entry of "app_setting" synchronously.
        getSettingSp().edit().clear().commit();
    }

    private SharedPreferences getSp() {
        return AbsApplication.getInst().getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences getSettingSp() {
        return AbsApplication.getInst().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }
}
