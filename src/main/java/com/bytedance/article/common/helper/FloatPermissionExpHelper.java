/*
 * Answers which arm of a permission experiment the current user falls into, using the account
 * service's first-install check and two local settings stores. Each call fetches the settings
 * fresh from the settings manager, and the class holds no state of its own.
 */
package com.bytedance.article.common.helper;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.account.api.IAccountService;

public class FloatPermissionExpHelper {

    /**
     * 是否是命中实验的新用户
     */
    public static boolean isHitFloatExpNewUser(){

        IAccountService accountService = ServiceManager.getService(IAccountService.class);
        FloatDetailAbLocalSettings localSettings = SettingsManager.obtain(FloatDetailAbLocalSettings.class);
        // Only ever writes true, so once a first install marks the user, the stored flag stays
        // true on later launches.
        if(accountService != null && accountService.isFirstInstall()){
            localSettings.setIsFloatDetailAbNewUser(true); //设置新用户（首次启动）
        }
        return localSettings.getIsFloatDetailAbNewUser();
    }

    /**
     * 是否是保持原状组别
     */
    public static boolean isKeepOriginal(){
        FloatPermissionAbLocalClientSetting clientSetting = SettingsManager.obtain(FloatPermissionAbLocalClientSetting.class);
        // True when the stored result equals, by ==, the value this setting returns for the
        // keep-original group; the two checks below follow the same pattern for their groups.
        return clientSetting.getResult() == clientSetting.isKeepOriginal();
    }

    /**
     * 是否是小图页面请求权限组别
     */
    public static boolean isPermissionOnFloatDetailActivity(){
        FloatPermissionAbLocalClientSetting clientSetting = SettingsManager.obtain(FloatPermissionAbLocalClientSetting.class);
        return clientSetting.getResult() == clientSetting.isRequestPermissionOnFloat();
    }

    /**
     * 是否是首页请求权限组别
     */
    public static boolean isPermissionOnMain(){
        FloatPermissionAbLocalClientSetting clientSetting = SettingsManager.obtain(FloatPermissionAbLocalClientSetting.class);
        return clientSetting.getResult() == clientSetting.isRequestPermissionOnMain();
    }

    /**
     * 首页是否可以恢复自动刷新
     */
    public static boolean isCanResumeAutoRefresh(){

        boolean isRefresh = true;
        IAccountService accountService = ServiceManager.getService(IAccountService.class);
        // Outside a first install, or in the keep-original group, refresh is always allowed.
        if(accountService != null && accountService.isFirstInstall() && !isKeepOriginal()){
            int time = SettingsManager.obtain(FloatDetailAbLocalSettings.class).getLoadFeedOnMainAfterPermissionCount();
            TLog.i("PermissionPrivacy","isCanResumeAutoRefresh: " + time);
            // With the counter at its default of 0, the first call stores 1 and returns false;
            // later calls see 1 and return true, so auto refresh is withheld once.
            if(time < 1){ // 1次，默认是0
                SettingsManager.obtain(FloatDetailAbLocalSettings.class).setLoadFeedOnMainAfterPermissionCount(time+1);
                isRefresh = false;
            }
        }

        return isRefresh;
    }

}
