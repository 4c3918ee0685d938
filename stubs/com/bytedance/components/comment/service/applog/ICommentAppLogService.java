// Stand-in for the comment SDK's event-log service interface (implemented by CommentAppLogManager
// and CommentDefaultAppLogImpl).
package com.bytedance.components.comment.service.applog;

import android.os.Bundle;

import org.json.JSONObject;

public interface ICommentAppLogService {
    void onEventV3(String logName, JSONObject event);

    void onEventV3Bundle(String logName, Bundle event);
}
