/*
 * Rewrites a mini-program schema. Chained add methods store optional values: scene, sub-scene, bdp
 * log entries, group id, log_pb text, extra fields and event-extra values. build then parses the
 * base schema into a MicroSchemaEntity and merges the stored values into its custom fields, scene
 * and bdp log. It serialises the result, or returns null when the base schema cannot be parsed.
 * Most merges fill gaps only, so values already in the schema win.
 */
package com.tt.appbrandplugin.api;

import android.text.TextUtils;
import android.util.Log;

import com.tt.miniapphost.entity.MicroSchemaEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在原始小程序 scheme 基础上构建新的 scheme。
 *
 * 传入 logPb 或 groupId 时，会在 custom_fields 的 extra 中写入 event_extra (若原 extra 中没有)，格式如下所示
 *
 * <pre>{@code
 * {
 *     "event_extra": {
 *         "log_pb": {}, // JSONObject 格式
 *         "group_id": 111111,
 *         "card_id": ...,
 *         "card_type": ...,
 *         "qa_card_quantity": ...,
 *         "qa_card_type": ...
 *     }
 * }
 * }</pre>
 */
public class TmaUrlBuilder {

    private static final String TAG = "TmaUrlBuilder";

    private String baseUrl;

    private String scene;
    private String subScene;
    /**
     * Zero, the default, means unset; only a positive value, like a non-null logPb, triggers the
     * rebuild of extra in build.
     */
    private long groupId;
    /**
     * Kept as JSON text and parsed only in build; invalid text is caught there. For example, logPb
     * "x" with groupId 5 yields an empty event_extra, because the failure at log_pb skips group_id
     * and the card fields too.
     */
    private String logPb;
    private Map<String, String> extra;
    /**
     * Created on the first launch_from, location or ttid call; when present, build hands the whole
     * map to setBdpLog.
     */
    private Map<String, Object> bdpLog;
    /**
     * build reads only card_id, card_type, qa_card_quantity and qa_card_type from this map; a
     * missing key yields null, and org.json's put with a null value writes nothing for that name.
     */
    private Map<String, Object> eventExtra;

    public TmaUrlBuilder(String originalSchema) {
        this.baseUrl = originalSchema;
    }

    public TmaUrlBuilder addScene(String scene) {
        this.scene = scene;
        return this;
    }

    public TmaUrlBuilder addSubScene(String subScene) {
        this.subScene = subScene;
        return this;
    }

    public TmaUrlBuilder addLaunchFrom(String launchFrom) {
        if (bdpLog == null) {
            bdpLog = new HashMap<>();
        }
        bdpLog.put("launch_from", launchFrom);
        return this;
    }

    public TmaUrlBuilder addLocation(String location) {
        if (bdpLog == null) {
            bdpLog = new HashMap<>();
        }
        bdpLog.put("location", location);
        return this;
    }

    public TmaUrlBuilder addTTid(String ttid) {
        if (bdpLog == null) {
            bdpLog = new HashMap<>();
        }
        bdpLog.put("ttid", ttid);
        return this;
    }

    public TmaUrlBuilder addGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public TmaUrlBuilder addLogPb(String logPb) {
        this.logPb = logPb;
        return this;
    }

    /**
     * These entries are added in build only under keys not already in the new custom fields, so
     * original fields, the rebuilt extra and sub_scene take precedence.
     */
    public TmaUrlBuilder addExtra(String key, String value) {
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put(key, value);
        return this;
    }

    public TmaUrlBuilder addEventExtra(String key, Object value) {
        if (eventExtra == null) {
            eventExtra = new HashMap<>();
        }
        eventExtra.put(key, value);
        return this;
    }


    public String build() {
        MicroSchemaEntity schemaEntity = MicroSchemaEntity.parseFromSchema(baseUrl);
        if (schemaEntity == null) {
            return null;
        }

        // 构建新的 custom_fields
        Map<String, Object> customFields = new HashMap<>();

        // 解析原始的 customFields
        String extraStr = null;
        // All original custom fields are copied into the new map, except extra when the rebuild
        // applies.
        Map<String, Object> originCustomFields = schemaEntity.getCustomFields();
        // The original custom fields are always copied. "extra" is rebuilt only when logPb or a
        // positive groupId is given; otherwise it is kept as is.
        // 遍历原始的 customFields
        if (originCustomFields != null) {
            for (Map.Entry<String, Object> entry : originCustomFields.entrySet()) {
                if ("extra".equals(entry.getKey()) && (logPb != null || groupId > 0)) {
                    // The held-back extra is parsed and put back below, so it is not lost unless
                    // its text fails to parse.
                    extraStr = entry.getValue().toString();
                } else {
                    customFields.put(entry.getKey(), entry.getValue());
                }
            }
        }
        if (logPb != null || groupId > 0) {

            try {
                // 源 extra 字段, 比如 "extra": "{\"kl\": {\"task_category\": \"5\"}}"
                JSONObject extraJsonObj = TextUtils.isEmpty(extraStr) ? new JSONObject() : new JSONObject(extraStr);
                // 源 extra 中没有 event_extra 时，根据传入的参数构建
                if (!extraJsonObj.has("event_extra")) {
                    // event_extra is created only when the source extra lacks one, so an existing
                    // event_extra is kept untouched. For example, extra {"kl":{...}} with groupId
                    // 7 and no logPb becomes {"kl":{...},"event_extra":{"group_id":7}}.
                    JSONObject eventExtra = new JSONObject();
                    try {
                        if (logPb != null) {
                            JSONObject logPbJsonObj = new JSONObject(logPb);
                            eventExtra.put("log_pb", logPbJsonObj);
                        }
                        if (groupId > 0) {
                            eventExtra.put("group_id", groupId);
                        }
                        if (this.eventExtra != null) {
                            eventExtra.put("card_id", this.eventExtra.get("card_id"));
                            eventExtra.put("card_type", this.eventExtra.get("card_type"));
                            eventExtra.put("qa_card_quantity", this.eventExtra.get("qa_card_quantity"));
                            eventExtra.put("qa_card_type", this.eventExtra.get("qa_card_type"));
                        }
                    } catch (JSONException e) {
                        Log.w(TAG, e.getMessage());
                    }
                    extraJsonObj.put("event_extra", eventExtra);
                }
                // The rebuilt extra is stored as JSON text, not as a JSONObject.
                customFields.put("extra", extraJsonObj.toString());
            } catch (JSONException e) {
                // When the source extra is not valid JSON, control jumps here before the put
                // above, so the built schema carries no extra field at all.
                Log.w(TAG, e.getMessage());
            }
        }


        // 构建 TmaScheme
        if (!TextUtils.isEmpty(scene) && (TextUtils.isEmpty(schemaEntity.getScene()) || TextUtils.equals(schemaEntity.getScene(), "0"))) {
            // A scene is written only when the schema has none or has 0; any other existing scene
            // is kept.
            schemaEntity.setScene(scene);
        }

        if (!TextUtils.isEmpty(subScene) &&
                (originCustomFields == null || !originCustomFields.containsKey("sub_scene"))) {
            // sub_scene is added only when the original custom fields lack that key, and it goes
            // in before the extra map entries, which therefore cannot replace it.
            customFields.put("sub_scene", subScene);
        }
        if (bdpLog != null) {
            schemaEntity.setBdpLog(bdpLog);
        }
        if (extra != null) {
            for (String key : extra.keySet()) {
                if (!customFields.containsKey(key)) {
                    customFields.put(key, extra.get(key));
                }
            }
        }
        // By now customFields holds the original entries, the optional rebuilt extra, sub_scene
        // and the extra map entries, and toSchema turns the updated entity back into a schema
        // string.
        schemaEntity.setCustomFields(customFields);

        // 输出最终的 microSchema
        return schemaEntity.toSchema();
    }
}
