/*
 * Event carrying how a form dialog closed, as one of the three EVENT_ constants below; the
 * constructor stores the value without checking it.
 */
package com.ss.android.article.base.feature.detail2.event;

public class FormDialogCloseEvent {
    public static final int EVENT_REGISTER_FAILED = 0;
    public static final int EVENT_REGISTER_SUCCESS = 1;
    public static final int EVENT_NORMAL_CLOSE = 2;
    private int mSubmitResult;

    public FormDialogCloseEvent(int result) {
        mSubmitResult = result;
    }

    public int getSubmitResult() {
        return mSubmitResult;
    }
}
