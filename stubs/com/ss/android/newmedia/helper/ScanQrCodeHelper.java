// Stand-in for the app's QR-code scan helper of WebViews. Its QR decoder and scan dialog (a scan
// SDK) are not rebuilt: the helper keeps whether a long press may offer the scan, the callback and
// the report fields, and leaves the long press to the WebView's own handling.
package com.ss.android.newmedia.helper;

import android.webkit.WebView;

import org.json.JSONObject;

public class ScanQrCodeHelper {
    public interface QrCodeCallback {
    }

    private final WebView mWebView;
    private boolean mShowDialog;
    private QrCodeCallback mCallback;
    private JSONObject mReportJson;

    public ScanQrCodeHelper(WebView webView) {
        mWebView = webView;
    }

    public void initLongClickListener(boolean showDialog) {
        mShowDialog = showDialog;
        mWebView.setOnLongClickListener(v -> false);
    }

    public void setQrCodeCallback(QrCodeCallback callback) {
        mCallback = callback;
    }

    public void attachScanReportJson(JSONObject object) {
        mReportJson = object;
    }
}
