/*
 * Sends one c2s tracking event over HTTP and returns the result as a C2SResponse. performGet and
 * performPost each build a C2SRequest and pass it to an InterceptorAdapter. That adapter is
 * created with the tracker and an interceptor that performs the real network call through
 * HttpURLConnection. Caller-supplied interceptors are added to the same adapter in the
 * constructor. Failures are never thrown to the caller; they come back as error responses with
 * status -1.
 */
package com.bytedance.android.ad.tracker_c2s.network;

import android.Manifest;
import android.net.TrafficStats;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.bytedance.android.ad.adtracker.model.C2STrackEvent;
import com.bytedance.android.ad.adtracker.util.AdLogger;
import com.bytedance.android.ad.adtracker.util.ExceptionUtil;
import com.bytedance.android.ad.adtracker.util.StreamUtil;
import com.bytedance.android.ad.tracker_c2s.C2SAdTracker;
import com.bytedance.android.ad.tracker_c2s.network.interceptors.AbsC2SInterceptor;
import com.bytedance.android.ad.tracker_c2s.network.interceptors.IC2SInterceptor;
import com.bytedance.android.ad.tracker_c2s.network.interceptors.InterceptorAdapter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 发送c2s日志的网络类
 */
public final class C2SNetwork {

  private static final String TAG = "C2SNetwork";

  private final C2SAdTracker mTracker;
  private final InterceptorAdapter mInterceptorAdapter;

  public C2SNetwork(C2SAdTracker tracker, List<IC2SInterceptor> interceptors) {
    mTracker = tracker;
    // The interceptor that does the network work goes in first; the caller's list, if not null, is
    // added afterwards through addInterceptors.
    mInterceptorAdapter = new InterceptorAdapter(mTracker,
        newCallServerInterceptor(mTracker));
    if (interceptors != null) {
      mInterceptorAdapter.addInterceptors(interceptors);
    }
  }

  /**
   * The request has no header fields of its own here, so any headers must come from interceptors
   * in the adapter.
   */
  public C2SResponse performGet(String url, C2STrackEvent c2sTrackEvent) {
    C2SRequest request = new C2SRequest.Builder()
        .setUrl(url)
        .setMethod("GET") // use GET request
        .setC2STrackEvent(c2sTrackEvent)
        .build();
    return mInterceptorAdapter.proceed(request);
  }

  public C2SResponse performPost(String url, C2STrackEvent c2sTrackEvent) {
    C2SRequest request = new C2SRequest.Builder()
        .setUrl(url)
        .setMethod("POST")
        .setC2STrackEvent(c2sTrackEvent)
        .build();
    return mInterceptorAdapter.proceed(request);
  }

  /**
   * The anonymous interceptor ignores the rest of the chain and turns the chain's current request
   * directly into an HTTP call.
   */
  private static AbsC2SInterceptor newCallServerInterceptor(C2SAdTracker tracker) {
    return new AbsC2SInterceptor(tracker) {

      @Override
      public C2SResponse intercept(IC2SInterceptor.IChain chain) {
        return performRequest(chain.getRequest());
      }

    };
  }

  /**
   * Reads only the status line and response headers and never the body. Every failure, from a null
   * request to an exception thrown while connecting, is turned into a C2SResponse instead of being
   * rethrown.
   */
  @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  private static C2SResponse performRequest(C2SRequest request) {
    if (request == null) {
      // The request is null, so this error response carries no request.
      return C2SResponse.errorResponse(ExceptionUtil.newIllegalArgument("request is null"));
    }
    String url = request.getUrl();
    Map<String, List<String>> headers = request.getHeaders();
    if (TextUtils.isEmpty(url)) {
      return C2SResponse.errorResponse(ExceptionUtil.newIllegalArgument("empty url"));
    }
    HttpURLConnection conn = null;
    try {
      URL newUrl = new URL(url);
      conn = (HttpURLConnection) newUrl.openConnection();
      conn.setUseCaches(false);
      conn.setRequestMethod(request.getMethod());
      // Multiple values for one name are joined with commas into a single header. For example,
      // ["a", "b"] is sent as "a,b".
      if (headers != null) {
        Set<String> keys = headers.keySet();
        List<String> values;
        StringBuilder value;
        String valueStr;
        for (String key : keys) {
          values = headers.get(key);
          if (values == null || values.size() == 0) {
            continue;
          }
          value = new StringBuilder();
          for (String s : values) {
            // The comma goes in only once something is already written, so ["", "x"] becomes "x",
            // with no leading comma.
            if (value.length() > 0) {
              value.append(',');
            }
            value.append(s);
          }
          valueStr = value.toString();
          // A list of only empty strings joins to "" and that header is skipped.
          if (TextUtils.isEmpty(valueStr)) {
            continue;
          }
          conn.setRequestProperty(key, valueStr);
        }
      }
      // Tags this thread's socket traffic for TrafficStats accounting before the socket is opened.
      TrafficStats.setThreadStatsTag(0);
      conn.connect();
      // getResponseCode sends the request and waits for the status line; a network failure here
      // ends in the IOException branch.
      int statusCode = conn.getResponseCode();
      String msg = conn.getResponseMessage();
      Map<String, List<String>> respHeaders = conn.getHeaderFields();
      return new C2SResponse(statusCode, msg, respHeaders, request, null);
    } catch (SecurityException e) {
      // Missing the INTERNET permission surfaces as a SecurityException, so this branch logs a
      // hint about the manifest.
      AdLogger.e(TAG,
          "make sure permission " + Manifest.permission.INTERNET + " has been declared in your AndroidManifest.xml",
          e);
      return C2SResponse.errorResponse(e, request);
    } catch (IOException e) {
      AdLogger.e(TAG, e.getMessage(), e);
      return C2SResponse.errorResponse(e, request);
    } catch (Throwable e) {
      AdLogger.e(TAG, e.getMessage(), e);
      return C2SResponse.errorResponse(e, request);
    } finally {
      if (conn != null) {
        try {
          // Opening the stream here only releases it. For error statuses getInputStream can throw,
          // so the exception is swallowed to keep the finally block from replacing the result.
          StreamUtil.close(conn.getInputStream());
        } catch (Throwable e) {
          // ignore
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
          conn.disconnect();
        }
      }
    }
  }

}
