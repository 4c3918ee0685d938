/*
 * Tracks how long list items stay on screen, keyed by each holder's i_key, and packs the totals
 * into a JSON array for reporting. A holder's i_time holds the elapsedRealtime at which its
 * current visible span began, with 0 meaning no span is running. Resume sets it; pause folds the
 * elapsed span into a per-key ImpressionInfo in the shared map, which keeps the total and the
 * longest span. The bulk resume and pause walk an adapter's holder list and call the hook at most
 * once per call. packImpression turns each entry into JSON, converting the monotonic start into
 * wall-clock seconds, and can clear the map afterwards.
 */
package com.ss.android.action.impression;

import android.os.SystemClock;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImpressionRecorder implements IImpressionRecorder {

    static final String TAG = "ImpressionRecorder";
    /**
     * One entry per key, created on a holder's first counted pause or by the id/key resume
     * overload; entries survive across spans until packImpression(true) clears them.
     */
    private final Map<String, ImpressionInfo> map = new HashMap<>();
    private final ImpressionHook hook;
    public final int list_type;
    public final String key_name;
    public String extraJson;

    public ImpressionRecorder(int list_type, String key_name, ImpressionHook hook) {
        this.list_type = list_type;
        this.key_name = key_name;
        this.hook = hook;
    }

    public ImpressionRecorder(int list_type, String key_name, String extraJson, ImpressionHook hook) {
        this.list_type = list_type;
        this.key_name = key_name;
        this.hook = hook;
        this.extraJson = extraJson;
    }

    @Override
    public void resumeAllImpression(IImpressionAdapter adapter) {
        resumeOrPauseAllImpression(adapter, true);
    }

    @Override
    public void pauseAllImpression(IImpressionAdapter adapter) {
        resumeOrPauseAllImpression(adapter, false);
    }

    /**
     * Resume is skipped when the whole list is hidden, but pause runs regardless, so spans still
     * get closed. Per-holder calls pass notify=false so the hook fires once for the batch, and
     * only if at least one holder was resumed or paused.
     */
    private void resumeOrPauseAllImpression(IImpressionAdapter adapter, boolean resume) {
        if (adapter == null) {
            return;
        }
        if (resume && !adapter.isImpressionListVisible()) {
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, (resume ? "resume" : "pause") + "AllImpression " + key_name);
        }
        List<ImpressionItemHolder> holderList = adapter.getImpressionHolderList();
        if (holderList == null || holderList.isEmpty()) {
            return;
        }
        int len = holderList.size();
        ImpressionItemHolder holder;
        boolean changed = false;
        for (int i = 0; i < len; i++) {
            holder = holderList.get(i);
            if (holder != null) {
                // A hidden item on resume gets i_time reset to 0 rather than started, so a later
                // pause adds nothing for it.
                if (resume && !adapter.isImpressionItemVisible(i, holder)) {
                    holder.i_time = 0;
                } else {
                    if (resume) {
                        resumeImpression(holder, false);
                    } else {
                        pauseImpression(holder, false);
                    }
                    changed = true;
                }
            }
        }
        if (changed && hook != null) {
            hook.onImpression(resume);
        }
    }

    @Override
    public void resumeImpression(ImpressionItemHolder holder) {
        resumeImpression(holder, true);
    }

    /**
     * If a span is already running and began under 1000 ms ago, the original start is kept and the
     * hook is not called. If it began 1000 ms or more ago, or the clock reads earlier than i_time,
     * the span restarts at now and the unpaused time is dropped. Example: with i_time=5000 and
     * now=5400 it returns; with now=7000, i_time becomes 7000 and those 2000 ms are never
     * recorded.
     */
    private void resumeImpression(ImpressionItemHolder holder, boolean notify) {
        if (holder == null || holder.i_key == null) {
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "resumeImpression " + holder.i_key + " " + key_name + " invokeHook " + notify);
        }
        long now_time = SystemClock.elapsedRealtime();
        if (holder.i_time > 0) {
            if (now_time < holder.i_time || now_time - holder.i_time >= 1000) {
                if (Logger.debug()) {
                    Logger.v(TAG, "try to resume un-paused impression: " + holder.i_id + " " + holder.i_type + " " + holder.i_time);
                }
            } else {
                return;
            }
        }
        holder.i_time = now_time;
        if (notify && hook != null) {
            hook.onImpression(true);
        }
    }

    @Override
    public void pauseImpression(ImpressionItemHolder holder) {
        pauseImpression(holder, false);
    }

    private void pauseImpression(ImpressionItemHolder holder, boolean notify) {
        if (holder == null || holder.i_key == null) {
            return;
        }
        // A pause without a running span is ignored, which also stops a second pause from counting
        // again.
        if (holder.i_time <= 0) {
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "pauseImpression " + holder.i_key + " " + key_name);
        }
        long now_time = SystemClock.elapsedRealtime();
        // The info is built from the holder only on the first pause for this key, so holder fields
        // changed later never reach the report; later pauses only add time.
        ImpressionInfo info = map.get(holder.i_key);
        if (info == null) {
            info = new ImpressionInfo();
            info.id = holder.i_id;
            info.type = holder.i_type;
            info.time = now_time;
            info.duration = 0;
            info.max_duration = 0;
            info.value = holder.i_value;
            info.ext_name1 = holder.i_ext_name1;
            info.ext_value1 = holder.i_ext_value1;
            info.ext_name2 = holder.i_ext_name2;
            info.ext_value2 = holder.i_ext_value2;
            info.log_extra = holder.i_log_extra;
            info.feed_cell_category = holder.getHolderCategory();
            info.feed_cell_image_style = holder.getHolderImgStyle();
            map.put(holder.i_key, info);
        }
        // Example: i_time=10000 and now=12500 give du=2500, added to duration and kept as
        // max_duration if it is the longest span so far; a negative span is clamped to 0.
        long du = now_time - holder.i_time;
        if (du < 0) {
            du = 0;
        }
        if (info.max_duration < du) {
            info.max_duration = du;
        }
        info.duration += du;
        // Clearing i_time ends the span so the next resume starts fresh.
        holder.i_time = 0;
        if (notify && hook != null) {
            hook.onImpression(false);
        }
    }

    @Override
    public void resumeImpression(int id, String key, String impid, String ext_name1, long ext_value1, String ext_name2,
            int ext_value2) {
        // Registers the key as id + "_" + key, e.g. 3 and "abc" give "3_abc", with zero duration;
        // it touches no holder, so no time accrues through it, and an existing entry is left as
        // is.
        String i_key = id + "_" + key;
        long now_time = SystemClock.elapsedRealtime();
        ImpressionInfo info = map.get(i_key);
        if (info == null) {
            info = new ImpressionInfo();
            info.id = impid;
            info.type = id;
            info.ext_name1 = ext_name1;
            info.ext_value1 = ext_value1;
            info.ext_name2 = ext_name2;
            info.ext_value2 = ext_value2;
            info.time = now_time;
            info.duration = 0;
            info.max_duration = 0;
            map.put(i_key, info);
        }
    }

    public JSONArray packAndClearImpression() {
        return packImpression(true);
    }

    /**
     * Entries with time <= 0 are skipped.
     */
    public JSONArray packImpression(boolean clean) {
        JSONArray arr = new JSONArray();
        try {
            long now_time = SystemClock.elapsedRealtime();
            long now_time_ms = System.currentTimeMillis();
            ImpressionInfo info;
            JSONObject data;
            for (Map.Entry<String, ImpressionInfo> entry : map.entrySet()) {
                info = entry.getValue();
                if (info.time <= 0) {
                    continue;
                }
                data = new JSONObject();
                data.put("id", info.id);
                data.put("type", info.type);
                // Wall-clock start = now_ms minus the time elapsed since info.time, in seconds.
                // Example: now_time=100000, info.time=40000 and now_ms=5000000 give (5000000 -
                // 60000) / 1000 = 4940.
                if (now_time > info.time) {
                    data.put("time", (now_time_ms - (now_time - info.time)) / 1000L);
                } else {
                    data.put("time", now_time_ms / 1000L);
                }
                // A zero duration is omitted, and max_duration is written only when it differs
                // from duration; one span of 2500 ms yields duration 2500 and no max_duration.
                if (info.duration > 0) {
                    data.put("duration", info.duration);
                }
                if (info.max_duration > 0) {
                    if (info.max_duration != info.duration) {
                        data.put("max_duration", info.max_duration);
                    }
                }

                if (info.value != null) {
                    data.put("value", info.value);
                }
                // The extension names become the JSON keys themselves.
                if (!StringUtils.isEmpty(info.ext_name1)) {
                    data.put(info.ext_name1, info.ext_value1);
                }
                if (!StringUtils.isEmpty(info.ext_name2)) {
                    data.put(info.ext_name2, info.ext_value2);
                }
                if (!StringUtils.isEmpty(info.log_extra)) {
                    data.put("log_extra", info.log_extra);
                }
                // The style pair is written only when both values are positive.
                if (info.feed_cell_image_style > 0 && info.feed_cell_category > 0) {
                    data.put("style", info.feed_cell_category);
                    data.put("sub_style", info.feed_cell_image_style);
                }
                arr.put(data);
            }
        } catch (Exception e) {
            //ignore
        }
        // The map is cleared even if an exception stopped the loop partway, so entries not yet
        // packed are lost.
        if (clean) {
            map.clear();
        }
        return arr;
    }

    /**
     * time is the elapsedRealtime at which the entry was created; duration sums every counted span
     * and max_duration holds the longest single one.
     */
    private static class ImpressionInfo {
        public int type;
        public String id;
        public long time;
        public long duration;
        public long max_duration;
        public String value;
        public String ext_name1;
        public long ext_value1;
        public String ext_name2;
        public int ext_value2;
        public String log_extra;
        public int feed_cell_category;
        public int feed_cell_image_style;
    }

    /**
     * Receives true after a resume and false after a pause.
     */
    public interface ImpressionHook {
        void onImpression(boolean value);
    }
}
