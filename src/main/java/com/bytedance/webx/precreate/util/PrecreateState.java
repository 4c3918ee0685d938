/*
 * Returns true only when the WebView's webx_precreate_is_precreate tag is Boolean true; a null
 * WebView or any other tag value gives false.
 */
package com.bytedance.webx.precreate.util;

import android.webkit.WebView;

import com.bytedance.webx.precreate.R;

public class PrecreateState {
    public static boolean isPrecreate(WebView webView) {
        if(webView != null) {
            Object tag = webView.getTag(R.id.webx_precreate_is_precreate);
            return tag instanceof Boolean ? (Boolean)tag : false;
        } else {
            return false;
        }
    }
}
