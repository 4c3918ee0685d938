/*
 * Abstract feed impression manager that adds the ad scan scene names for refresh, channel switch
 * and return, and requires subclasses to accept the current scene.
 */
package com.ss.android.article.base.feature.feed.impression;

import com.ss.android.article.base.feature.app.impression.TTImpressionManager;

/**
 * feed曝光管理类
 */

public abstract class TTFeedImpressionManager extends TTImpressionManager {

    // 广告扫描scene标识-刷新
    public static final String SCENE_REFRESH = "refresh";
    // 广告扫描scene标识-切换频道
    public static final String SCENE_CHANGE_CHANNEL = "change_channel";
    // 广告扫描scene标识-返回首页
    public static final String SCENE_RETURN = "return";

    public TTFeedImpressionManager(int displayDelay) {
        super(displayDelay);
    }

    /**
     * 设置feed广告曝光scene标识
     */
    public abstract void setFeedAdImpressionScene(String scene);
}
