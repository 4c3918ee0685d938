/*
 * Stores upgrade-related state in a private SharedPreferences file through a lazily created
 * singleton. Right now it saves and reads only the version string that the user dismissed, under a
 * single key.
 */
package com.bytedance.ad.videotool.upgrade.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ad.videotool.upgrade.UpgradeManager;

public class UpgradeInfoSp {
    private static final String TAG = "UserManager";
    private static final String SP_USER_INFO = "yipai_upgrade_sp";
    private static final String KEY_UPGRADE_INFO = "yipai_upgrade_info";
    private static final String KEY_SHOW_DIGLOG_TIME = "yipai_upgrade_key_show_diglog_time";
    private static final String KEY_CANCEL_BY_USER = "yipai_upgrade_cancel_by_user_version";

    private volatile static UpgradeInfoSp instance;//单例

    private SharedPreferences sp;

    /**
     * Needs UpgradeManager to already hold a context when getInstance is first called, because the
     * preferences file is opened here just once.
     */
    private UpgradeInfoSp() {

        this.sp = UpgradeManager.getInstance().getContext().getSharedPreferences(
                SP_USER_INFO, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field ensures that concurrent first callers create
     * only one instance.
     */
    public static UpgradeInfoSp getInstance() {
        if (instance == null) {
            synchronized (UpgradeInfoSp.class) {
                if (instance == null) {
                    instance = new UpgradeInfoSp();
                }
            }
        }
        return instance;
    }
    public void setCancelByUserVersion(String version) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_CANCEL_BY_USER, version);
        // apply commits to memory right away and writes to disk in the background, so a read
        // straight after this call already sees the new value.
        editor.apply();
    }
    public String getCancelByUserVersion() {
        // Returns an empty string when the user has never dismissed an upgrade.
        String resVersion = sp.getString(KEY_CANCEL_BY_USER,"");

        return resVersion;
    }
}
