/*
 * Default log sink that passes each event name and payload, JSON or Bundle, unchanged to the
 * matching AppLogNewUtils method. CommentAppLogManager uses it until another implementation is
 * registered.
 */
package com.bytedance.components.comment.service.applog;

import android.os.Bundle;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

/**
 * 默认的 ICommentAppLogService 接口实现类
 */
public class CommentDefaultAppLogImpl implements ICommentAppLogService {

    @Override
    public void onEventV3(String logName, JSONObject event) {
        AppLogNewUtils.onEventV3(logName, event);
    }

    @Override
    public void onEventV3Bundle(String logName, Bundle event) {
        AppLogNewUtils.onEventV3Bundle(logName, event);
    }
}
