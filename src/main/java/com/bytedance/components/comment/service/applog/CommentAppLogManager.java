/*
 * Singleton that forwards app-log events to a swappable ICommentAppLogService. The static
 * initializer installs CommentDefaultAppLogImpl, so events are delivered even before registerImpl
 * is called. registerImpl is reached through instance() but writes a static field, so it replaces
 * the target for every caller.
 */
package com.bytedance.components.comment.service.applog;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * applog 接口
 */
@Keep
public class CommentAppLogManager implements ICommentAppLogService {

    private static CommentAppLogManager sInstance;
    private static ICommentAppLogService sAppLogInstance;

    private CommentAppLogManager() {
    }

    static {
        sInstance = new CommentAppLogManager();
        sAppLogInstance = new CommentDefaultAppLogImpl();
    }

    public static CommentAppLogManager instance() {
        return sInstance;
    }

    public void registerImpl(@NonNull ICommentAppLogService instance) {
        sAppLogInstance = instance;
    }

    @Override
    public void onEventV3(String logName, JSONObject event) {
            sAppLogInstance.onEventV3(logName, event);
    }

    @Override
    public void onEventV3Bundle(String logName, Bundle event) {
        sAppLogInstance.onEventV3Bundle(logName, event);
    }
}
