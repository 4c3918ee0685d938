/*
 * Per-job outcome and timings; the fetcher fills one in and hands it to that job's onState.
 */
package com.bytedance.article.common.cdn;

public class CdnResourceRequestState {
    public boolean success;
    public long netExeTime;
    public long responseTime;
    public long serverTime;

    public CdnResourceRequestState() {
    }
}
