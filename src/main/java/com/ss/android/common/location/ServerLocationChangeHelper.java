/*
 * Tracks when two popups were last shown, a user-city change popup and a location-settings popup,
 * and whether enough time has passed to show each again, plus the last alert and user operation,
 * all in the ss_location preferences file that LocationUtils also uses. The constructor reads the
 * show times and one shared interval into fields once; the isShow methods compare against those
 * fields and the setters update fields and storage together. Show times and the interval are
 * written with commit, the alert and operation records with apply.
 */
package com.ss.android.common.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

import java.util.List;

public class ServerLocationChangeHelper {
    /**
     * Default interval in seconds: 7200, two hours.
     */
    private static final int DIALOG_SHOW_INTERVAL_DEFAULT = 7200; // s
    private static final String USER_CITY_CHANGE_SHOW_LAST_TIME = "use_city_show_last_time";
    private static final String LOCALE_SETTING_SHOW_LAST_TIME = "locale_setting_show_last_time";
    private static final String DIALOG_SHOW_INTERVAL = "dialog_show_interval";
    private static final String KEY_LAST_ALERT_COMMAND = "last_alert_command";
    private static final String KEY_LAST_ALERT_TIME = "last_alert_time";
    private static final String KEY_LAST_OP_COMMAND = "last_op_command";
    private static final String KEY_LAST_OP_TIME = "last_op_time";
    private static final String TAG = "ServerLocationChangeHelper";
    private final SharedPreferences mPreferences;
    /**
     * Wall-clock ms of the last show; 0 when never recorded.
     */
    private long mUserCityChangeShowLast;
    private long mLocaleSettingShowLast;

    /**
     * 服务端定位切换弹窗的弹窗间隔,单位秒，默认2小时
     */
    private int mUserChangeShowInterval = DIALOG_SHOW_INTERVAL_DEFAULT;
    private int mLocationSettingShowInterval = DIALOG_SHOW_INTERVAL_DEFAULT;
    private Context mContext;

    public ServerLocationChangeHelper(Context context) {

        mContext = context;
        mPreferences = mContext.getSharedPreferences(LocationUtils.SP_LOCATION, Context.MODE_PRIVATE);
        mUserCityChangeShowLast = mPreferences.getLong(USER_CITY_CHANGE_SHOW_LAST_TIME, 0);
        mLocaleSettingShowLast = mPreferences.getLong(LOCALE_SETTING_SHOW_LAST_TIME, 0);

        // Both intervals read the same key, so they always start equal, and setDialogShowInterval
        // changes them together.
        mUserChangeShowInterval = mPreferences.getInt(DIALOG_SHOW_INTERVAL, DIALOG_SHOW_INTERVAL_DEFAULT);
        mLocationSettingShowInterval = mPreferences.getInt(DIALOG_SHOW_INTERVAL, DIALOG_SHOW_INTERVAL_DEFAULT);

    }

    /**
     * 记录切换用户城市弹窗显示时间
     */
    public void setUserCityChangeShowLast(long lastTime) {
        this.mUserCityChangeShowLast = lastTime;
        // commit writes to storage before returning.
        mPreferences.edit().putLong(USER_CITY_CHANGE_SHOW_LAST_TIME, lastTime).commit();
    }

    /**
     * 是否可以弹出切换用户城市弹窗
     */
    public boolean isShowUserCityDialog() {
        // Example: last shown at 1,000,000 ms with the 7200 s default allows the popup only after
        // 8,200,000 ms; a never-recorded time of 0 allows it at once.
        return System.currentTimeMillis() > mUserCityChangeShowLast + mUserChangeShowInterval * 1000;
    }

    /**
     * 记录位置设置时间
     */
    public void setLocaleSettingChangeShowLast(long lastTime) {
        this.mLocaleSettingShowLast = lastTime;
        mPreferences.edit().putLong(LOCALE_SETTING_SHOW_LAST_TIME, lastTime).commit();
    }

    /**
     * 是否可以弹出跳转位置设置引导弹窗
     */
    public boolean isShowLocaleSettingDialog() {

        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // No LocationManager gives false. A null provider list gives true without the interval
        // check; any enabled provider gives false; only with none enabled does the interval
        // decide.
        if (locationManager != null) {
            List<String> providerList = locationManager.getProviders(true);
            if (providerList == null) {
                return true;
            }
            if (!providerList.isEmpty()) {
                return false;
            }
            return System.currentTimeMillis() > mLocaleSettingShowLast + mLocationSettingShowInterval * 1000;
        }
        return false;
    }

    /**
     * 记录最近一次弹窗命令与时间
     *
     * @param alertCommand 弹窗协议
     * @param alertTime    弹窗时间
     */
    public void setLastAlertType(int alertCommand, long alertTime) {
        // Command and time go into one edit, so they are stored together; apply writes
        // asynchronously.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(KEY_LAST_ALERT_COMMAND, alertCommand);
        editor.putLong(KEY_LAST_ALERT_TIME, alertTime);
        editor.apply();
    }

    /**
     * 获取最近一次弹窗命令
     */
    public int getLastAlertType() {
        int ret;
        // 0 when nothing has been recorded.
        ret = mPreferences.getInt(KEY_LAST_ALERT_COMMAND, 0);
        return ret;
    }

    /**
     * 获取最近一次弹窗时间
     */
    public long getLastAlertTime() {
        long ret;
        ret = mPreferences.getLong(KEY_LAST_ALERT_TIME, 0);
        return ret;
    }

    /**
     * 记录最新一次用户操作
     */

    public void setLastOpration(int command, long time) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(KEY_LAST_OP_COMMAND, command);
        editor.putLong(KEY_LAST_OP_TIME, time);
        editor.apply();
    }

    /**
     * 获取用户最近一次操作命令
     */
    public int getLastOprationType() {
        return mPreferences.getInt(KEY_LAST_OP_COMMAND, 0);
    }

    /**
     * 获取用户最近一次操作时间
     */
    public long getLastOprationTime() {
        return mPreferences.getLong(KEY_LAST_OP_TIME, 0);
    }

    /**
     * 获取最近一次弹窗标识ID
     */
    public String getLastAlertId() {
        // Empty string when no id has been saved.
        return mPreferences.getString("last_alert_id", "");
    }

    /**
     * 记录最近一次弹窗标识ID
     */
    public void setLastAlertId(String alertId) {
        mPreferences.edit().putString("last_alert_id", alertId).apply();
    }

    /**
     * 设置服务端切换弹窗弹窗间隔
     */
    public void setDialogShowInterval(int interval) {

        // Values under 600 s (ten minutes) are ignored, leaving both intervals and storage
        // unchanged.
        if (interval >= 10 * 60) {
            mUserChangeShowInterval = interval;
            mLocationSettingShowInterval = interval;
            mPreferences.edit().putInt(DIALOG_SHOW_INTERVAL, interval).commit();
        }
    }
}
