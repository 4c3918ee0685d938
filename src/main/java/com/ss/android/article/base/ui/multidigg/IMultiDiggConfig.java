package com.ss.android.article.base.ui.multidigg;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Host hooks for multi-digg. downloadFile must write exactly folderPath/name, because
 * MultiDiggConfigHelper then checks the MD5 of that file and unzips it. Until a host calls
 * setMultiDiggConfig, a built-in fallback keeps the feature off and makes every download fail.
 */
public interface IMultiDiggConfig {

    /* 默认表情切换间隔时长 */
    long DEFAULT_CHANGE_INTERVAL = 500L;

    /**
     * 提供一个 SharedPreference 用于做资源持久化。
     *
     * @return SharedPreference
     */
    SharedPreferences getSharedPreference();

    /**
     * 是否可用
     *
     * @return true:打开; false:关闭
     */
    boolean isMultiDiggEnable();

    /**
     * 提供一个支持保存文件的服务，传入下载的url地址、保存目录、文件名
     *
     * @param url        文件url
     * @param folderPath 保存目录
     * @param name       文件名
     * @return true:成功; false:失败
     */
    boolean downloadFile(String url, String folderPath, String name);

    /**
     * 提供一个实现方法，请将 zip 文件解压到指定目录
     *
     * @param sourceZip zip 文件
     * @param destDir   解压目录
     */
    void unzipFileToDir(File sourceZip, File destDir);

    /**
     * 初始化内置默认资源
     *
     * @param splashList splash资源列表
     * @param descriptionMap 文字资源列表
     * @param numberMap 数字资源列表
     */
    void initDefaultResources(@NonNull List<Integer> splashList, @NonNull Map<Integer, Integer> descriptionMap,
                              @NonNull Map<Integer, Integer> numberMap);

    /**
     * 是否启用多次点赞动画触发振动
     *
     * @return true:打开; false:关闭
     */
    boolean isMultiDiggHaptic();

    /**
     * 播放多次点赞音效
     *
     * @param soundId soundId
     */
    void playSound(int soundId);

    /**
     * 多次点赞动画是否splash播放音乐
     *
     * @return true:打开; false:关闭
     */
    boolean isSoundConstantOn();

    /**
     * 停止多次点赞动画splash播放音乐
     */
    void stopSoundConstant();

    /**
     * 获取多次点赞动画splash切换间隔
     *
     * @return 间隔时长
     */
    long getChangeInterval();
}
