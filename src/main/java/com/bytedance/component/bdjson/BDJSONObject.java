/*
 * Chainable wrapper over an org.json JSONObject that, like BDJSONArray, unwraps wrapper values to
 * their inner containers before storing them under the given name.
 */
package com.bytedance.component.bdjson;

import org.json.JSONException;
import org.json.JSONObject;

public class BDJSONObject {
    private JSONObject jsonObject=new JSONObject();

    /**
     * Errors from org.json, such as a null name or a non-finite number, propagate as
     * JSONException.
     */
    public BDJSONObject put(String name, Object value) throws JSONException {
        if (value instanceof  BDJSONArray){
            jsonObject.put(name,((BDJSONArray) value).getJsonArray());
        }else if (value instanceof BDJSONObject){
            jsonObject.put(name,((BDJSONObject) value).getJsonObject());
        }else{
            jsonObject.put(name,value);
        }
        return this;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }
}
