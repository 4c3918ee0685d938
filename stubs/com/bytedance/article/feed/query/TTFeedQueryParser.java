// Stand-in for the feed's answer parser: reads a feed API answer ({"message": "success", "data":
// [...]} with each item either the cell itself or {"content": "<cell JSON>"}), lets the handlers
// read its extra fields, and turns each item into a cell of the query's category through the
// cell providers (CellManager), in order, into the response's data.
package com.bytedance.article.feed.query;

import android.text.TextUtils;

import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.query.process.IQueryParser;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.manager.CellManager;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.article.feed.query.model.TTFeedQueryResponse;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Handlers are called in list order at each stage. Empty input calls onEmptyResponse and a message
 * other than "success" calls onResponseNotSuccess, both returning 0. Otherwise onListDataParsed
 * and then parseExtra run before any item is read, and onListDataProcessed runs afterwards. Cells
 * are appended to any already in mData, skipping null items and null cells. Any exception reaches
 * every handler's onParseResponseError and is then rethrown.
 */
public class TTFeedQueryParser implements IQueryParser<TTFeedQueryRequest, TTFeedQueryResponse, String> {
    private final List<AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse>> handlers;

    public TTFeedQueryParser(List<AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse>> handlers) {
        this.handlers = handlers;
    }

    /** 1 when the answer was read, 0 when it was empty or not a success. */
    @Override
    public int parseResponse(String input, TTFeedQueryRequest request, TTFeedQueryResponse response) throws Throwable {
        if (TextUtils.isEmpty(input)) {
            for (AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse> handler : handlers) {
                handler.onEmptyResponse(response);
            }
            return 0;
        }
        try {
            JSONObject json = new JSONObject(input);
            if (!"success".equals(json.optString("message"))) {
                for (AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse> handler : handlers) {
                    handler.onResponseNotSuccess(request, response);
                }
                return 0;
            }
            for (AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse> handler : handlers) {
                handler.onListDataParsed(response, json);
                handler.parseExtra(request, response, json);
            }
            TTFeedRequestParams params = request.getParams();
            if (response.getData().mData == null) {
                response.getData().mData = new ArrayList<>();
            }
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String content = item.optString("content", null);
                JSONObject cellJson = content != null ? new JSONObject(content) : item;
                CellRef cellRef = CellManager.parseCell(cellJson.optInt("cell_type", 0), cellJson,
                        params.mCategory, cellJson.optLong("behot_time"), params);
                if (cellRef != null) {
                    response.getData().mData.add(cellRef);
                }
            }
            for (AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse> handler : handlers) {
                handler.onListDataProcessed(request, response);
            }
            return 1;
        } catch (Exception e) {
            for (AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse> handler : handlers) {
                handler.onParseResponseError(request, response, e);
            }
            throw e;
        }
    }
}
