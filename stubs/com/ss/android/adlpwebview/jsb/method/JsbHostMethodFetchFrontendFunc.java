// Stand-in for the landing-page SDK's host method that takes a page's queued front-end calls: a
// page loads bytedance://dispatch_message/?message=<its calls as JSON>, and each call goes to the
// front-end function registry of the view.
package com.ss.android.adlpwebview.jsb.method;

import android.net.Uri;
import android.webkit.WebView;

import com.ss.android.adlpwebview.event.GlobalEventSender;
import com.ss.android.adlpwebview.jsb.JsbHostMethodHandler;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncMessage;

public class JsbHostMethodFetchFrontendFunc implements JsbHostMethod {
    @Override
    public void onExecute(JsbHostMethodHandler hostMethodHandler, WebView webView, Uri uri) {
        String message = uri.getQueryParameter("message");
        if (message == null) {
            return;
        }
        try {
            hostMethodHandler.getFrontendFuncHandler().sendFrontendFuncMessages(FrontendFuncMessage.parse(message));
        } catch (Exception e) {
            GlobalEventSender.onLogEvent("JsbHostMethod", "bad message: " + message, e);
        }
    }
}
