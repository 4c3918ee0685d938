/*
 * Carries the outcome of one c2s HTTP call: status code, status message, response headers, the
 * originating request and any error. A real exchange fills status, message and headers from the
 * connection. errorResponse instead uses status -1, the throwable's message and null headers. The
 * time is stamped when the object is constructed.
 */
package com.bytedance.android.ad.tracker_c2s.network;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * c2s response
 * <p>组织c2s返回
 * <p><strong>NOTE: put the value of some common fields can easily access</strong>
 * <p>将一些公共配置方便快速的获取
 */
public final class C2SResponse {

  /**
   * Below every real HTTP status, so isSuccess is false for error responses.
   */
  public static final int STATUS_ERROR = -1;

  /**
   * http status code, e.g. 200
   */
  private int mStatusCode = -1;

  /**
   * http status message, e.g. "OK"
   */
  private String mMessage;

  private Map<String, List<String>> mHeaders;

  private final C2SRequest mRequest;

  private Throwable mError;

  /**
   * Taken in the constructor, so it records when this object was made, not when the server
   * replied.
   */
  private final long mResponseTimeMillis;

  public C2SResponse(int code, String message, Map<String, List<String>> headers, C2SRequest request, Throwable error) {
    mStatusCode = code;
    mMessage = message;
    mHeaders = headers;
    mRequest = request;
    mError = error;
    mResponseTimeMillis = System.currentTimeMillis();
  }

  /**
   * @return whether the http status code is 2xx
   */
  public boolean isSuccess() {
    // The check is 200 ≤ code < 300. For example, 204 counts as success, while 302 and -1 do not.
    return mStatusCode >= HttpURLConnection.HTTP_OK && mStatusCode < HttpURLConnection.HTTP_MULT_CHOICE;
  }

  public int getStatusCode() {
    return mStatusCode;
  }

  public void setStatusCode(int statusCode) {
    this.mStatusCode = statusCode;
  }

  /**
   * http status message
   */
  public String getMessage() {
    return mMessage;
  }

  public void setMessage(String message) {
    this.mMessage = message;
  }

  public Map<String, List<String>> getHeaders() {
    return mHeaders;
  }

  public void setHeaders(Map<String, List<String>> headers) {
    this.mHeaders = headers;
  }

  public Throwable getError() {
    return mError;
  }

  public long getResponseTimeMillis() {
    return mResponseTimeMillis;
  }

  public C2SRequest getRequest() {
    return mRequest;
  }

  public static C2SResponse errorResponse(Throwable throwable) {
    return errorResponse(throwable, null);
  }

  public static C2SResponse errorResponse(Throwable throwable, C2SRequest request) {
    // The throwable must not be null, since its getMessage() is called here; the message may still
    // be null.
    return new C2SResponse(STATUS_ERROR, throwable.getMessage(), null, request, throwable);
  }
}
