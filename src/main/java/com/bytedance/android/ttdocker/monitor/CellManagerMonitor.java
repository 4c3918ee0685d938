/*
 * Reports failures to parse feed cells to the status-rate monitor under the single event
 * feed_parse_fail. The cell type is used as the status code. There are two paths: one for a thrown
 * parse exception and one for a parser that returned null. Each builds a small JSON payload with a
 * local flag. A JSONException raised while building the payload is swallowed.
 */
package com.bytedance.android.ttdocker.monitor;

import com.bytedance.android.ttdocker.provider.ParseCellException;
import com.bytedance.android.ttdocker.provider.ParseCellNoPluginException;
import com.bytedance.article.common.monitor.MonitorToutiao;

import org.json.JSONException;
import org.json.JSONObject;

public class CellManagerMonitor {
    private static final String FEED_PARSE_FAIL = "feed_parse_fail";

    private CellManagerMonitor() {
    }

    public static void handleParseCellException(ParseCellException e, boolean local) {
        if (e instanceof ParseCellNoPluginException) {
            // NO_PLUGIN 无需上报
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("type", e.cellType);
            json.put("reason", e.reason);
            json.put("desc", e.desc);
            json.put("local", local);
            // The payload carries type, reason, desc and local, so reason and desc can separate
            // exception failures from null returns.
            MonitorToutiao.monitorStatusRate(FEED_PARSE_FAIL,
                    e.cellType, json);
        } catch (JSONException ex) {
            // ignored
        }
    }

    /**
     * Used when parsing produced no cell without throwing, so only type and local are known.
     */
    public static void handleParseCellReturnNull(int cellType, boolean local) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", cellType);
            json.put("local", local);
            MonitorToutiao.monitorStatusRate(FEED_PARSE_FAIL,
                    cellType, json);
        } catch (JSONException ex) {
            // ignored
        }
    }
}
