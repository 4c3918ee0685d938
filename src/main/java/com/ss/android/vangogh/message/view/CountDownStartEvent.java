/*
 * View message carrying a count value that stays -1 until setCurrCount is called.
 */
package com.ss.android.vangogh.message.view;

/**
 * 启动计数器的事件
 */

public class CountDownStartEvent extends BaseViewMessage {
    private int currCount = -1;

    public int getCurrCount() {
        return currCount;
    }

    public void setCurrCount(int currCount) {
        this.currCount = currCount;
    }
}
