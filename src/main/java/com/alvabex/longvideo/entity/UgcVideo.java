/*
 * Fills a short video item from its raw JSON string: group id, title, digg counts, the first
 * thumbnail URL, and a log_pb JSON object taken from the query string of the detail_schema URL.
 * Every parse error is swallowed, so the object can end up only partly filled.
 */
package com.alvabex.longvideo.entity;

import android.net.Uri;

import com.alvabex.storage.database.DBData;

import org.json.JSONArray;
import org.json.JSONObject;

@DBData
public class UgcVideo {
    public long id;
    public String title;
    public long diggCount;
    public int userDigg;
    public String thumbImageUrl;
    public String rawData;
    public JSONObject logPb;

    public void parseFromRawData(String rawData) {
        if (rawData == null) {
            return;
        }

        // Stored before parsing, so the raw text is kept even when it is not valid JSON and no
        // other field gets set.
        this.rawData = rawData;

        try {
            JSONObject jsonObject = new JSONObject(rawData);
            // The opt getters never throw: a missing group_id gives 0, and a missing title gives
            // an empty string.
            this.id = jsonObject.optLong("group_id");
            this.title = jsonObject.optString("title");
            JSONObject action = jsonObject.optJSONObject("action");
            if (action != null) {
                this.diggCount = action.optLong("digg_count");
                this.userDigg = action.optInt("user_digg");
            }
            JSONArray jsonArray = jsonObject.optJSONArray("thumb_image_list");
            // Only the first thumbnail is read. If that entry has no "url" key, getString throws
            // and the outer catch ends the method, so logPb below is not parsed either.
            if (jsonArray != null && jsonArray.length() >= 1) {
                JSONObject imageObj = jsonArray.getJSONObject(0);
                if (imageObj != null) {
                    this.thumbImageUrl = imageObj.getString("url");
                }
            }

            // parse log_pb
            try {
                // Failures here, for example a missing detail_schema (getString throws) or a
                // log_pb value that is not JSON, are caught locally. The fields set above stay set
                // and logPb keeps its earlier value.
                String detailSchema = jsonObject.getString("detail_schema");
                Uri uri = Uri.parse(detailSchema);
                String logPbStr = uri.getQueryParameter("log_pb");
                this.logPb = new JSONObject(logPbStr);
            } catch (Exception e) {
                // ignore
            }
        } catch (Throwable throwable) {
            // ignore
        }
    }
}
