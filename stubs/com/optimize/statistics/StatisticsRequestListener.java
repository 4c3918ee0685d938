// Stand-in for the image-statistics SDK's Fresco request listener: times each image request from
// its start to its success or failure and reports it to ImageMonitor.
package com.optimize.statistics;

import android.os.SystemClock;

import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatisticsRequestListener extends BaseRequestListener {
    private final Map<String, Long> starts = new ConcurrentHashMap<>();

    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        starts.put(requestId, SystemClock.uptimeMillis());
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        ImageMonitor.report(true, String.valueOf(request.getSourceUri()), cost(requestId), null);
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        ImageMonitor.report(false, String.valueOf(request.getSourceUri()), cost(requestId), throwable);
    }

    @Override
    public void onRequestCancellation(String requestId) {
        starts.remove(requestId);
    }

    private long cost(String requestId) {
        Long start = starts.remove(requestId);
        return start == null ? 0 : SystemClock.uptimeMillis() - start;
    }
}
