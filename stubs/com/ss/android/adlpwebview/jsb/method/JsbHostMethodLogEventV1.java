// Stand-in for the landing-page SDK's host method for a page's old-style event
// (bytedance://log_event?tag=..&label=..&...): the event, named by its tag, goes to the event sender
// with every query parameter.
package com.ss.android.adlpwebview.jsb.method;

import android.net.Uri;
import android.webkit.WebView;

import com.ss.android.adlpwebview.event.GlobalEventSender;
import com.ss.android.adlpwebview.jsb.JsbHostMethodHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class JsbHostMethodLogEventV1 implements JsbHostMethod {
    @Override
    public void onExecute(JsbHostMethodHandler hostMethodHandler, WebView webView, Uri uri) {
        JSONObject params = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException ignored) {
        }
        GlobalEventSender.onTrackEvent(params.optString("tag", "log_event"), params);
    }
}
