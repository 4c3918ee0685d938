// Stand-in for the push SDK's message: what a notification shows (title, text, picture and its
// style, channel, group, lights, priority, whether to notify at all), the link it opens and its
// extra data; p and k are the link and the extra data under the shrunk names the tap listener
// reads.
package com.bytedance.push;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBody {
    public String open_url;
    public JSONObject msgData = new JSONObject();
    public String p;
    public Object k;

    public long id;
    public String title;
    public String text;
    public int imageType;
    public String imageUrl;
    public String channelId;
    public String groupName;
    public int groupSummaryThreshold;
    public boolean isNotify = true;
    public boolean showWhen = true;
    public boolean useLed;
    public boolean normalPriority = true;

    public PushBody(String openUrl, JSONObject msgData) {
        this.open_url = openUrl;
        if (msgData != null) {
            this.msgData = msgData;
        }
        this.p = open_url;
        this.k = this.msgData;
    }

    public String getChannelId() {
        return channelId;
    }

    /** A body from its JSON form (the keys toJsonString writes). */
    public static PushBody fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            PushBody body = new PushBody(o.optString("open_url", null), o.optJSONObject("extra"));
            body.id = o.optLong("id");
            body.title = o.optString("title", null);
            body.text = o.optString("text", null);
            body.imageType = o.optInt("image_type");
            body.imageUrl = o.optString("image_url", null);
            body.channelId = o.optString("channel_id", null);
            body.groupName = o.optString("group_name", null);
            body.groupSummaryThreshold = o.optInt("group_summary_threshold");
            body.isNotify = o.optBoolean("is_notify", true);
            body.showWhen = o.optBoolean("show_when", true);
            body.useLed = o.optBoolean("use_led");
            body.normalPriority = o.optBoolean("normal_priority", true);
            return body;
        } catch (JSONException e) {
            return new PushBody(null, null);
        }
    }

    public String toJsonString() {
        JSONObject o = new JSONObject();
        try {
            o.put("open_url", open_url);
            o.put("extra", msgData);
            o.put("id", id);
            o.put("title", title);
            o.put("text", text);
            o.put("image_type", imageType);
            o.put("image_url", imageUrl);
            o.put("channel_id", channelId);
            o.put("group_name", groupName);
            o.put("group_summary_threshold", groupSummaryThreshold);
            o.put("is_notify", isNotify);
            o.put("show_when", showWhen);
            o.put("use_led", useLed);
            o.put("normal_priority", normalPriority);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
