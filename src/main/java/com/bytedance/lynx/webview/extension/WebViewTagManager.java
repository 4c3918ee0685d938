/*
 * Records a tag for each WebView object so the set of tags in use can be read back; the map holds
 * its keys weakly, so an entry drops out once its WebView is garbage-collected.
 */
package com.bytedance.lynx.webview.extension;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WebViewTagManager {
    private final static WeakHashMap<Object, String> sWebViewInstances = new WeakHashMap<>();

    private WebViewTagManager() {
    }

    public static Set<String> getTagList() {
        synchronized (WebViewTagManager.class) {
            // A new set is built on each call, so callers get a snapshot and repeated tags
            // collapse to one entry.
            Set<String> tagList = new HashSet<>();
            for (Map.Entry<Object, String> entry : sWebViewInstances.entrySet()) {
                tagList.add(entry.getValue());
            }

            return tagList;
        }
    }

    public static void add(Object webView, String tag) {
        if (webView != null) {
            synchronized (WebViewTagManager.class) {
                sWebViewInstances.put(webView, tag);
            }
        }
    }

    private static void remove(Object webView) {
    }
}
