package com.ss.android.video.api;

import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频日志缓存服务
 */

public interface IVideoLogCache {

    /**
     * 启动服务
     * @param config 配置参数
     */
    void startup(@Nullable JSONObject config);

    /**
     * 关闭服务
     */
    void shutdown();

    /**
     * 获取日志列表
     * @return 日志列表
     */
    JSONArray getLogList();

    /**
     * 视频日志缓存功能是否已开启
     * @return 开启状态
     */
    boolean isCacheEnabled();
}
