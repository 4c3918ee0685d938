/*
 * Adds one string key and value to a CellRef's cell data, which is kept as a JSON string: it
 * parses the current string, puts the pair, and writes the serialized result back; null entity,
 * empty key or null value is ignored.
 */
package com.bytedance.android.ttdocker.cellref;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只是抽离CellRef中静态函数作为辅助Extractor使用
 */
public class BaseCellExtractor {

    private static final String TAG = "BaseCellExtractor";

    public static void appendExtraData(CellRef entity, String key, String value) {
        if (entity == null || StringUtils.isEmpty(key) || value == null) {
            return;
        }

        JSONObject jsonObject = null;

        String jsonString = entity.getCellData();
        try {
            if (!StringUtils.isEmpty(jsonString)) {
                jsonObject = new JSONObject(jsonString);
            }

            // Empty or null cell data starts a fresh object; unparseable data is logged and left
            // unchanged.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }

            jsonObject.put(key, value);

            entity.setCellData(jsonObject.toString());
        } catch (JSONException e) {
            Logger.d(TAG, "exception in appendExtraData : " + e.toString());
        }
    }

}
