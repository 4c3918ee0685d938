// Stand-in for the landing-page SDK's host method for a page's v3 event
// (bytedance://log_event_v3?event=name&params=<JSON>): the event goes to the event sender.
package com.ss.android.adlpwebview.jsb.method;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ss.android.adlpwebview.event.GlobalEventSender;
import com.ss.android.adlpwebview.jsb.JsbHostMethodHandler;

import org.json.JSONObject;

public class JsbHostMethodLogEventV3 implements JsbHostMethod {
    @Override
    public void onExecute(JsbHostMethodHandler hostMethodHandler, WebView webView, Uri uri) {
        String event = uri.getQueryParameter("event");
        if (TextUtils.isEmpty(event)) {
            return;
        }
        JSONObject params;
        try {
            params = new JSONObject(uri.getQueryParameter("params"));
        } catch (Exception e) {
            params = new JSONObject();
        }
        GlobalEventSender.onTrackEvent(event, params);
    }
}
