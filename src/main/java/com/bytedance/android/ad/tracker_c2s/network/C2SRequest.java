/*
 * Holds the URL, HTTP method, header fields and tracking event for one c2s call, built through the
 * nested Builder. The request reads its values from the builder once, in the constructor, and also
 * keeps that builder so newBuilder can hand it back. Header fields are kept as name to
 * list-of-values maps, which C2SNetwork later joins with commas.
 */
package com.bytedance.android.ad.tracker_c2s.network;

import android.text.TextUtils;

import com.bytedance.android.ad.adtracker.model.C2STrackEvent;
import com.bytedance.android.ad.adtracker.util.AdLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * c2s request
 * <p>组织c2s请求
 * <p><strong>NOTE: put the value of some common fields can easily access</strong>
 * <p>将一些公共配置方便快速的获取
 */
public final class C2SRequest {

  private static final String TAG = "C2SRequest";

  private String mUrl;

  private String mMethod;

  /**
   * This is the builder's own map object, so header changes made later through the same builder
   * also show up here.
   */
  private Map<String, List<String>> mHeaders;

  private final C2STrackEvent mC2STrackEvent;

  private Builder mBuilder;

  public C2SRequest(Builder builder) {
    this.mBuilder = builder;
    mUrl = mBuilder.mUrl;
    mMethod = mBuilder.mMethod;
    mHeaders = builder.mHeaders;
    mC2STrackEvent = builder.mC2STrackEvent;
  }

  public String getUrl() {
    return mUrl;
  }

  public String getMethod() {
    return mMethod;
  }

  public Map<String, List<String>> getHeaders() {
    return mHeaders;
  }

  public C2STrackEvent getC2STrackEvent() {
    return mC2STrackEvent;
  }

  /**
   * Returns the very builder this request came from, not a copy; setters called on it change what
   * the next build() produces.
   */
  public Builder newBuilder() {
    return mBuilder;
  }

  public static final class Builder {

    private String mUrl;

    private String mMethod;

    private Map<String, List<String>> mHeaders;

    private C2STrackEvent mC2STrackEvent;

    public Builder setUrl(String url) {
      this.mUrl = url;
      return this;
    }

    public Builder setMethod(String method) {
      this.mMethod = method;
      return this;
    }

    /**
     * An empty name or value is silently ignored, and the builder is returned unchanged.
     */
    public Builder addHeaderField(String headerName, String headerValue) {
      if (TextUtils.isEmpty(headerName) || TextUtils.isEmpty(headerValue)) {
        return this;
      }
      return addHeaderFields(headerName, Collections.singletonList(headerValue));
    }

    /**
     * Appends instead of replacing. For example, adding "A"→"1" then "A"→"2" stores ["1", "2"],
     * sent as "1,2". The old list is copied into a new ArrayList first, so neither the stored list
     * nor a singletonList is changed in place.
     */
    public Builder addHeaderFields(String headerName, List<String> headerValues) {
      if (TextUtils.isEmpty(headerName) || headerValues == null || headerValues.isEmpty()) {
        return this;
      }
      if (mHeaders == null) {
        mHeaders = new HashMap<>();
      }
      List<String> values = mHeaders.get(headerName);
      if (values == null) {
        values = new ArrayList<>();
      } else {
        values = new ArrayList<>(values);
      }
      values.addAll(headerValues);
      mHeaders.put(headerName, values);
      return this;
    }

    public Builder setHeaderField(String headerName, String headerValue) {
      if (TextUtils.isEmpty(headerName) || TextUtils.isEmpty(headerValue)) {
        return this;
      }
      if (mHeaders == null) {
        mHeaders = new HashMap<>();
      }
      return setHeaderFields(headerName, Collections.singletonList(headerValue));
    }

    /**
     * Replaces any earlier values for the name and stores the caller's list object itself.
     */
    public Builder setHeaderFields(String headerName, List<String> headerValues) {
      if (TextUtils.isEmpty(headerName) || headerValues == null || headerValues.isEmpty()) {
        return this;
      }
      if (mHeaders == null) {
        mHeaders = new HashMap<>();
      }
      mHeaders.put(headerName, headerValues);
      return this;
    }

    public Builder setC2STrackEvent(C2STrackEvent c2sTrackEvent) {
      this.mC2STrackEvent = c2sTrackEvent;
      return this;
    }

    /**
     * A missing event is only logged; the request is still built and returned.
     */
    public C2SRequest build() {
      if (mC2STrackEvent == null) {
        AdLogger.e(TAG, "c2s event is null");
      }
      return new C2SRequest(this);
    }
  }
}
