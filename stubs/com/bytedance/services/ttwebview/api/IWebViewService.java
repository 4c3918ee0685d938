// Stand-in for the web-view service contract: whether a page's URL is one where JavaScript is turned off.
package com.bytedance.services.ttwebview.api;

public interface IWebViewService {
    boolean willDisableJs(String url);
}
