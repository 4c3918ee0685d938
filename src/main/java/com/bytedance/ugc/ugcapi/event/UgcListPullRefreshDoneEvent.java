/*
 * Event object carrying one int code for a finished pull-to-refresh.
 */
package com.bytedance.ugc.ugcapi.event;

public class UgcListPullRefreshDoneEvent {
    public int hasCode = 0;

    public UgcListPullRefreshDoneEvent(int hasCode) {
        this.hasCode = hasCode;
    }
}
