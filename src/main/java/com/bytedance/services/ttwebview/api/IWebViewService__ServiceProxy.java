/*
 * Registers IWebViewService with the service manager: collectService maps the interface's class
 * name to the implementation's class name, and newInstance builds a new WebViewServiceImpl on
 * every call.
 */
package com.bytedance.services.ttwebview.api;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.bytedance.services.webview.impl.WebViewServiceImpl;

import java.util.Map;

public class IWebViewService__ServiceProxy implements IServiceProxy<IWebViewService> {
  public void collectService(Map<String, String> serviceMaps) {
    serviceMaps.put("com.bytedance.services.ttwebview.api.IWebViewService", "com.bytedance.services.webview.impl.WebViewServiceImpl");
  }

  public IWebViewService newInstance() {
    return new WebViewServiceImpl();
  }
}
