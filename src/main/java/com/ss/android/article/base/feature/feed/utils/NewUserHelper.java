/*
 * Answers whether the app is on a new install, its first launch, its first calendar day of use or
 * an upgrade over an earlier version, and whether such a launch is still within 30 seconds. A
 * first launch time is persisted once through SharePrefHelper and shared by the day and 30-second
 * checks, while static flags cache answers for the process. Both 30-second checks read flags that
 * start true and are only set by isFirstLaunch() and isOverlayInstall(), so those should run
 * first.
 */
package com.ss.android.article.base.feature.feed.utils;

import android.content.Context;

import com.bytedance.common.utility.android.ManifestData;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.ss.android.db.SharePrefHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 关于新用户判断的一些通用API
 */
public class NewUserHelper {

    /**
     * Process-wide caches: the 30-second flags latch to false once cleared, a time of 0 means not
     * yet loaded, and a version code of -1 means not yet read.
     */
    private static boolean isFirstLaunch = true;
    private static boolean isOverlayLaunch = true;
    private static boolean isFirstLaunchWith30Sec = true;
    private static boolean isOverlayLaunchWith30Sec = true;
    private static long firstLaunchTime = 0;
    private static long overlayLaunchTime = 0;
    private static int sCurUpdateVersionCode = -1;
    private static int sLastUpdateVersionCode = -1;
    /**
     * 判断是否是新安装
     */
    public static boolean isNewInstall(){
        return ServiceManager.getService(IAccountService.class).isFirstInstall();
    }

    /**
     * 判断是否是首次启动app
     */
    public static boolean isFirstLaunch() {
        isFirstLaunch = ServiceManager.getService(IAccountService.class).isFirstInstall();
        return isFirstLaunch;
    }

    private static String FIRST_LAUNCH_TIME_TAG = "FIRST_LAUNCH_TIME_TAG";

    public static void setFirstLaunchTime(Context context) {
        // Writes the current time only when nothing (0) is stored, so the earliest caller fixes
        // the first launch time and later calls leave it untouched.
        long preFrist = SharePrefHelper.getInstance(context).getPref(FIRST_LAUNCH_TIME_TAG,0L);
        if (preFrist == 0){
            SharePrefHelper.getInstance(context).setPref(FIRST_LAUNCH_TIME_TAG,
                    System.currentTimeMillis());
        }
    }

    public static long getFirstLaunchTime(Context context) {
        long pref = SharePrefHelper.getInstance(context).getPref(FIRST_LAUNCH_TIME_TAG,0L);
        // Reading also records the time when nothing is stored yet, so the first reader becomes
        // the first launch and gets the current time back.
        if (pref == 0){
            pref = System.currentTimeMillis();
            SharePrefHelper.getInstance(context).setPref(FIRST_LAUNCH_TIME_TAG,
                    pref);
        }
        return pref;
    }

    /**
     * 首次使用的天
     */
    public static boolean isFirstDayUse(Context context){
        long pref = SharePrefHelper.getInstance(context).getPref(FIRST_LAUNCH_TIME_TAG,0L);
        if (pref == 0){
            setFirstLaunchTime(context);
            pref = System.currentTimeMillis();
        }
        return checkIsSameDay(pref);
    }

    /**
     * 判断是否是首次启动app 且30s以内
     */
    public static boolean isFirstLaunchWith30Sec(Context context) {
        // Once the cached first-launch flag is false, the 30-second flag latches to false as well.
        if (!isFirstLaunch) {
            isFirstLaunchWith30Sec = false;
            return false;
        }

        if (!isFirstLaunchWith30Sec){
            return false;
        }

        if (0 == firstLaunchTime){
            firstLaunchTime = SharePrefHelper.getInstance(context).getPref(FIRST_LAUNCH_TIME_TAG,0L);
        }

        if (0 == firstLaunchTime) {
            setFirstLaunchTime(context);
            firstLaunchTime = System.currentTimeMillis();
        }
        // Example: with stored time T, a call at T+10s returns true and a call at T+40s returns
        // false; every call after that returns false through the early exit above.
        isFirstLaunchWith30Sec = (System.currentTimeMillis() - firstLaunchTime < 30 * 1000);
        return isFirstLaunchWith30Sec;
    }

    /**
     * 判断首次启动时间 firstLaunchTime 与当前时间是否为同一天
     */
    private static boolean checkIsSameDay(long firstLaunchTime) {
        // 当前时间
        Date currentDate = new Date(System.currentTimeMillis());
        // 首次启动
        Date firstDate = new Date(firstLaunchTime);
        // Both dates are formatted with the default locale date style and compared as strings, so
        // the same day follows the device's default time zone; any failure reports not the same
        // day.
        try {
            // 初始化日历日期格式化器
            DateFormat calendarFormat = SimpleDateFormat.getDateInstance();
            // 年月日形式首次启动日期
            String firstDateStampStr = calendarFormat.format(firstDate);
            //  年月日形式当前日期
            String curDateStampStr = calendarFormat.format(currentDate);
            // 如果年月日一致 的确是同一天
            return curDateStampStr.equals(firstDateStampStr);

        } catch (Exception exp){
            exp.printStackTrace();
        }
        return false;
    }


    /**
     * UPDATE_VERSION_CODE > 0 且 和 上个版本名字不相等 且 Profile 存在
     */
    public static boolean isOverlayInstall(Context pContext) {
        // A first launch is never an upgrade. Otherwise the codes are read only while one is still
        // -1, and once both are loaded the cached answer is returned.
        if (isFirstLaunch){
            isOverlayLaunch = false;
        }else if ((sLastUpdateVersionCode == -1 || sCurUpdateVersionCode == -1)){

            try {
                sCurUpdateVersionCode = ManifestData.getInt(pContext, "UPDATE_VERSION_CODE");
                if (sCurUpdateVersionCode <= 0) {
                    isOverlayLaunch = false;
                }else {

                    sLastUpdateVersionCode = pContext.getSharedPreferences("APP_SPEED_PROFILE", Context.MODE_PRIVATE).getInt("app_last_update_version_code", 0);

                    // Example: current code 7 and stored 6 gives true; a stored 0, meaning no
                    // earlier code was recorded, gives false, as does an equal code.
                    isOverlayLaunch =  sCurUpdateVersionCode != sLastUpdateVersionCode && sLastUpdateVersionCode != 0;
                }
            }catch (Exception e){
                isOverlayLaunch = false;
            }

        }
        return isOverlayLaunch;
    }

    /**
     * 判断是否是覆盖安装 且启动时间在30s以内
     */
    public static boolean isOverlayLaunchWithin30s() {

        if (!isOverlayLaunch) {
            isOverlayLaunchWith30Sec = false;
            return false;
        }

        if (!isOverlayLaunchWith30Sec){
            return false;
        }

        // The 30-second window starts at the first call that reaches this point, not at process
        // start.
        if (0 == overlayLaunchTime) {
            overlayLaunchTime = System.currentTimeMillis();
        }
        isOverlayLaunchWith30Sec = (System.currentTimeMillis() - overlayLaunchTime < 30 * 1000);
        return isOverlayLaunchWith30Sec;
    }

}
