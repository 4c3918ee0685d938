/*
 * Chainable wrapper over an org.json JSONArray; put unwraps BDJSONArray and BDJSONObject values to
 * their inner containers so that nested wrappers serialize as real arrays and objects.
 */
package com.bytedance.component.bdjson;

import org.json.JSONArray;

public class BDJSONArray {
    private JSONArray jsonArray = new JSONArray();

    public BDJSONArray put(Object value) {
        if (value instanceof BDJSONArray) {
            jsonArray.put(((BDJSONArray) value).getJsonArray());
        } else if (value instanceof BDJSONObject) {
            jsonArray.put(((BDJSONObject) value).getJsonObject());
        } else {
            jsonArray.put(value);
        }
        return this;
    }


    @Override
    public String toString() {
        return jsonArray.toString();
    }

    /**
     * Returns the live inner array, so edits made through it show up in toString.
     */
    public JSONArray getJsonArray() {
        return jsonArray;
    }
}
