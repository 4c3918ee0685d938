package com.bytedance.components.comment.settings;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * CommentSettingsManager comment 相关配置的管理类
 *
 * 注意
 * 此类提供注册 并返回接口的实现类。此类本身不提供 配置项的 get/set 方案
 */
@Keep
public class CommentSettingsManager {
    private CommentSettingsManager() {
    }

    /**
     * ICommentSettings 的实现，默认为 DefaultCommentSettings
     */
    private static ICommentSettings sCommentSettingsImpl = new DefaultCommentSettings();

    /**
     * 返回当前注册的 ICommentSettings 实现
     * @return ICommentSettings 的实现类
     */
    public static ICommentSettings instance() {
        // Never null before register() is called, because the field starts as
        // DefaultCommentSettings. register() swaps the settings for all later callers.
        return sCommentSettingsImpl;
    }

    /**
     * comment 配置初始化
     * @param commentSettingsImpl ICommentSettings 的实现类
     */
    public static void register(@NonNull ICommentSettings commentSettingsImpl) {
        CommentSettingsManager.sCommentSettingsImpl = commentSettingsImpl;
    }
}
