// Stand-in for the FeelGood survey SDK's manager: keeps the app's configuration and request sender;
// no survey service can be reached here, so no event has a survey: a trigger or check fails and an
// open shows nothing (the callback hears both).
package com.bytedance.feelgood;

import com.bytedance.feelgood.a.RequestSender;
import com.bytedance.feelgood.b.SurveyCallback;
import com.bytedance.feelgood.entity.ADFeelGoodConfig;
import com.bytedance.feelgood.entity.ADFeelGoodOpenMondel;

import java.util.Map;

public class ADFeelGoodManager {
    private static final ADFeelGoodManager INSTANCE = new ADFeelGoodManager();

    private ADFeelGoodConfig config;
    private RequestSender sender;

    public static ADFeelGoodManager getInstance() {
        return INSTANCE;
    }

    /** The app's identity for survey requests. */
    public void a(ADFeelGoodConfig config) {
        this.config = config;
    }

    /** Where the SDK's HTTP requests go. */
    public void a(RequestSender sender) {
        this.sender = sender;
    }

    public void triggerSurvey(String event, Map<String, String> params, SurveyCallback callback) {
        if (callback != null) {
            callback.onFail(config == null ? -1 : 404, "no survey for " + event);
        }
    }

    public void openSurvey(String event, ADFeelGoodOpenMondel model, FeelGoodCallback callback) {
        if (callback == null || !callback.shouldOpen(event)) {
            return;
        }
        callback.onWindowShow(false, "no survey for " + event);
        callback.onClose(event);
    }
}
