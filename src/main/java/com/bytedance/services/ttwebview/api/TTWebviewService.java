/*
 * Declares the contract for a WebView extension service, covering ad-block control and request
 * filtering alongside per-WebView hooks for proxy and extension flags, preconnecting, loading
 * status and instance counts.
 */
package com.bytedance.services.ttwebview.api;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

public abstract interface TTWebviewService
{
  public abstract boolean isAdblockEnable();

  public abstract long getLoadingStatusCode(WebView webView);

  /**
   * The onAdFilter overloads differ in whether the caller passes a request object or a bare URL
   * string, and whether a response already exists to be filtered.
   */
  public abstract WebResourceResponse onAdFilter(WebResourceRequest request, WebResourceResponse response);

  public abstract boolean setAdblockDesializeFile(String rulePath, String serializePath);

  public abstract boolean setAdblockEnable(boolean show);

  public abstract void setProxyExtension(WebView webView, int flag);

  public abstract WebResourceResponse onAdFilter(WebResourceRequest request);

  public abstract WebResourceResponse onAdFilter(String url, WebResourceResponse response);

  public abstract void setWebViewExtension(WebView webview, boolean isShareSSO, boolean isShowHomePage, String schema);

  public abstract void preconnectUrl(WebView webview, String url, int flag);

  public abstract boolean isTTWebView();

  public abstract int getWebViewCount();

  public abstract Map<String, Object> getTTWebViewProxyMap(WebView webView);

  public abstract WebResourceResponse onAdFilter(String url);

  /**
   * Takes rule file paths together with an array of MD5 strings and reports success as a boolean.
   */
  public abstract boolean setAdblockRulesPath(String[] rulePaths, String[] md5s);
}
