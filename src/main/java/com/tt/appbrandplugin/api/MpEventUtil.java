/*
 * Builds the parameter object for mini-program event logs such as mp_click and mp_show. The
 * eight-argument overload passes a null position to the full one. The full one adds each string
 * field only when it is non-empty and always writes the app-or-game tag. It adds log_pb only when
 * logPb is non-null and the ad id only when it is positive.
 */
package com.tt.appbrandplugin.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MpEventUtil {
    public static final String PARAMS_MP_ID = "mp_id"; //小程序id
    public static final String PARAMS_MP_GID = "mp_gid";//小程序gid
    public static final String PARAMS_MP_NAME = "mp_name"; //小程序name
    public static final String PARAMS_POSITION = "position"; //小程序入口位置
    public static final String PARAMS_FOR_SPECIAL = "_param_for_special"; //值为小程序类型，游戏类型为"micro_game"，其它为 "micro_app"

    public static final String EVENT_CLICK = "mp_click"; //用户点击行为
    public static final String EVENT_SHOW = "mp_show"; //小程序曝光

    public static final int TYPE_APP = 1;
    public static final int TYPE_GAME = 2;

    public static JSONObject getParams(String mpId, int type, String from,
                                       String category, String location, String groupId,
                                       long adId, JSONObject logPb) {
        // For example, getParams("tt1", 2, "feed", null, null, null, 0, null) yields
        // {"mp_id":"tt1","launch_from":"feed","_param_for_special":"micro_game"}.
        return getParams(mpId, type, null, from, category, location, groupId, adId, logPb);
    }

    public static JSONObject getParams(String mpId, int type, String position, String from,
                                       String category, String location, String groupId,
                                       long adId, JSONObject logPb) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mpId)) {
                jsonObject.put(PARAMS_MP_ID, mpId);
            }

            if (!TextUtils.isEmpty(groupId)) {
                jsonObject.put(PARAMS_MP_GID, groupId);
            }

            if (!TextUtils.isEmpty(position)) {
                jsonObject.put(PARAMS_POSITION, position);
            }
            if (!TextUtils.isEmpty(from)) {
                jsonObject.put("launch_from", from);
            }
            // The output keys differ from the parameter names: category is written under location,
            // and location under scene.
            if (!TextUtils.isEmpty(category)) {
                jsonObject.put("location", category);
            }

            if (!TextUtils.isEmpty(location)) {
                jsonObject.put("scene", location);
            }

            // Only TYPE_GAME gives micro_game; TYPE_APP and any other value give micro_app.
            jsonObject.put(PARAMS_FOR_SPECIAL, type == TYPE_GAME ? "micro_game" : "micro_app");

            if (logPb != null) {
                jsonObject.put("log_pb", logPb);
            }
            // The ad id goes under group_id, while groupId goes under mp_gid, so the two never
            // collide; zero or negative ad ids are left out.
            if (adId > 0) {
                jsonObject.put("group_id", adId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
