/*
 * Collects timing and error data for one article detail load split into per-host attempts, then
 * reports it as one monitoring event. newHostStart closes the previous attempt's Segment and opens
 * a new one, which the caller fills with timeouts, request cost, exception and status;
 * trySendEvent closes the last segment and builds metrics and category JSON from all segments in
 * order. The open segment is held in an AtomicReference so that when closing calls race, only one
 * of them ends it.
 */
package com.ss.android.detail;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.DebugUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class ArticleDetailLoadMonitor {
    private SpipeItem item;
    private boolean full;
    private String cacheToken;
    private boolean isPurchase;
    /**
     * Load start; all_time in the event is measured from here.
     */
    private long startTime;
    private final List<Segment> segments = new ArrayList<>();
    private final AtomicReference<Segment> currentSegment = new AtomicReference<>();

    public ArticleDetailLoadMonitor(SpipeItem item, boolean full, String cacheToken, boolean isPurchase) {
        this.item = item;
        this.full = full;
        this.cacheToken = cacheToken;
        this.isPurchase = isPurchase;
        startTime = System.currentTimeMillis();
    }

    /**
     * Clears the current segment with compareAndSet before ending it, so of two racing callers
     * only one calls end, and end itself keeps the first end time.
     */
    private void checkOldSegment() {
        Segment seg;
        if ((seg = currentSegment.get()) != null) {
            if (currentSegment.compareAndSet(seg, null)) {
                seg.end();
            }
        }
    }

    /**
     * Call at the start of each attempt and fill the returned segment; its position in the list
     * becomes the index i in the seg_*_i keys.
     */
    public Segment newHostStart(int tryCount, String host) {
        checkOldSegment();
        final Segment segment = new Segment(tryCount, host);
        currentSegment.set(segment);
        segments.add(segment);
        return segment;
    }

    /**
     * Ends the open segment first so the last attempt has an end time; exceptions from building or
     * reporting the event are swallowed and do not reach the caller.
     */
    public void trySendEvent(boolean end, int poolIndex, int finalIndex) {
        checkOldSegment();
        try {
            sendEventInner(end, poolIndex, finalIndex);
        } catch (Exception e) {
        }
    }

    private void sendEventInner(boolean end, int poolIndex, int finalIndex) throws Exception {
        SpipeItem guard = item;
        // Nothing is sent without an item or when no segment was recorded.
        if (guard == null) {
            return;
        }
        final List<Segment> segGuard = segments;//guard segments
        if (segGuard.size() <= 0) {
            return;
        }
        long start = startTime;
        long now = System.currentTimeMillis();
        StringBuilder sBuilder = new StringBuilder();
        // Event name; a content, non-purchase load with end false gives
        // detail_net_load_content_error.
        sBuilder.append(ServiceName.DETAIL_LOAD_PREFIX);
        sBuilder.append(full ? ServiceName.DETAIL_API_FULL : ServiceName.DETAIL_API_CONTENT);
        sBuilder.append(isPurchase ? ServiceName.PURCHASE : "");
        sBuilder.append(end ? ServiceName.DETAIL_RESULT_SUFFIX_SUCCESS : ServiceName.DETAIL_RESULT_SUFFIX_ERROR);
        JSONObject category = new JSONObject();
        category.put("groupId", String.valueOf(guard.getGroupId()));
        category.put("itemId", String.valueOf(guard.getItemId()));
        JSONObject metrics = new JSONObject();
        metrics.put("all_time", now - start);
        long segCostNet = 0, segCostEnd = 0;
        int error = Status.UNKNOW;
        Class<? extends Exception> aeClass = null;
        for (int i = 0; i < segGuard.size(); i++) {
            Segment segment = segGuard.get(i);
            metrics.put("seg_host_" + i, segment.host);
            String eIndexKey = "seg_e_i";
            String eClassKey = "seg_exception_" + i;
            String errKey = "seg_err_" + i;
            String errReqKey = "seg_req_" + i;
            String errEndKey = "seg_end_" + i;

            long cost;
            // Request cost and segment duration are recorded and summed only when positive.
            if (segment.requestCostTime > 0) {
                cost = segment.requestCostTime;
                segCostNet += cost;
                metrics.put(errReqKey, cost);
            }
            if ((cost = (segment.endTime - segment.start)) > 0) {
                segCostEnd += cost;
                metrics.put(errEndKey, cost);
            }
            category.put("seg_tout_con_" + i, segment.connectTimeout);
            category.put("seg_tout_read_" + i, segment.readTimeout);
            category.put("seg_tout_write_" + i, segment.writeTimeout);
            Class<? extends Exception> aeClass_tmp = null;
            // A segment with an exception whose status was left at DEFAULT has its stored status
            // changed to EXCEPTION; the message goes under the single seg_e_i key, so the last
            // such segment's message wins.
            if (segment.exception != null) {
                aeClass_tmp = segment.exception.getClass();
                metrics.put(eClassKey, aeClass_tmp);
                category.put(eIndexKey, segment.exception.getMessage());
                if (segment.error == Status.DEFAULT) {
                    segment.error = Status.EXCEPTION;//unknow->expception
                }
            }

            metrics.put(errKey, segment.error);
            // The first segment seeds the summary error and exception class, and any later
            // difference resets them to -1 and null: errors 2 and 2 give poly_error 2, while
            // errors 2 and 5 give -1 and omit it.
            if (i == 0) {
                aeClass = aeClass_tmp;
                error = segment.error;
                //init
            } else {
                if (aeClass != aeClass_tmp) {
                    aeClass = null;
                    //更新为空
                }
                if (error != segment.error) {
                    error = -1;
                    //更新为-1
                }
            }

        }
        metrics.put("all_seg_request", segCostNet);
        metrics.put("all_seg_end", segCostEnd);
        metrics.put("seg_count", segments.size());
        // Since Status.UNKNOW is also -1, segments that all report UNKNOW leave poly_error out as
        // well.
        if (error != -1) {
            metrics.put("poly_error", error);
        }
        if (aeClass != null) {
            metrics.put("poly_exception", aeClass.getName());
        }
        // 1 when the cache token is null or empty, 0 otherwise.
        metrics.put("cache_token", TextUtils.isEmpty(cacheToken) ? 1 : 0);
        metrics.put("final_index", finalIndex);
        // In debug mode the event JSON is only logged; otherwise it is reported with poolIndex as
        // the pool code.
        if (DebugUtils.isDebugMode(ServiceManager.getService(AppCommonContext.class).getContext())) {
            final JSONObject json = new JSONObject();
            try {
                json.put("duration", metrics);
                json.put("extra", category);
                json.put("name", sBuilder.toString());
                TLog.d(TAG, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MonitorToutiao.monitorStatusAndDuration(sBuilder.toString(), poolIndex, metrics, category);
        }
    }

    private static final String TAG = "ArticleDetailLoadMonitor";

    interface ServiceName {
        String DETAIL_LOAD_PREFIX = "detail_net_load";
        String DETAIL_API_CONTENT = "_content";
        String DETAIL_API_FULL = "_full";
        String PURCHASE = "_purchase";
        String DETAIL_RESULT_SUFFIX_SUCCESS = "_success";
        String DETAIL_RESULT_SUFFIX_ERROR = "_error";
    }

    /**
     * One attempt against one host; the caller writes its fields through the setters and
     * sendEventInner reads them.
     */
    public static class Segment {
        private String host;
        private long start;
        private volatile long endTime;
        private int tryCount;
        private int error;
        private long connectTimeout, readTimeout, writeTimeout;
        private long requestCostTime;
        private Exception exception;

        public Segment(int tryCount, String host) {
            this.tryCount = tryCount;
            this.host = host;
            start = System.currentTimeMillis();
        }

        public void timeout(long connect, long read, long write) {
            connectTimeout = connect;
            readTimeout = read;
            writeTimeout = write;
        }

        public void costTime(long cost) {
            requestCostTime = cost;
        }

        public void exception(Exception e) {
            exception = e;
        }

        public void error(int status) {
            error = status;
        }

        /**
         * Records only the first end time, so repeated end calls keep the original value.
         */
        public void end() {
            if (endTime <= 0) {
                endTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Codes for Segment.error; a segment starts at DEFAULT, 0, because its int field defaults to
     * zero.
     */
    public interface Status {
        int UNKNOW = -1;
        int DEFAULT = 0;
        int MISSING_RESPONSE = 1;
        int JSON = 2;
        int API_MESSAGE_ERROR = 3;
        int MISSING_FIELD_DATA = 4;
        int EXCEPTION = 5;
    }
}
