// Stand-in for the SDK's JSON parse callback: told once JsonUtil has filled a model from its JSON.
package com.ss.android.common.util.json;

import org.json.JSONObject;

public interface JsonParseListener {

    void onFinishParse(JSONObject json);
}
