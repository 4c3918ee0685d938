// Stand-in for the ad SDK's event reporter: turns an ad event into an AppLog event (category
// "umeng", value = ad id) whose JSON carries the log extra, refer, ad extra data and event map.
package com.ss.android.common.ad;

import android.content.Context;

import com.bytedance.common.utility.JsonUtils;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class MobAdClickCombiner {
    public static void onAdEvent(AdEventModel model) {
        if (model == null) return;
        JSONObject json = new JSONObject();
        if (model.getExtJson() != null) {
            for (Iterator<String> it = model.getExtJson().keys(); it.hasNext(); ) {
                String key = it.next();
                JsonUtils.optPut(json, key, model.getExtJson().opt(key));
            }
        }
        JsonUtils.optPut(json, "log_extra", model.getLogExtra());
        JsonUtils.optPut(json, "is_ad_event", "1");
        if (model.getRefer() != null) JsonUtils.optPut(json, "refer", model.getRefer());
        if (model.getAdExtraData() != null) JsonUtils.optPut(json, "ad_extra_data", model.getAdExtraData().toString());
        if (model.getEventMap() != null) {
            for (Map.Entry<String, Object> e : model.getEventMap().entrySet()) {
                JsonUtils.optPut(json, e.getKey(), e.getValue());
            }
        }
        AppLog.onEvent(null, "umeng", model.getTag(), model.getLabel(), model.getAdId(), model.getExtValue(), json);
    }

    public static void onAdEvent(Context context, String tag, String label, long adId, String logExtra, int adPosition) {
        onAdEvent(context, tag, label, adId, 0, logExtra, adPosition);
    }

    public static void onAdEvent(Context context, String tag, String label, long adId, long extValue,
                                 String logExtra, int adPosition) {
        JSONObject json = new JSONObject();
        JsonUtils.optPut(json, "log_extra", logExtra);
        onAdEvent(context, tag, label, adId, extValue, json, adPosition);
    }

    public static void onAdEvent(Context context, String tag, String label, long adId, long extValue,
                                 JSONObject extJson, int adPosition) {
        JSONObject json = extJson != null ? extJson : new JSONObject();
        JsonUtils.optPut(json, "is_ad_event", "1");
        if (adPosition != 0) JsonUtils.optPut(json, "ad_position", adPosition);
        AppLog.onEvent(context, "umeng", tag, label, adId, extValue, json);
    }
}
