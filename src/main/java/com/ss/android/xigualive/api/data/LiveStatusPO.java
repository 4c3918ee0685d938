package com.ss.android.xigualive.api.data;

import java.io.Serializable;

public class LiveStatusPO implements Serializable {

    public static final int LIVING = 2;

    public static final int LIVE_END = 4;

    private long id;

    private int status;

    public long getRoomId() {
        return id;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean isLiveEnd() {
        // Only LIVE_END counts, so LIVING and unknown states return false.
        return status == LIVE_END;
    }
}
