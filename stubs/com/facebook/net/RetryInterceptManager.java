// Stand-in for the image network layer's retry policy (ByteDance's Fresco addition): the timeouts
// of the first request and of the retries, in milliseconds, one per attempt; retrying is open once
// retry timeouts are set.
package com.facebook.net;

import java.util.ArrayList;
import java.util.List;

public final class RetryInterceptManager {
    private static final RetryInterceptManager INSTANCE = new RetryInterceptManager();
    private List<Integer> firstTimeouts = new ArrayList<>();
    private List<Integer> retryTimeouts = new ArrayList<>();

    public static RetryInterceptManager inst() {
        return INSTANCE;
    }

    public synchronized void a(List<Integer> first, List<Integer> retries) {
        firstTimeouts = new ArrayList<>(first);
        retryTimeouts = new ArrayList<>(retries);
    }

    /** Whether failed image requests are retried: retry timeouts have been set. */
    public synchronized boolean isOpen() {
        return !retryTimeouts.isEmpty();
    }

    /** The timeout of the first attempt, or the fallback while none is set. */
    synchronized int firstTimeout(int fallback) {
        return firstTimeouts.isEmpty() ? fallback : firstTimeouts.get(0);
    }
}
