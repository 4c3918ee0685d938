/*
 * Entry point for a JSON message from a JS runtime. It reads module, method, optional params and
 * callback, picks a parser for the module and returns that parser's result. It returns an empty
 * string when the data is empty or malformed, or when it names an unknown module.
 */
package com.ss.android.vangogh.message.js.parse;

import android.text.TextUtils;

import org.json.JSONObject;

public class MessageParser {
    /**
     * 解析字符串
     *
     * @param jsRuntimeId
     * @param data
     */
    public static String parse(int jsRuntimeId, String data, IUIService UIService) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String moduleName = jsonObject.getString("module");
            String methodName = jsonObject.getString("method");
            JSONObject params = null;
            int callbackId = -1;

            if (jsonObject.has("params")) {
                params = jsonObject.getJSONObject("params");
            }
            // The callback is optional; a missing or non-integer value keeps -1, which
            // invokeCallback treats as no callback.
            try {
                callbackId = jsonObject.getInt("callback");
            } catch (Exception e) {}

            BaseModuleParser parser = getModuleParser(moduleName);
            if (parser != null) {
                if (parser instanceof UIModuleParser) {
                    ((UIModuleParser)parser).setUIService(UIService);
                }
                return parser.parser(jsRuntimeId, methodName, params, callbackId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private static BaseModuleParser getModuleParser(String module) {
        if (TextUtils.isEmpty(module)) {
            return null;
        }

        // Only "UI" is mapped, and each call gets a fresh parser.
        switch (module) {
            case "UI":
                return new UIModuleParser();
            default:
                return null;
        }
    }
}
