// Stand-in for the analytics middleware's event service: hands each event on to the app's analytics
// service (IBdtrackerService) when one is registered.
package com.ss.android.common.applog;

import android.content.Context;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.service.middleware.applog.ApplogService;

import org.json.JSONObject;

public class ApplogServiceImpl implements ApplogService {
    @Override
    public void onEvent(Context context, String category, String tag, String label, long value, long extValue,
                        JSONObject extra) {
        IBdtrackerService tracker = ServiceManager.getService(IBdtrackerService.class);
        if (tracker != null) {
            tracker.onEvent(category, tag, label, value, extValue, extra);
        }
    }
}
