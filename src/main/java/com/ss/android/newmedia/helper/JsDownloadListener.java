/*
 * Host callback that sends named JSON messages and supplies context values by key.
 */
package com.ss.android.newmedia.helper;

import org.json.JSONObject;

public interface JsDownloadListener {
    void sendJsMsg(String key, JSONObject data);
    Object getContextData(String key);
}
