// Stand-in for the analytics middleware's event service interface.
package com.service.middleware.applog;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface ApplogService extends IService {
    void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extra);
}
