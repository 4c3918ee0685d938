package com.ss.android.common.yuzhuang;

import android.app.Activity;
import android.content.Context;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.common.build.LOGIN_TYPE;

/**
 * Yuzhuang-specific behaviour behind one service interface. Callers reach it through the service
 * manager instead of a concrete class.
 */
public interface IYZSupport extends IService {

    /**
     * Senders and receivers of the kill broadcast must use this exact action string.
     */
    String BROADCAST_KILL_APPLICATION = "com.ss.android.article.news.newmedia.killApplication";
    /**
     * The masks 1 and 2 are distinct bits, so one int can carry both, e.g. 3.
     */
    int HUAWEI_CHANNEL_MASK = 2;
    /**
     * Extra keys for the origin intent and activity; writer and reader must use the same names.
     */
    String KEY_ORIGIN_INTENT = "origin_intent";
    String KEY_ORIGIN_ACTIVITY = "origin_activity";
    int YIDONG_CHANNEL_MASK = 1;

    /**
     * Returns true if it is yuzhuang app.
     *
     * @return true if it is yuzhuang app.
     */
    boolean isYuZhuangApp();


    int getChannelType();

    /**
     * Returns true if it is allow login with the {@link LOGIN_TYPE}.
     *
     * @return true if it is allow login with the {@link LOGIN_TYPE}.
     */
    boolean isAllowLogin(LOGIN_TYPE login_type);

    /**
     * Returns true if it is pendingAntiSpamManager.
     *
     * @return true if it is pendingAntiSpamManager.
     */
    boolean isPendingAntiSpamManager();


    /**
     * 屏蔽AntiSpamManager
     * pending pendingAntiSpamManager
     */
    void pendingAntiSpamManager(boolean pending);

    /**
     * Returns true if it is pendingPluginDownload.
     *
     * @return true if it is pendingPluginDownload.
     */
    boolean isPendingPluginDownload();

    /**
     * pending pendingPluginDownload
     */
    void pendingPluginDownload(boolean pending);

    /**
     * 允许联网
     */
    boolean isAllowNetwork();

    /**
     * 首次启动时弹出确认框
     */
    void tryShowConfirmDialogFirstLaunch(Activity context, BeforeLaunchDialogCallback beforeLaunchDialogCallback);

    /**
     * 首次启动时弹出确认框
     *
     * @param isShowComposeDialog 是否展示 mycompose 弹框
     */
    void tryShowConfirmDialogFirstLaunch(Activity context, BeforeLaunchDialogCallback beforeLaunchDialogCallback, boolean isShowComposeDialog);


    /**
     * get push Includes
     */
    int[] getPushIncludes();

    /**
     * 是否展示设置页的推送开关
     */
    public boolean isEnableShowSettingPushSwitcher();

    /**
     * false push not include Other
     */
    boolean isPushInclude(PUSH_TYPE pushType);

    /**
     * 检查应用更新
     */
    String checkUpdate(Context ctx);

    /**
     * 应用是否在更新
     */
    boolean isCheckingUpdate(Context ctx);

    /**
     * 是否处在升级时间
     */
    boolean isTimeEnableUpdate();

    /**
     * 终止进程，做一些收尾工作
     */
    void onAppExit();

    /**
     * 应用启动前调用
     */
    void onAppStart();

    /**
     * 华为平台上的回收处理
     */
    void onHWEvent(Context context);

    int getPrivacyStyleExp();

    void disableShowApiWarning(Context mAppContext);
}
