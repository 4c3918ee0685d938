/*
 * Reports an image load result back to the page. success and fail each build a JSON payload and
 * publish it as an "imageLoadFinish" action for the stored tag id. The success payload has code 0
 * plus the intrinsic width and height; the failure payload has code -1.
 */
package com.bytedance.bytewebview.nativerender.component.image;

import android.webkit.WebView;

import com.bytedance.bytewebview.nativerender.ByteLog;
import com.bytedance.bytewebview.nativerender.component.video.util.JsUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * image tag 返回结果，供回调使用
 */
public class ResultContext {
  private static final String TAG = "ResultContext";

  /**
   * The WebView is held weakly so a pending image callback does not keep it reachable. Once the
   * WebView is collected, results are dropped and only a log line is written.
   */
  private WeakReference<WebView> mWebViewWeakReference;
  private int mId;

  ResultContext(WebView webView, int id) {
    this.mWebViewWeakReference = new WeakReference<WebView>(webView);
    this.mId = id;
  }

  /**
   * 图片加载成功回调
   * @param url
   * @param intrinsicWidth
   * @param intrinsicHeight
   */
  public void success(String url, int intrinsicWidth, int intrinsicHeight) {
    ByteLog.i(TAG, "load img success:url=", url);
    JSONObject json = new JSONObject();
    WebView webView = mWebViewWeakReference.get();
    if (webView == null) {
      ByteLog.e(TAG, "webView == null");
      return;
    }
    try {
      ByteLog.i(TAG, "load img success:url=", url);
      // For a 640x480 image the payload is code 0, width 640 and height 480.
      json.put("code", 0);
      json.put("width", intrinsicWidth);
      json.put("height", intrinsicHeight);

      JsUtils.publishNativeTagAction(webView, mId, "imageLoadFinish", json);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 图片加载失败
   * @param url
   */
  public void fail(String url) {
    WebView webView = mWebViewWeakReference.get();
    if (webView == null) {
      ByteLog.e(TAG, "webView == null");
      return;
    }
    JSONObject json = new JSONObject();
    try {
      json.put("code", -1);
      JsUtils.publishNativeTagAction(webView, mId, "imageLoadFinish", json);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ByteLog.e(TAG, "load img fail:url=", url);
  }
}
