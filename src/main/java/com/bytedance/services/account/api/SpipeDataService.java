/*
 * Contract for the current user's data: social counts, profile fields, linked platforms, session
 * state and login entry points. Observers come in two kinds, user-update listeners and account
 * (login and logout) listeners, each with add and remove methods. Unlike IAccountService, it does
 * not extend IService and is reached through getSpipeData there.
 */
package com.bytedance.services.account.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.model.UserAuthModel;

import java.util.List;

/**
 * 用户信息服务
 */
public interface SpipeDataService  {

    String getVerifiedContent();

    int getVisitorsCount();

    void setVisitorsCount(int visitorsCount);

    int getFollowingCount();

    void setFollowingCount(int followingCount);

    int getFollowersCount();

    void setFollowersCount(int followersCount);

    String getRecommendHintMessage();

    boolean isRecommendAllowed();

    boolean isGeneratedUsername();

    void setUserName(String name);

    boolean isUserVerified();

    boolean isWeiboSsoAvailable();

    boolean isShowWeiboExpired();

    /**
     * Platforms come back as an array here and as a List of the same PlatformItem type from
     * getLoginPlatforms.
     */
    PlatformItem[] getAllPlatforms();

    List<PlatformItem> getLoginPlatforms();

    boolean hasPlatformBinded();

    boolean isPlatformBinded(String platform);

    boolean isValidPlatform(String platform);

    String getPlatformName();

    boolean startWeiboSso(Activity activity);

    void showPlatformExpiredDlg(String platformName, Context mContext);

    void detailLoginGuide(Activity activity, int layout);

    boolean isSupportRelation(String platform);

    String getErrorConnectSwitchTip();

    /************************************* 账户监听相关 *************************************/

    /**
     * 添加监听用户数据更新的监听器
     */
    void addUserUpdateListener(OnUserUpdateListener listener);

    /**
     * 移除监听用户数据更新的监听器
     */
    void removeUserUpdateListener(OnUserUpdateListener listener);

    /**
     * 添加监听用户登录退出的监听器
     */
    void addAccountListener(OnAccountRefreshListener listener);

    /**
     * 移除监听用户登录退出的监听器
     */
    void removeAccountListener(OnAccountRefreshListener listener);

    /**
     * 监听用户数据刷新
     */
    void onUserInfoRefreshed(Message msg);

    /**
     * String overload of the refresh callback; unlike the Message form, it returns a boolean.
     */
    boolean onUserInfoRefreshed(String result);

    void saveData(Context context);
    /**
     * 获取用户信息
     */
    void refreshUserInfo(Context context, String from);
    /**
     * Same as the overload above, without the from argument.
     */
    void refreshUserInfo(Context context);

    boolean isLogin();

    long getUserId();

    /**************************** GETTER与SETTER ********************************/
    long getMediaId();

    long getPgcMediaId();

    String getPgcName();

    String getPgcAvatarUrl();

    String getAvatarUrl();

    String getUserName();

    String getScreenName();

    void setUserDescription(String description);

    String getUserDescription();

    void setUserGender(int userGender);

    int getUserGender();

    void setUserBirthday(String birthday);

    String getUserBirthday();

    void setUserScore(int userScore);

    int getUserScore();

    void setUserLocation(String location);

    String getUserLocation();

    long getLastSessionTime();

    void invalidateSession();

    void modifyUserName(Context context, String userName);

    void setCanSyncShare(int sync);

    int getCanSyncShare();

    boolean isUserInfoDirty();

    void markUsrInfoDirty();

    void setMediaId(long mediaId);

    void setAvatarUrl(String url);

    String getBgImgUrl();

    void setBgImgUrl(String bg);

    void setScreenName(String screenName);

    void setVerifying(boolean isVerifying);
    boolean isVerifying();

    void setmCanFoundByPhone(int canFoundByPhone);
    int getmCanFoundByPhone();

    String getUserDecoration();

    UserAuthModel getUserAuthModel();

    int getDisplayOcrEntrance();

    /**
     * Maps an event name to an int id; getAction at the end maps an int back to a String.
     */
    int getId(String eventName);

    /******************************* 登录方法 ************************************/
    /**
     * 启动登录界面
     */
    void gotoLoginActivity(Activity context);

    void gotoLoginActivity(Activity context, Bundle bundle);
    /**
     * 用户重复绑定帐号
     */
    boolean isRepeatBindAccountError(int requestCode, Intent data);

    /**
     * Takes a requestCode as isRepeatBindAccountError does, and returns an Intent.
     */
    Intent checkPendingAuthValue(Context context, int requestCode);

    void onResume(Activity activity);

    /**
     * One notify method for user-update listeners and two for account listeners, the second also
     * carrying a Bundle.
     */
    void notifyUserUpdateListeners(boolean success, int action, String message);

    void notifyAccountListeners(boolean isLogin, int action);

    void notifyAccountListeners(boolean isLogin, int action, Bundle bundle);

    String getAction(int action);
}
