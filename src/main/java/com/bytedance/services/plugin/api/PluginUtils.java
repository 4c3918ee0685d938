package com.bytedance.services.plugin.api;

import android.content.Context;
import android.content.Intent;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.saveu.plugin.IPluginInstallCallback;

/**
 * Inherits the package names and flags from IPluginUtilsConst. The two installPlugin overloads
 * differ in input: one takes a Context with plugin and package names, the other a zip file name
 * and a completion callback. initAndStartHuoshan and startHuoshan both return false unless the
 * plugin is installed.
 */
public interface PluginUtils extends IPluginUtilsConst, IService {

    /**
     * 查看插件是否已安装
     * @param packageName 插件包名
     * @return
     */
    boolean isPluginInstall(String packageName);

    /**
     * 获取插件信息
     * @return 插件类型
     */
    int getPluginInfo();

    /**
     * 查看火山小视频插件是否安装
     * @return true ：已安装；false：未安装
     */
    boolean isHuoShanInstall();

    /**
     * 火山小视频插件内部 VideoDetailActivity 是否已安装
     * @return true ：已安装；false：未安装
     */
    boolean isHuoShanDetailInstall();

    /**
     * 查看抖音插件是否已安装
     * @return
     */
    boolean isAwemePluginInstall();

    /**
     * 查看意见反馈插件是否已安装
     * @return true ：已安装；false：未安装
     */
    boolean isLiveChatInstall();

    /**
     * 锁屏插件是否已安装
     * @return true ：已安装；false：未安装
     */
    boolean isLockScreenInstall();

    /**
     * 调用动态库安装器安装插件
     * @param pluginName 插件名
     * @param packageName 插件包名
     */
    void installPlugin(Context context, String pluginName, String packageName);

    /**
     * 获取插件的动态库，
     * @param saveuZipFileName
     * @param installCallback
     */
    void installPlugin(String saveuZipFileName, IPluginInstallCallback installCallback);

    /**
     * 删除插件
     * @param packageName 插件包名
     */
    void deletePlugin(String packageName);

    /**
     * 获取已安装插件版本号
     * @param packageName
     * @return
     */
    int getInstalledPluginVersionCode(String packageName);

    /**
     * 获取插件下载目录
     * @return
     */
    String getPluginDownloadPath();

    /**
     * 准备打开小视频详情
     * @param context 上下文
     * @param groupId 小视频ID
     * @param openUrl 小视频地址 可为空
     * @return true 有插件且安装完成 其他返回false
     */
    boolean initAndStartHuoshan(Context context, long groupId, String openUrl);

    /**
     * 打开小视频详情
     * @param context 上下文
     * @param groupId 小视频ID
     * @param openUrl 小视频地址 可为空
     * @return true 安装完成并开启activity成功 其他返回false
     */
    boolean startHuoshan(Context context, long groupId, String openUrl);

    /**
     * 获取intent
     * @return
     */
    Intent getHuoShanIntent(long groupId, String openUrl);

    /**
     * Unlike getHuoShanIntent, this takes no groupId or openUrl, so nothing about a specific video
     * is passed in here.
     */
    Intent getHuoShanDetailIntent();

    /**
     * 获取火山小视频充值intent
     * @return
     */
    Intent getHuoShanChargeIntent();

    /**
     * 获取抖音详情页面的intent
     * @return
     */
    Intent getAwemeDetailIntent();
}
