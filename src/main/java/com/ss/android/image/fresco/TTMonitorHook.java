/*
 * Adds extra fields to the image pipeline's monitoring report once a request ends. It copies
 * network, size and type values from monitorData into a TTCallerContext, and can mute the report
 * through that context's ignore_monitor extra. For network loads it returns the source URI's from
 * parameter and the context's scene_tag as extra fields paired with true; otherwise it returns
 * null.
 */
package com.ss.android.image.fresco;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.StringUtils;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.net.TTCallerContext;
import com.optimize.statistics.IMonitorHook;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * Description：实现fresco对图片加载性能数据的扩展
 * </p>
 */
public class TTMonitorHook implements IMonitorHook {

    /**
     * @param context
     * @return service_monitor 自定义参数
     */
    @Override
    public Pair<Boolean, Map<String, Object>> onMonitorCompleted(@Nullable ImageRequest request, @Nullable Object context, String requestId, @Nullable JSONObject monitorData, boolean requestSuccess) {
        // A successful request with no ImageRequest still goes on, so its caller context receives
        // the extras below.
        if (monitorData == null || (!requestSuccess && request == null)) {
            return null;
        }

        if (monitorData.length() == 0) {
            return null;
        }

        boolean isRequestNetwork = monitorData.optBoolean("is_request_network", false);
        String sceneTag = "";

        if (context instanceof TTCallerContext) {
            TTCallerContext ttCallerContext = (TTCallerContext) context;

            // Missing keys fall back to false, 0 and unknown, so every field is written even when
            // monitorData lacks it.
            ttCallerContext.addExtra("is_request_network", String.valueOf(isRequestNetwork))
                    .addExtra("file_size", String.valueOf(monitorData.optLong("file_size", 0)))
                    .addExtra("image_type", monitorData.optString("image_type", "unknown"));

            sceneTag = ttCallerContext.getExtra("scene_tag");

            // Only a successful request is muted: an ignore_monitor extra of true, in any letter
            // case, returns false with no map.
            if (requestSuccess && Boolean.parseBoolean(ttCallerContext.getExtra("ignore_monitor"))) {
                return new Pair<>(false, null);
            }
        }

        if (request == null) {
            return null;
        }

        // For a network load whose URI has from=feed, and a scene_tag of detail, the result is
        // true with biz_tag feed and scene_tag detail.
        if (isRequestNetwork) {
            Uri sourceUri = request.getSourceUri();
            if (sourceUri == null) {
                return null;
            }
            String fromTag = sourceUri.getQueryParameter("from");
            Map<String, Object> map = new HashMap<>(1);
            if (!StringUtils.isEmpty(fromTag)) {
                map.put("biz_tag", fromTag);
            }
            if (!TextUtils.isEmpty(sceneTag)) {
                map.put("scene_tag", sceneTag);
            }
            // If neither tag is present, null is returned rather than a pair holding an empty map.
            if (map.keySet().size() > 0) {
                return new Pair<>(isRequestNetwork, map);
            }
        }
        return null;
    }
}
