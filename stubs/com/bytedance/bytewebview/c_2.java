// Stand-in for the byte web view SDK's chrome client under its shrunk name: progress is handed on
// to a(view, progress).
package com.bytedance.bytewebview;

public class c_2 extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        a(view, newProgress);
    }

    public void a(WebView view, int newProgress) {
    }
}
