// Stand-in for the landing-page SDK's front-end call message: one call of a page
// ({"__msg_type":"call","func":name,"params":{...},"__callback_id":id}), read from the JSON a page
// sends, one object or an array of them.
package com.ss.android.adlpwebview.jsb.info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FrontendFuncMessage {
    public String type;
    public String funcName;
    public JSONObject funcPrams;
    public String callbackId;

    public static List<FrontendFuncMessage> parse(String json) throws JSONException {
        List<FrontendFuncMessage> messages = new ArrayList<>();
        Object value = new org.json.JSONTokener(json).nextValue();
        JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
        for (int i = 0; i < array.length(); i++) {
            JSONObject call = array.getJSONObject(i);
            FrontendFuncMessage message = new FrontendFuncMessage();
            message.type = call.optString("__msg_type");
            message.funcName = call.optString("func");
            JSONObject params = call.optJSONObject("params");
            message.funcPrams = params != null ? params : new JSONObject();
            message.callbackId = call.optString("__callback_id", null);
            messages.add(message);
        }
        return messages;
    }

    @Override
    public String toString() {
        return type + " " + funcName + " " + funcPrams + " #" + callbackId;
    }
}
