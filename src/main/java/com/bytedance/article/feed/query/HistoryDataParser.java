/*
 * Converts history JSON groups into feed cells appended to a caller-supplied list. Each group
 * holds a date, a count, a header text and a data array of cell JSON. Each data entry is parsed
 * through CellManager and gets its cursor and load-from value. It is then stamped with the group's
 * date, count and header text under the read or push field set chosen by the request's history
 * type.
 */
package com.bytedance.article.feed.query;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.manager.CellManager;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDataParser {

    /**
     * A group missing date, count, head_text or data throws JSONException and stops the loop;
     * cells already added stay in cellRefs.
     */
    public static void parseHistory(TTFeedRequestParams mParams, JSONArray localPushHistoryJson, List<CellRef> cellRefs, String category) throws JSONException {
        for (int index = 0; index < localPushHistoryJson.length(); index++) {
            JSONObject historyJson = localPushHistoryJson.getJSONObject(index);
            long historyDate = historyJson.getLong("date");
            long historyCount = historyJson.getLong("count");
            String historyHeaderText = historyJson.getString("head_text");

            JSONArray dataArray = historyJson.getJSONArray("data");
            for (int indexData = 0, length = dataArray.length(); indexData < length; indexData++) {
                JSONObject cellData = dataArray.getJSONObject(indexData);
                // A missing cell_type and an explicit -1 both fall back to type 0.
                int itemType = cellData.optInt("cell_type", -1);
                if (itemType == -1) {
                    itemType = 0;
                }
                CellRef cellRef;
                // Entries with a missing, zero or negative behot_time are skipped; the cursor
                // defaults to 0 when absent.
                long behotTime = cellData.optLong("behot_time");
                if (behotTime > 0) {
                    long cursor = cellData.optLong("cursor");
                    cellRef = CellManager.parseCell(itemType, cellData, category, behotTime, mParams);
                    // A null result from CellManager drops the entry silently. mAdLoadFrom becomes
                    // 0 during a pull refresh and 2 otherwise.
                    if (cellRef != null) {
                        cellRef.setCursor(cursor);
                        cellRef.mAdLoadFrom = mParams.mIsPullingRefresh ? 0 : 2;
                        // 按历史类型记录历史日期、数量和标题
                        if ("read".equals(mParams.mHistoryType)) {
                            cellRef.readHistoryDate = historyDate;
                            cellRef.readHistoryCount = historyCount;
                            cellRef.readHistoryHeaderText = historyHeaderText;
                        } else if ("push".equals(mParams.mHistoryType)) {
                            cellRef.pushHistoryDate = historyDate;
                            cellRef.pushHistoryCount = historyCount;
                            cellRef.pushHistoryHeaderText = historyHeaderText;
                        }
                        // A history type other than "read" or "push" still adds the cell, just
                        // without any history fields set.
                        cellRefs.add(cellRef);
                    }
                }
            }
        }
    }
}
